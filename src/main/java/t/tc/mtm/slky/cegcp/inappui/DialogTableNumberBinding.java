/*
 * Wraps the table-number sheet's views. Unlike the deletion-sheet bindings, inflate finds every
 * child by id and passes them in, while the constructor only stores what it receives.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hardees.uae.R;

/**
 * Views of the table-number sheet (dialog_table_number): the dine-in note, the table field, the
 * mandatory mark and the confirm and cancel buttons.
 */
public final class DialogTableNumberBinding implements ViewBinding {
    public final LinearLayout root;

    public final TextView tvDineInNote;

    public final EditText etTable;

    public final TextView tvMandatory;

    public final TextView btnConfirm;

    public final TextView btnCancel;

    /**
     * No lookups or checks happen here, so views from any source can be wrapped and a null
     * argument stays null.
     */
    public DialogTableNumberBinding(LinearLayout root, TextView tvDineInNote, EditText etTable,
            TextView tvMandatory, TextView btnConfirm, TextView btnCancel) {
        this.root = root;
        this.tvDineInNote = tvDineInNote;
        this.etTable = etTable;
        this.tvMandatory = tvMandatory;
        this.btnConfirm = btnConfirm;
        this.btnCancel = btnCancel;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogTableNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent alone decides whether the new root joins parent; the inflater itself
        // never attaches, so the binding always roots at the sheet.
        View root = inflater.inflate(R.layout.dialog_table_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // etTable must resolve to an EditText, while the confirm and cancel ids may be any
        // TextView subtype such as a button. A different view type fails with ClassCastException.
        return new DialogTableNumberBinding((LinearLayout) root, root.findViewById(R.id.tvDineInNote),
                root.findViewById(R.id.etTable), root.findViewById(R.id.tvMandatory),
                root.findViewById(R.id.btnConfirm), root.findViewById(R.id.btnCancel));
    }
}
