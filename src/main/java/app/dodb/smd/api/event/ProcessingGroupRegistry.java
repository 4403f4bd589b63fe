/*
 * Builds the listeners that an event channel subscribes. Every @EventHandler method found on the
 * handler classes is sorted by its order value and filed into a group named by the method's
 * @ProcessingGroup, else the class's, else the default. Each group then delivers an event to its
 * matching methods in that order.
 */
package app.dodb.smd.api.event;

import app.dodb.smd.api.event.channel.EventChannelListener;
import app.dodb.smd.api.framework.HandlerMethod;
import app.dodb.smd.api.framework.ObjectCreator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Gathers the @EventHandler methods of the handler classes into their processing groups.
 */
public class ProcessingGroupRegistry {

  /**
   * Insertion-ordered, so groups come out in the order in which their first handler appears after
   * sorting.
   */
  private final Map<String, Group> processingGroups = new LinkedHashMap<>();

  public ProcessingGroupRegistry(final ObjectCreator objectCreator,
                                 final List<Class<?>> handlerClasses) {

    // Sorting before grouping sets each group's list order; the sort is stable, so equal order
    // values keep the order reflection returned the methods in, which Java does not fix.
    HandlerMethod.find(objectCreator, handlerClasses, EventHandler.class).stream()
      .sorted(Comparator.comparingInt(it -> it.method().getAnnotation(EventHandler.class).order()))
      .forEach(handler -> this.processingGroups
        .computeIfAbsent(processingGroupOf(handler), name -> new Group(name, new ArrayList<>()))
        .handlers().add(handler));
  }

  public Collection<? extends EventChannelListener> processingGroups() {
    return this.processingGroups.values();
  }

  /**
   * The method's own @ProcessingGroup, else its class's, else the default.
   */
  private static String processingGroupOf(final HandlerMethod handler) {
    final Class<?> type = handler.provider().getType();
    return Optional.ofNullable(handler.method().getAnnotation(ProcessingGroup.class))
      .or(() -> Optional.ofNullable(type.getAnnotation(ProcessingGroup.class)))
      .map(ProcessingGroup::value)
      .orElse(ProcessingGroup.DEFAULT);
  }

  /**
   * Calls, in @EventHandler order, each of its methods whose event parameter accepts the event.
   */
  private record Group(String processingGroup, List<HandlerMethod> handlers)
    implements EventChannelListener {

    @Override
    public <E extends Event> void on(final EventMessage<E> eventMessage) {
      // Matching uses isInstance, so a handler taking Event receives every event, while one taking
      // Placed skips a Cancelled.
      this.handlers.stream()
        .filter(handler -> handler.payloadType().isInstance(eventMessage.payload()))
        .forEach(handler -> handler.invoke(eventMessage));
    }
  }
}
