/*
 * Wraps the drive-thru offer sheet's views, which inflate looks up by id and hands to a
 * constructor that simply stores them, so callers set step texts and button listeners through
 * fields.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hardees.uae.R;

/**
 * Views of the drive-thru offer sheet (drive_thru_bottom_sheet): the three steps and the
 * drive-thru, in-store and dine-in buttons.
 */
public final class DriveThruBottomSheetBinding implements ViewBinding {
    public final LinearLayout root;

    public final TextView tvStepOne;

    public final TextView tvStepTwo;

    public final TextView tvStepThree;

    public final TextView btnDriveThru;

    public final TextView btnInStore;

    public final TextView btnDineIn;

    /**
     * All six children are TextView, so the parameter order alone ties each view to its field.
     */
    public DriveThruBottomSheetBinding(LinearLayout root, TextView tvStepOne, TextView tvStepTwo,
            TextView tvStepThree, TextView btnDriveThru, TextView btnInStore, TextView btnDineIn) {
        this.root = root;
        this.tvStepOne = tvStepOne;
        this.tvStepTwo = tvStepTwo;
        this.tvStepThree = tvStepThree;
        this.btnDriveThru = btnDriveThru;
        this.btnInStore = btnInStore;
        this.btnDineIn = btnDineIn;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DriveThruBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.drive_thru_bottom_sheet, parent, false);
        // With attachToParent true the root is added to parent right after inflation, and parent
        // must then be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        // Arguments must follow the constructor's order. Swapping two ids still compiles but wires
        // the wrong views, and a missing id yields a null field.
        return new DriveThruBottomSheetBinding((LinearLayout) root, root.findViewById(R.id.tvStepOne),
                root.findViewById(R.id.tvStepTwo), root.findViewById(R.id.tvStepThree),
                root.findViewById(R.id.btnDriveThru), root.findViewById(R.id.btnInStore),
                root.findViewById(R.id.btnDineIn));
    }
}
