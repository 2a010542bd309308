/*
 * Wraps one inflated tnc_row line: inflate builds a detached row whose root the caller adds to a
 * container and whose text view shows a single term.
 */
package lib.app.core.shared.common.inappui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hardees.uae.R;

/**
 * Views of one terms-and-conditions line of a voucher (tnc_row).
 */
public final class TncRowBinding implements ViewBinding {
    public final LinearLayout root;

    public final TextView tvTnc;

    public TncRowBinding(LinearLayout root, TextView tvTnc) {
        this.root = root;
        this.tvTnc = tvTnc;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static TncRowBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.tnc_row, null, false);
        // A missing tv_tnc id leaves tvTnc null; a root other than a LinearLayout makes the cast
        // throw.
        return new TncRowBinding((LinearLayout) root, root.findViewById(R.id.tv_tnc));
    }
}
