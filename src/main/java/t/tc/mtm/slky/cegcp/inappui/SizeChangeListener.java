/*
 * Called with left and top values when a size change is reported.
 */
package t.tc.mtm.slky.cegcp.inappui;

public interface SizeChangeListener {
    void onSizeChanged(int left, int top);
}
