/*
 * Declares a final class with no members, so it carries no state or behavior.
 */
package t.tc.mtm.slky.cegcp.inappui;

public final class TaskDefaults {
}
