/*
 * Tests the event bus with a registry built from Billing and Unnamed on a blocking channel with
 * virtual threads. Billing records every call in one list, and calls splits it by prefix so that
 * each group's order is checked on its own; the order between groups is not checked. The tests
 * cover group naming, order and type matching, metadata properties, and an interceptor that stops
 * delivery.
 */
package app.dodb.smd.api.event.bus;

import app.dodb.smd.api.event.Event;
import app.dodb.smd.api.event.EventHandler;
import app.dodb.smd.api.event.EventMessage;
import app.dodb.smd.api.event.ProcessingGroup;
import app.dodb.smd.api.event.ProcessingGroupRegistry;
import app.dodb.smd.api.event.channel.BlockingEventChannel;
import app.dodb.smd.api.event.channel.EventChannelListener;
import app.dodb.smd.api.framework.Instances;
import app.dodb.smd.api.metadata.Metadata;
import app.dodb.smd.api.metadata.MetadataFactory;
import app.dodb.smd.api.metadata.MetadataValue;
import app.dodb.smd.api.metadata.datetime.SystemTimeProvider;
import app.dodb.smd.api.metadata.principal.SimplePrincipalProvider;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Events published through a bus on a blocking channel, made as a caller makes it.
 */
class EventBusTest {

  record Placed(String id) implements Event {
  }

  record Cancelled() implements Event {
  }

  @ProcessingGroup("billing")
  static class Billing {

    /**
     * Synchronized because the billing and mail groups may add from different channel threads
     * during one publish.
     */
    final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    @EventHandler(order = 2)
    void charge(final Placed event) {
      this.calls.add("billing charge " + event.id());
    }

    /**
     * Order 1 runs before charge's order 2, and since it takes Event it accepts every event.
     */
    @EventHandler(order = 1)
    void log(final Event event) {
      this.calls.add("billing log");
    }

    @EventHandler
    void refund(final Cancelled event) {
      this.calls.add("billing refund");
    }

    /**
     * Its own group annotation moves this method out of billing into mail.
     */
    @EventHandler
    @ProcessingGroup("mail")
    void mail(final Placed event, @MetadataValue("to") final String to) {
      this.calls.add("mail " + to);
    }
  }

  /**
   * No group annotation on the class or the method, so its handler lands in the default group.
   */
  static class Unnamed {

    @EventHandler
    void on(final Cancelled event) {
    }
  }

  private final Billing billing = new Billing();
  /**
   * Instances hands out the billing field itself, so the handlers' calls are visible through it.
   */
  private final ProcessingGroupRegistry registry = new ProcessingGroupRegistry(
    new Instances(this.billing, new Unnamed()), List.of(Billing.class, Unnamed.class));

  private EventBus bus(final EventBusInterceptor... interceptors) {
    final var metadataFactory =
      new MetadataFactory(new SimplePrincipalProvider(), new SystemTimeProvider());
    return EventBus.create(metadataFactory, List.of(interceptors),
      BlockingEventChannel.usingVirtualThreads(), () -> this.registry);
  }

  private List<String> calls(final String prefix) {
    return this.billing.calls.stream().filter(call -> call.startsWith(prefix)).toList();
  }

  @Test
  void handlersBelongToTheMethodsGroupElseTheClassesElseTheDefault() {
    final var names = this.registry.processingGroups().stream()
      .map(EventChannelListener::processingGroup).collect(Collectors.toSet());

    assertEquals(Set.of("billing", "mail", ProcessingGroup.DEFAULT), names);
  }

  @Test
  void publishReachesTheAcceptingHandlersOfEachGroupInOrder() {
    // Placed reaches log and then charge in billing, and mail in mail; refund and Unnamed.on take
    // only Cancelled and are skipped.
    bus().publish(new Placed("7"));

    assertEquals(List.of("billing log", "billing charge 7"), calls("billing"));
    // No to property, so the argument is null and the call reads "mail null".
    assertEquals(List.of("mail null"), calls("mail"));
  }

  @Test
  void publishGetsTheCallersMetadataPropertyToTheHandler() {
    final var metadata = new Metadata(null, null, null, Map.of("to", "ada"));

    bus().publish(EventMessage.from(new Placed("7"), metadata));

    assertEquals(List.of("mail ada"), calls("mail"));
  }

  @Test
  void interceptorThatDoesNotProceedStopsDelivery() {
    // This interceptor never calls proceed, so the channel never gets the message and no handler
    // runs.
    bus(new EventBusInterceptor() {
      @Override
      public <E extends Event> void intercept(final EventMessage<E> eventMessage,
                                              final EventBusInterceptorChain<E> chain) {
      }
    }).publish(new Placed("7"));

    assertEquals(List.of(), this.billing.calls);
  }
}
