/*
 * Exposes the order-mode sheet's views as fields for the dialog that shows it. inflate inflates
 * the layout, optionally adds it to the parent and looks each view up once. The constructor only
 * stores what it gets, and getRoot returns the LinearLayout root.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hardees.uae.R;

/**
 * Views of the order-mode sheet (order_mode_dialog): title, subtitle, the mode tiles, the submit
 * button (btnSubmit) and the close icon (imgClose), the ids OrderModeDialog.onClick tells apart.
 */
public final class OrderModeDialogBinding implements ViewBinding {
    public final LinearLayout root;

    public final TextView titleText;

    public final TextView subtitleText;

    public final RecyclerView optionsList;

    public final TextView submitButton;

    public final ImageView closeIcon;

    public OrderModeDialogBinding(LinearLayout root, TextView titleText, TextView subtitleText,
            RecyclerView optionsList, TextView submitButton, ImageView closeIcon) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.optionsList = optionsList;
        this.submitButton = submitButton;
        this.closeIcon = closeIcon;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static OrderModeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent without attaching gives the root that parent's layout params.
        // Attaching is done by hand below, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.order_mode_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root must be a LinearLayout for this cast. btnSubmit fills submitButton and imgClose
        // fills closeIcon, and any id absent from the layout leaves its field null.
        return new OrderModeDialogBinding((LinearLayout) root, root.findViewById(R.id.titleText),
                root.findViewById(R.id.subtitleText), root.findViewById(R.id.optionsList),
                root.findViewById(R.id.btnSubmit), root.findViewById(R.id.imgClose));
    }
}
