/*
 * Callback that receives a new width and height as two ints.
 */
package t.tc.mtm.slky.cegcp.inappui;

public interface OnSizeChangedListener {
    void onSizeChanged (int w, int h);
}
