/*
 * View binding for a LinearLayout holding two TextViews: bind looks each child up by id and wraps
 * the three views, or throws naming the first id it could not find.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hardees.uae.R;

public final class ProfileLayoutBinding implements ViewBinding {

    public final LinearLayout root;

    public final TextView firstText;

    public final TextView secondText;

    public ProfileLayoutBinding(LinearLayout root, TextView firstText, TextView secondText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public static ProfileLayoutBinding bind(View view) {
        int id = R.id.firstText;
        TextView firstView = (TextView) ViewBindings.findChildViewById(view, id);
        if (firstView != null) {
            id = R.id.secondText;
            TextView secondView = (TextView) ViewBindings.findChildViewById(view, id);
            if (secondView != null) {
                // The cast requires the passed view itself to be the LinearLayout root.
                return new ProfileLayoutBinding((LinearLayout) view, firstView, secondView);
            }
        }

        // id still holds the id of the failed lookup: if firstText is found but secondText is not,
        // the message names secondText.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
