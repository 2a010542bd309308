/*
 * Supplies a cartItem2 for an integer index.
 */
package t.tc.mtm.slky.cegcp.inappui;

public interface ItemSource {
    public cartItem2 get(int i);
}
