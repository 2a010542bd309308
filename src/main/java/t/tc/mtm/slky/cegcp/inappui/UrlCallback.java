package t.tc.mtm.slky.cegcp.inappui;

/**
 * Told by WebViewFragment which URL a page went to when it reached its success URL.
 */
public interface UrlCallback {
    void onUrlReceived(String url);
}
