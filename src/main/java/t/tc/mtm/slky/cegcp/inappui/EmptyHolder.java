/*
 * Final class with no members, so it carries no state or behaviour.
 */
package t.tc.mtm.slky.cegcp.inappui;

public final class EmptyHolder {
}
