/*
 * Lets callers get the current time in milliseconds through an interface.
 */
package t.tc.mtm.slky.cegcp.inappui;

public interface TimeProvider {
    long currentTimeMillis();
}
