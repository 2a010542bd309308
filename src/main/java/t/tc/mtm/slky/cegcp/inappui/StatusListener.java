package t.tc.mtm.slky.cegcp.inappui;

/**
 * Told by WebViewFragment when its page starts, finishes or fails loading (WebViewEvents codes).
 */
public interface StatusListener {
    void onStatusChanged(int state);
}
