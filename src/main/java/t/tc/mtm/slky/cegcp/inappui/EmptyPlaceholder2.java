/*
 * A final class with no members, fields or behavior.
 */
package t.tc.mtm.slky.cegcp.inappui;

public final class EmptyPlaceholder2 {
}
