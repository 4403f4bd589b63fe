/*
 * Method annotation marking event handlers, kept at run time, with an optional order.
 */
package app.dodb.smd.api.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
  /**
   * The default Integer.MIN_VALUE is the smallest int, so it is below any order set explicitly.
   */
  int order() default Integer.MIN_VALUE;


}
