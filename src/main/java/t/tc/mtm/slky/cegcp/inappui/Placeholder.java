/*
 * Declares an empty final class that holds no members or behavior.
 */
package t.tc.mtm.slky.cegcp.inappui;

public final class Placeholder {

}
