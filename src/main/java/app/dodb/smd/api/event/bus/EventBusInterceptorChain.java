package app.dodb.smd.api.event.bus;

import app.dodb.smd.api.event.Event;
import app.dodb.smd.api.event.EventMessage;

import java.util.List;

/**
 * Passes an event message to the interceptors left, in order, and then to the terminal.
 */
public interface EventBusInterceptorChain<E extends Event> {

  void proceed(final EventMessage<E> eventMessage);

  static <E extends Event> EventBusInterceptorChain<E> create(
    final EventBusInterceptorChain<E> terminal, final List<EventBusInterceptor> interceptors) {

    // With no interceptors this is the channel's send itself; an interceptor that never calls
    // proceed keeps the event from every listener.
    return interceptors.isEmpty() ? terminal : eventMessage -> interceptors.getFirst()
      .intercept(eventMessage, create(terminal, interceptors.subList(1, interceptors.size())));
  }
}
