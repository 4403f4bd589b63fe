/*
 * Publishes an event by passing it through the interceptors and then to the event channel, with
 * the message built inside a metadata scope. create subscribes every located processing group to
 * the channel before making the bus; the package-private constructor subscribes nothing.
 */
package app.dodb.smd.api.event.bus;

import app.dodb.smd.api.event.Event;
import app.dodb.smd.api.event.EventMessage;
import app.dodb.smd.api.event.EventPublisher;
import app.dodb.smd.api.event.ProcessingGroupLocator;
import app.dodb.smd.api.event.channel.EventChannel;
import app.dodb.smd.api.metadata.MetadataFactory;

import java.util.List;
import java.util.Objects;

/**
 * Publishes events through the interceptors to the event channel inside a metadata scope.
 */
public class EventBus implements EventPublisher {

  private final MetadataFactory metadataFactory;
  private final EventChannel eventChannel;
  private final List<EventBusInterceptor> interceptors;

  EventBus(final MetadataFactory metadataFactory,
           final List<EventBusInterceptor> interceptors,
           final EventChannel eventChannel) {

    this.metadataFactory = Objects.requireNonNull(metadataFactory);
    this.eventChannel = Objects.requireNonNull(eventChannel);
    this.interceptors = Objects.requireNonNull(interceptors);
  }

  /**
   * Makes a bus and subscribes each located processing group to the channel.
   */
  public static EventBus create(final MetadataFactory metadataFactory,
                                final List<EventBusInterceptor> interceptors,
                                final EventChannel eventChannel,
                                final ProcessingGroupLocator locator) {

    locator.locate().processingGroups().forEach(eventChannel::subscribe);
    return new EventBus(metadataFactory, interceptors, eventChannel);
  }

  @Override
  public <E extends Event> void publish(final E event) {

    // A new chain on each publish, ending at the channel's send; with no interceptors the chain is
    // send itself.
    final EventBusInterceptorChain<E> chain =
      EventBusInterceptorChain.create(this.eventChannel::send, this.interceptors);

    // The no-argument scope takes principal and time from the factory's providers.
    this.metadataFactory.createScope().run(metadata -> {
      chain.proceed(EventMessage.from(event, metadata));
      // run expects a Function, so the body returns null.
      return null;
    });
  }

  @Override
  public <E extends Event> void publish(final EventMessage<E> eventMessage) {

    final EventBusInterceptorChain<E> chain =
      EventBusInterceptorChain.create(this.eventChannel::send, this.interceptors);

    // The caller's metadata seeds the scope, which fills its null fields from the providers and
    // keeps its properties, so @MetadataValue parameters can see them.
    this.metadataFactory.createScope(eventMessage.metadata()).run(metadata -> {
      // withMetadata keeps the caller's message id and payload.
      chain.proceed(eventMessage.withMetadata(metadata));
      return null;
    });
  }
}
