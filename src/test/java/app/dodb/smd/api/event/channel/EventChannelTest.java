/*
 * Tests the blocking and non-blocking channels with hand-written listeners and one message, using
 * sleeps to shape timing in the blocking test and a latch in the non-blocking one.
 */
package app.dodb.smd.api.event.channel;

import app.dodb.smd.api.event.Event;
import app.dodb.smd.api.event.EventMessage;
import org.junit.jupiter.api.Test;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * How the blocking and the non-blocking channel hand a message to their listeners.
 */
class EventChannelTest {

  private final EventMessage<Event> message = EventMessage.from(new Event() { }, null);

  private static EventChannelListener listener(final Consumer<EventMessage<?>> body) {
    return new EventChannelListener() {
      @Override
      public String processingGroup() {
        return "test";
      }

      @Override
      public <E extends Event> void on(final EventMessage<E> eventMessage) {
        body.accept(eventMessage);
      }
    };
  }

  private static void sleep(final long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The first listener fails after 100 ms, the second fails at once, and the third finishes after
   * 300 ms. The send must report the first subscribed failure, not the earliest, and only after
   * the slow listener is done.
   */
  @Test
  void blockingSendWaitsForAllListenersThenThrowsTheFirstSubscribedFailure() {
    final var first = new IllegalStateException("first");
    final var finished = new AtomicBoolean();
    final var channel = BlockingEventChannel.usingVirtualThreads();
    channel.subscribe(listener(it -> {
      sleep(100);
      throw first;
    }));
    channel.subscribe(listener(it -> {
      throw new IllegalArgumentException("second");
    }));
    channel.subscribe(listener(it -> {
      sleep(300);
      finished.set(true);
    }));

    // assertSame against first shows that the listener's own exception comes through, not a
    // wrapper.
    assertSame(first, assertThrows(IllegalStateException.class, () -> channel.send(this.message)));
    assertTrue(finished.get());
  }

  @Test
  void nonBlockingSendReturnsWhileAListenerIsBlocked() throws Exception {
    final var release = new CountDownLatch(1);
    final var received = new CompletableFuture<EventMessage<?>>();
    final var channel = NonBlockingEventChannel.usingVirtualThreads();
    // The listener blocks on the latch until the test releases it after send has returned.
    channel.subscribe(listener(it -> {
      try {
        release.await();
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
      received.complete(it);
    }));

    // Fails if send waits for the latched listener; the 5 seconds only bound that wait.
    assertTimeoutPreemptively(Duration.ofSeconds(5), () -> channel.send(this.message));
    // Still incomplete, so the listener had not finished when send returned.
    assertFalse(received.isDone());
    release.countDown();
    // Once released, the listener receives the very message that was sent.
    assertSame(this.message, received.get(5, TimeUnit.SECONDS));
  }
}
