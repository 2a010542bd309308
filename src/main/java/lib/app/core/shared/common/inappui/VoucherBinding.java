/*
 * Gives typed access to the voucher sheet's views: inflate builds the voucher layout without a
 * parent and looks up each child by id once, so callers reuse the fields instead of searching the
 * tree again.
 */
package lib.app.core.shared.common.inappui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hardees.uae.R;

/**
 * Views of the voucher sheet (voucher): close button, the default and voucher parts, the promo
 * code, the description and the container of its terms lines.
 */
public final class VoucherBinding implements ViewBinding {
    public final LinearLayout root;

    public final ImageView ivClose;

    public final LinearLayout defaultLayout;

    public final LinearLayout voucherLayout;

    public final TextView tvPromoCode;

    public final TextView tvDescription;

    /**
     * A LinearLayout, so lines added to it stack in order.
     */
    public final LinearLayout tncContainer;

    /**
     * Takes the views in the same order as the fields; nothing here checks them for null.
     */
    public VoucherBinding(LinearLayout root, ImageView ivClose, LinearLayout defaultLayout, LinearLayout voucherLayout,
                          TextView tvPromoCode, TextView tvDescription, LinearLayout tncContainer) {
        this.root = root;
        this.ivClose = ivClose;
        this.defaultLayout = defaultLayout;
        this.voucherLayout = voucherLayout;
        this.tvPromoCode = tvPromoCode;
        this.tvDescription = tvDescription;
        this.tncContainer = tncContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static VoucherBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout params wait for the container it is added
        // to.
        View root = inflater.inflate(R.layout.voucher, null, false);
        // Arguments must follow the constructor's order; swapping two of the LinearLayout ids
        // still compiles, since defaultLayout, voucherLayout and tncContainer share a type, but
        // binds the wrong views.
        return new VoucherBinding((LinearLayout) root, root.findViewById(R.id.iv_close), root.findViewById(R.id.default_layout),
                root.findViewById(R.id.voucher_layout), root.findViewById(R.id.tv_promo_code), root.findViewById(R.id.tv_description),
                root.findViewById(R.id.tnc_container));
    }
}
