/*
 * Turns a class into a Provider for objects of that type.
 */
package app.dodb.smd.api.framework;

public interface ObjectCreator {

  <T> Provider<T> create(Class<T> objectType);

}
