/*
 * Keeps typed references to the views of the order-mode sheet, so callers don't have to look them
 * up. inflate builds dialog_order_mode, adds it to the parent only when asked, and looks up each
 * child by id once. The store card is wrapped in its own nested binding. Every field is final and
 * set only by the constructor, so a binding stays tied to the one view tree it was built on.
 */
package app.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hardees.uae.R;

/**
 * Views of the store's order-mode sheet (dialog_order_mode): title, service tiles, the store card,
 * the extra-detail group (title, description, field, helper) and the proceed button.
 */
public final class DialogOrderModeBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final TextView tvTitle;

    public final RecyclerView rvServices;

    /**
     * A nested binding over the included store card rather than a view; the card's own views are
     * reached through its fields.
     */
    public final LayoutOrderModeStoreBinding storeDetail;

    public final TextView tvDetailTitle;

    public final TextView tvDetailDescription;

    public final EditText edtDetail;

    public final TextView tvDetailHelper;

    /**
     * This is a ConstraintLayout Group, so one visibility change on it shows or hides all the
     * views it references together.
     */
    public final Group groupDetail;

    public final TextView btnProceed;

    public DialogOrderModeBinding(ConstraintLayout root, TextView tvTitle, RecyclerView rvServices,
            LayoutOrderModeStoreBinding storeDetail, TextView tvDetailTitle, TextView tvDetailDescription,
            EditText edtDetail, TextView tvDetailHelper, Group groupDetail, TextView btnProceed) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.rvServices = rvServices;
        this.storeDetail = storeDetail;
        this.tvDetailTitle = tvDetailTitle;
        this.tvDetailDescription = tvDetailDescription;
        this.edtDetail = edtDetail;
        this.tvDetailHelper = tvDetailHelper;
        this.groupDetail = groupDetail;
        this.btnProceed = btnProceed;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static DialogOrderModeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false still lets the inflater give the root layout params
        // from that parent; whether to add the root is decided in the next step.
        View root = inflater.inflate(R.layout.dialog_order_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // These are plain findViewById calls with no null check, so a view absent from the layout
        // is stored as null.
        return new DialogOrderModeBinding((ConstraintLayout) root, root.findViewById(R.id.tvTitle),
                root.findViewById(R.id.rvServices),
                LayoutOrderModeStoreBinding.bind(root.findViewById(R.id.storeDetail)),
                root.findViewById(R.id.tvDetailTitle), root.findViewById(R.id.tvDetailDescription),
                root.findViewById(R.id.edtDetail), root.findViewById(R.id.tvDetailHelper),
                root.findViewById(R.id.groupDetail), root.findViewById(R.id.btnProceed));
    }
}
