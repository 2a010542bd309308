package app.shared;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as included in or excluded from serialization and deserialization.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ExposeField {
    /**
     * Whether the field is written when serializing. Defaults to {@code true}.
     */
    boolean serialize() default true;

    /**
     * Whether the field is read when deserializing. Defaults to {@code true}.
     */
    boolean deserialize() default true;
}
