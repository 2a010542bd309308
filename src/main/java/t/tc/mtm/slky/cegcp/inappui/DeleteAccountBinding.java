/*
 * Gives callers the views of the first account-deletion sheet as fields. inflate builds the layout
 * and optionally attaches it, then the constructor looks up each child by id under that root.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hardees.uae.R;

/**
 * Views of the first account-deletion sheet (bottom_sheet_delete_account).
 */
public final class DeleteAccountBinding implements ViewBinding {
    public final LinearLayout root;

    public final AppCompatImageView closeIcon;

    public final AppCompatImageView attentionIcon;

    public final AppCompatTextView messageText;

    public final AppCompatButton deactivateButton;

    public final AppCompatButton deleteButton;

    public final AppCompatButton negativeButton;

    /**
     * Lookups run once and the fields are final, so they reflect the tree as it was at
     * construction. An id absent from the layout leaves its field null.
     */
    public DeleteAccountBinding(LinearLayout root) {
        this.root = root;
        this.closeIcon = root.findViewById(R.id.iv_cross);
        this.attentionIcon = root.findViewById(R.id.iv_attention);
        this.messageText = root.findViewById(R.id.tv_message);
        this.deactivateButton = root.findViewById(R.id.btn_deactivate_acc);
        this.deleteButton = root.findViewById(R.id.btn_delete_acc);
        this.negativeButton = root.findViewById(R.id.btn_negative);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DeleteAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding by hand keeps the return value the sheet root; with
        // attachToRoot true the inflater would return the parent.
        View root = inflater.inflate(R.layout.bottom_sheet_delete_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's top view to be a LinearLayout, else ClassCastException.
        return new DeleteAccountBinding((LinearLayout) root);
    }
}
