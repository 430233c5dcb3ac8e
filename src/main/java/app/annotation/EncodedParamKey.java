/*
 * Declares a runtime-retained parameter annotation with a required string value and an encoded
 * flag that defaults to false.
 */
package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface EncodedParamKey {
    String value();

    boolean encoded() default false;
}
