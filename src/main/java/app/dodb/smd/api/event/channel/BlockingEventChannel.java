package app.dodb.smd.api.event.channel;

import app.dodb.smd.api.event.Event;
import app.dodb.smd.api.event.EventMessage;
import app.dodb.smd.api.utils.ExceptionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Each send runs every subscribed listener on the executor and waits for all of them before
 * returning, so the caller sees the first failure in subscription order.
 */
public class BlockingEventChannel implements EventChannel {

    private final ExecutorService executorService;

    /**
     * Create an event channel using virtual threads based executor service.
     *
     * @return event channel.
     */
    public static BlockingEventChannel usingVirtualThreads() {
        return new BlockingEventChannel(Executors.newVirtualThreadPerTaskExecutor());
    }

    /**
     * Create an event channel using provided executor service.
     *
     * @param executorService executor service to use.
     * @return event channel.
     */
    public static BlockingEventChannel using(ExecutorService executorService) {
        return new BlockingEventChannel(executorService);
    }

    private final List<EventChannelListener> listeners;

    /**
     * Create a synchronous channel.
     */
    private BlockingEventChannel(ExecutorService executorService) {
        listeners = new CopyOnWriteArrayList<>();
        this.executorService = Objects.requireNonNull(executorService);
    }

    @Override
    public <E extends Event> void send(EventMessage<E> eventMessage) {
        try {
            var futures = new ArrayList<Future<?>>();
            for (var listener : listeners) {
                // All listeners are submitted before any is awaited, so they may run concurrently
                // with each other.
                futures.add(executorService.submit(() -> listener.on(eventMessage)));
            }

            // blocking call
            ExecutionException failure = null;
            for (Future<?> future : futures) {
                // Waits for every listener; the first failure in subscription order is thrown once
                // all have finished.
                try {
                    future.get();
                } catch (ExecutionException e) {
                    failure = failure == null ? e : failure;
                }
            }
            if (failure != null) {
                throw failure;
            }

        } catch (InterruptedException e) {
            // Restores the interrupt flag before rethrowing so callers up the stack can still see
            // it.
            Thread.currentThread().interrupt();
            throw ExceptionUtils.rethrow(e);
        } catch (ExecutionException e) {
            // Unwraps the executor's wrapper so callers get the listener's own exception.
            throw ExceptionUtils.rethrow(e.getCause());
        } catch (Exception e) {
            throw ExceptionUtils.rethrow(e);
        }
    }

    @Override
    public void subscribe(EventChannelListener listener) {
        // The list is copied on write, so a send running on another thread keeps its own snapshot.
        listeners.add(listener);
    }
}
