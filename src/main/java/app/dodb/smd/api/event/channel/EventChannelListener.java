/*
 * Receiver of event messages from a channel, which also reports the processing group it belongs
 * to.
 */
package app.dodb.smd.api.event.channel;

import app.dodb.smd.api.event.Event;
import app.dodb.smd.api.event.EventMessage;

public interface EventChannelListener {

  String processingGroup();

  <E extends Event> void on(final EventMessage<E> eventMessage);

}
