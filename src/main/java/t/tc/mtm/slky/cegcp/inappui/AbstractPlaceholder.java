/*
 * Declares an empty abstract base class with no members or behaviour.
 */
package t.tc.mtm.slky.cegcp.inappui;

public abstract class AbstractPlaceholder {

}
