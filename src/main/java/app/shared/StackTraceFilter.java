/*
 * Contract that maps a stack trace array to a filtered array.
 */
package app.shared;

public interface StackTraceFilter {
    StackTraceElement[] filter(final StackTraceElement[] stackTrace);
}
