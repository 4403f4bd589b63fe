/*
 * Names the processing group of a type or method, kept at run time; with no value given it is the
 * "default" constant.
 */
package app.dodb.smd.api.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ProcessingGroup {

  String DEFAULT = "default";

  String value() default DEFAULT;

}
