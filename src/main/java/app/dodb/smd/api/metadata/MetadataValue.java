/*
 * Parameter annotation, kept at run time for reflection, with one required string value and no
 * default.
 */
package app.dodb.smd.api.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface MetadataValue {

  String value();

}
