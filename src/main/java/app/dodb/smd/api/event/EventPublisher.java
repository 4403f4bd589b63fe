/*
 * Publishes an event, either bare or already wrapped in an EventMessage, and returns nothing.
 */
package app.dodb.smd.api.event;

public interface EventPublisher {

  <E extends Event> void publish(E event);

  <E extends Event> void publish(final EventMessage<E> eventMessage);


}
