/*
 * Builds one key-area row by hand: inflate makes the row view, adds it to the parent if asked,
 * then looks up its text view by id.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hardees.uae.R;

/**
 * Binding of one key-area row of the delete-account feedback (layout feedback_key_area_item).
 */
public final class FeedbackKeyAreaItemBinding implements ViewBinding {
    public final View root;

    public final TextView text;

    public FeedbackKeyAreaItemBinding(View root, TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static FeedbackKeyAreaItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false and added by hand afterwards, so the root stored is always
        // the row itself, not the parent.
        View root = inflater.inflate(R.layout.feedback_key_area_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FeedbackKeyAreaItemBinding(root, root.findViewById(R.id.text));
    }
}
