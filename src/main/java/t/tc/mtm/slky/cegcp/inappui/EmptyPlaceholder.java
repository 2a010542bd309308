/*
 * An empty final class that declares no members and adds no behavior.
 */
package t.tc.mtm.slky.cegcp.inappui;

public final class EmptyPlaceholder {}
