/*
 * A final class with no members, so it holds no state and does nothing.
 */
package t.tc.mtm.slky.cegcp.inappui;

public final class UtilityPlaceholder {
}
