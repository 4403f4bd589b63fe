/*
 * Hands out an object through get and reports a type through getType.
 */
package app.dodb.smd.api.framework;

public interface Provider<T> {

  T get();

  Class<?> getType();
}
