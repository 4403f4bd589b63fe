/*
 * Transport for event messages: send pushes a message, and subscribe registers listeners, each
 * tagged with a processing group.
 */
package app.dodb.smd.api.event.channel;

import app.dodb.smd.api.event.Event;
import app.dodb.smd.api.event.EventMessage;

public interface EventChannel {

  <E extends Event> void send(final EventMessage<E> eventMessage);

  void subscribe(final EventChannelListener listener);

}
