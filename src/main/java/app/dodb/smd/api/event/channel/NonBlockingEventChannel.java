package app.dodb.smd.api.event.channel;

import app.dodb.smd.api.event.Event;
import app.dodb.smd.api.event.EventMessage;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each send hands every listener to the executor and returns at once, so the caller never learns
 * whether a listener failed.
 */
public class NonBlockingEventChannel implements EventChannel {

    private final ExecutorService executorService;

    /**
     * Create an event channel using virtual threads based executor service.
     *
     * @return event channel.
     */
    public static NonBlockingEventChannel usingVirtualThreads() {
        return new NonBlockingEventChannel(Executors.newVirtualThreadPerTaskExecutor());
    }

    /**
     * Create an event channel using provided executor service.
     *
     * @param executorService executor service to use.
     * @return event channel.
     */
    public static NonBlockingEventChannel using(ExecutorService executorService) {
        return new NonBlockingEventChannel(executorService);
    }

    private final List<EventChannelListener> listeners;

    /**
     * Create an asynchronous channel.
     */
    private NonBlockingEventChannel(ExecutorService executorService) {
        listeners = new CopyOnWriteArrayList<>();
        this.executorService = Objects.requireNonNull(executorService);
    }

    @Override
    public <E extends Event> void send(EventMessage<E> eventMessage) {
        // The returned futures are discarded, so a listener's exception stays inside its future
        // and is never reported.
        listeners.forEach(it -> executorService.submit(() -> it.on(eventMessage)));
    }

    @Override
    public void subscribe(EventChannelListener listener) {
        // The list is copied on write, so a send running on another thread keeps its own snapshot.
        listeners.add(listener);
    }
}
