/*
 * Memberless marker for parameters, methods and fields, not kept for runtime reflection.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
public @interface ParamFieldMethodTarget {
}
