/*
 * Declares a runtime-retained parameter annotation with an optional value element and an encoding
 * element that defaults to "binary".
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
public @interface ParamEncoding {
    String value() default "";

    String encoding() default "binary";
}
