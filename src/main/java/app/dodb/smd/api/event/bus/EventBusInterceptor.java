/*
 * Intercepts an event message together with its chain and returns nothing, since publishing yields
 * no result.
 */
package app.dodb.smd.api.event.bus;

import app.dodb.smd.api.event.Event;
import app.dodb.smd.api.event.EventMessage;

public interface EventBusInterceptor {

  <E extends Event> void intercept(final EventMessage<E> eventMessage,
                                   final EventBusInterceptorChain<E> chain);

}
