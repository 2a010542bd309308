/*
 * Gives the order-detail dialog's views as fields: title, description, the detail input with its
 * character counter and note, and the Cancel and Proceed buttons. inflate creates the layout and
 * looks up every view once, then hands them to the constructor, which only stores them. getRoot
 * returns the view the dialog shows.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hardees.uae.R;

/**
 * Binding of the order-detail dialog (layout order_detail): title, description, the detail input
 * with its counter and note, and the Cancel and Proceed buttons.
 */
public final class OrderDetailBinding implements ViewBinding {
    public final View root;
    public final TextView tvTitle;
    public final TextView tvDescription;
    public final EditText edtDetail;
    public final TextView tvMaxCharacters;
    public final TextView tvNote;
    public final Button btnCancel;
    public final Button btnProceed;

    public OrderDetailBinding(View root, TextView tvTitle, TextView tvDescription, EditText edtDetail,
                              TextView tvMaxCharacters, TextView tvNote, Button btnCancel, Button btnProceed) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.edtDetail = edtDetail;
        this.tvMaxCharacters = tvMaxCharacters;
        this.tvNote = tvNote;
        this.btnCancel = btnCancel;
        this.btnProceed = btnProceed;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static OrderDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it. Attaching happens on
        // the next step, by hand, when attachToParent is true, and it then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.order_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Each lookup is by id under the root. An id the layout lacks leaves that field null
        // instead of failing here.
        return new OrderDetailBinding(root, root.findViewById(R.id.tvTitle), root.findViewById(R.id.tvDescription),
                root.findViewById(R.id.edtDetail), root.findViewById(R.id.tvMaxCharacters), root.findViewById(R.id.tvNote),
                root.findViewById(R.id.btnCancel), root.findViewById(R.id.btnProceed));
    }
}
