/*
 * Exposes the views of the account-deletion step sheet (a close icon, a graphic, title and
 * description texts, and positive and negative buttons), found by id once when the binding is
 * built.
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
 * Views of the account-deletion step sheet (bottom_sheet_delete_account_step).
 */
public final class DeleteAccountSheet2Binding implements ViewBinding {
    public final LinearLayout root;

    public final AppCompatImageView ivCross;

    public final AppCompatImageView ivGraphic;

    public final AppCompatTextView tvTitle;

    public final AppCompatTextView tvDescription;

    public final AppCompatButton btnPositive;

    public final AppCompatButton btnNegative;

    public DeleteAccountSheet2Binding(LinearLayout root) {
        this.root = root;
        // Ids are resolved only inside this root, so sharing iv_cross and btn_negative with the
        // first deletion sheet causes no clash.
        this.ivCross = root.findViewById(R.id.iv_cross);
        this.ivGraphic = root.findViewById(R.id.iv_graphic);
        this.tvTitle = root.findViewById(R.id.tv_title);
        this.tvDescription = root.findViewById(R.id.tv_description);
        this.btnPositive = root.findViewById(R.id.btn_positive);
        this.btnNegative = root.findViewById(R.id.btn_negative);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DeleteAccountSheet2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed here only for layout parameters. If attachToParent is true it must be
        // non-null, or addView throws.
        View root = inflater.inflate(R.layout.bottom_sheet_delete_account_step, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Casting fails with ClassCastException unless the layout's top view is a LinearLayout.
        return new DeleteAccountSheet2Binding((LinearLayout) root);
    }
}
