package app.dodb.smd.api.framework;

import app.dodb.smd.api.message.Message;
import app.dodb.smd.api.metadata.MetadataValue;
import app.dodb.smd.api.utils.ExceptionUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.Arrays;
import java.util.List;

/**
 * An annotated handler method, the provider of the instance it is called on, and its payload type.
 */
public record HandlerMethod(Provider<?> provider, Method method, Class<?> payloadType) {

  public HandlerMethod {
    // Lets package-private handler methods in nested classes be called; this runs once, when the
    // handler is found.
    method.setAccessible(true);
  }

  /**
   * Finds the methods carrying the annotation on the type of each handler class's provider.
   */
  public static List<HandlerMethod> find(final ObjectCreator objectCreator,
                                         final List<Class<?>> handlerClasses,
                                         final Class<? extends Annotation> annotation) {

    // Scans the provider's type rather than the listed class, and only the methods that type
    // declares itself; inherited ones are never found.
    return handlerClasses.stream()
      .map(objectCreator::create)
      .flatMap(provider -> Arrays.stream(provider.getType().getDeclaredMethods())
        .filter(method -> method.isAnnotationPresent(annotation))
        .map(method -> new HandlerMethod(provider, method, payloadTypeOf(method))))
      .toList();
  }

  /**
   * The type of the one parameter that has no @MetadataValue.
   */
  private static Class<?> payloadTypeOf(final Method method) {

    // A method whose parameters all carry @MetadataValue fails registration with
    // NoSuchElementException.
    return Arrays.stream(method.getParameters())
      .filter(parameter -> !parameter.isAnnotationPresent(MetadataValue.class))
      .findFirst()
      .orElseThrow()
      .getType();
  }

  /**
   * Calls the method with the payload and the metadata properties that its parameters name.
   */
  public Object invoke(final Message<?> message) {

    // Arguments follow parameter order, so the payload may sit in any position.
    final Object[] arguments = Arrays.stream(this.method.getParameters())
      .map(parameter -> argument(parameter, message))
      .toArray();
    try {
      // The instance is fetched from the provider on every call.
      return this.method.invoke(this.provider.get(), arguments);
    } catch (InvocationTargetException e) {
      // The handler's own exception reaches the sender, not the reflective wrapper.
      throw ExceptionUtils.rethrow(e.getCause());
    } catch (IllegalAccessException e) {
      throw ExceptionUtils.rethrow(e);
    }
  }

  private static Object argument(final Parameter parameter, final Message<?> message) {

    final MetadataValue metadataValue = parameter.getAnnotation(MetadataValue.class);
    // A property absent from the metadata is passed as null.
    return metadataValue == null
      ? message.payload()
      : message.metadata().properties().get(metadataValue.value());
  }
}
