/*
 * Gives typed access to the views of the order-type sheet. inflate builds dialog_order_type, adds
 * it to the parent only when asked, and passes each view found by id to the constructor, which
 * keeps them in final fields.
 */
package app.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hardees.uae.R;

/**
 * Views of the order-type sheet (dialog_order_type): the close icon, the two messages, the order
 * type tiles and the submit button.
 */
public final class DialogOrderTypeBinding implements ViewBinding {
    public final LinearLayout root;

    public final ImageView imgClose;

    public final TextView tvOrderModeMessage;

    /**
     * Typed as AppCompatTextView, like btnSubmit, so the view with this id must be that class or a
     * subclass, or the assignment from findViewById throws ClassCastException.
     */
    public final AppCompatTextView tvOutletsMessage;

    public final RecyclerView rvOrderTypes;

    public final AppCompatTextView btnSubmit;

    public DialogOrderTypeBinding(LinearLayout root, ImageView imgClose, TextView tvOrderModeMessage,
            AppCompatTextView tvOutletsMessage, RecyclerView rvOrderTypes, AppCompatTextView btnSubmit) {
        this.root = root;
        this.imgClose = imgClose;
        this.tvOrderModeMessage = tvOrderModeMessage;
        this.tvOutletsMessage = tvOutletsMessage;
        this.rvOrderTypes = rvOrderTypes;
        this.btnSubmit = btnSubmit;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogOrderTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching still gives the root layout params that
        // suit that parent.
        View root = inflater.inflate(R.layout.dialog_order_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is cast to LinearLayout, so the layout's top element must be one; the child
        // lookups are unchecked findViewById calls.
        return new DialogOrderTypeBinding((LinearLayout) root, root.findViewById(R.id.imgClose),
                root.findViewById(R.id.tvOrderModeMessage), root.findViewById(R.id.tvOutletsMessage),
                root.findViewById(R.id.rvOrderTypes), root.findViewById(R.id.btnSubmit));
    }
}
