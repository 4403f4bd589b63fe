package app.dodb.smd.api.framework;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Files each handler method carrying the annotation under the payload type it takes.
 */
public class HandlerRegistry {

  /**
   * Keyed by exact class, so a handler for a supertype never matches a subtype's payload.
   */
  private final Map<Class<?>, HandlerMethod> handlers = new HashMap<>();

  protected HandlerRegistry(final ObjectCreator objectCreator,
                            final List<Class<?>> handlerClasses,
                            final Class<? extends Annotation> annotation) {

    HandlerMethod.find(objectCreator, handlerClasses, annotation)
      .forEach(handler -> this.handlers.put(handler.payloadType(), handler));
  }

  /**
   * The handler for the payload type; fails, naming the type, when there is none.
   */
  public HandlerMethod find(final Class<?> payloadType) {

    final HandlerMethod handler = this.handlers.get(payloadType);
    if (handler == null) {
      throw new IllegalArgumentException("No handler for " + payloadType.getName());
    }
    return handler;
  }
}
