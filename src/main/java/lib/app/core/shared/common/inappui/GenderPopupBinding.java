/*
 * Holds typed references to the gender popup's views, built by inflating gender_popup without a
 * parent, so the caller attaches the root itself and reads the picked choice from the two text
 * views.
 */
package lib.app.core.shared.common.inappui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hardees.uae.R;

/**
 * Views of the gender drop-down (gender_popup): the root and its male and female choices.
 */
public final class GenderPopupBinding implements ViewBinding {
    public final LinearLayout root;

    public final TextView maleButton;

    public final TextView femaleButton;

    public GenderPopupBinding(LinearLayout root, TextView maleButton, TextView femaleButton) {
        this.root = root;
        this.maleButton = maleButton;
        this.femaleButton = femaleButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static GenderPopupBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout params stay unset until it is added somewhere.
        View root = inflater.inflate(R.layout.gender_popup, null, false);
        // The cast throws unless the layout's root is a LinearLayout; an id missing from the
        // layout leaves that field null.
        return new GenderPopupBinding((LinearLayout) root, root.findViewById(R.id.male_button), root.findViewById(R.id.female_button));
    }
}
