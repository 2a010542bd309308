/*
 * Implements ViewBinding over two views that are handed in ready-made. inflate is the part that
 * creates the layout, adds it to parent only when asked, and looks the WebView up by id.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.hardees.uae.R;

/**
 * Views of WebViewFragment's layout (fragment_web_view): the root frame and its WebView.
 */
public final class WebViewBinding implements ViewBinding {
    public final FrameLayout root;

    public final WebView webView;

    public WebViewBinding(FrameLayout root, WebView webView) {
        this.root = root;
        this.webView = webView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // webView is null if the layout has no web_view id, and the cast throws if the root is not
        // a FrameLayout.
        return new WebViewBinding((FrameLayout) root, root.findViewById(R.id.web_view));
    }
}
