/*
 * View binding for a LinearLayout screen with a title and a subtitle, where bind looks up both
 * children by id and throws if either is absent.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hardees.uae.R;

public final class ScreenBinding implements ViewBinding {
    public final LinearLayout root;

    /**
     * The same LinearLayout as root, because bind passes the root view for both.
     */
    public final LinearLayout container;

    public final AppCompatTextView titleView;
    public final TextView subtitleView;

    public ScreenBinding(LinearLayout rootView, LinearLayout container, AppCompatTextView titleView, TextView subtitleView) {
        this.container = container;
        this.root = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public LinearLayout getRoot() { return root; }

    public static ScreenBinding bind(View rootView) {
        int id;
        // id always holds the id of the last lookup, so after a break it names the view that was
        // missing.
        missingId: {
            // A root that is not a LinearLayout throws ClassCastException here, before any child
            // lookup.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.titleView;
            AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.subtitleView;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            return new ScreenBinding((LinearLayout) rootView, container, titleView, subtitleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, a missing subtitle gives a message that ends in the subtitleView resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
