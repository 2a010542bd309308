/*
 * Runtime-retained method annotation that records a method string, an optional path (empty by
 * default) and whether a body is expected.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ApiRoute {
    String method();

    String path() default "";

    boolean hasBody() default false;
}
