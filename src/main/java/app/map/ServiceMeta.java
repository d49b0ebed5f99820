/*
 * Runtime-retained type annotation giving a name and an optional flag, which is false unless set,
 * so both can be read by reflection.
 */
package app.map;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceMeta {
    String name();

    boolean optional() default false;
}
