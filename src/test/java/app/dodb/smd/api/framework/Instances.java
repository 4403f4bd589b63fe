/*
 * Provides, for each requested class, the first given instance of that class, and orElseThrow
 * fails when none matches. The provider returns that one instance and reports the requested class
 * as its type.
 */
package app.dodb.smd.api.framework;

import java.util.Arrays;

/**
 * Test object creator that provides the given instances by their type.
 */
public record Instances(Object... instances) implements ObjectCreator {

  @Override
  public <T> Provider<T> create(final Class<T> objectType) {
    final T instance = objectType.cast(
      Arrays.stream(this.instances).filter(objectType::isInstance).findFirst().orElseThrow());
    return new Provider<>() {
      @Override
      public T get() {
        return instance;
      }

      @Override
      public Class<?> getType() {
        return objectType;
      }
    };
  }
}
