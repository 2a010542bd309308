/*
 * bind casts the given root to LinearLayout, looks up each child once with findViewById, and
 * passes them all to a public constructor, which also lets a caller build the binding from views
 * it already has. getRoot returns that same LinearLayout. No lookup is checked, so a missing id
 * leaves its field null instead of failing.
 */
package app.shared;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hardees.uae.R;

/**
 * Views of the store card in the order-mode sheet (layout_order_mode_store, included as
 * storeDetail): name, address, status, timing, the tick and the directions link.
 */
public final class LayoutOrderModeStoreBinding implements ViewBinding {
    /**
     * The root view, returned by getRoot.
     */
    public final LinearLayout layStoreDetail;

    public final CheckBox cbStore;

    public final TextView tvStoreName;

    public final TextView tvStoreAddress;

    public final AppCompatTextView tvStoreStatus;

    public final AppCompatTextView tvStoreTiming;

    public final TextView txtDirection;

    public LayoutOrderModeStoreBinding(LinearLayout layStoreDetail, CheckBox cbStore, TextView tvStoreName,
            TextView tvStoreAddress, AppCompatTextView tvStoreStatus, AppCompatTextView tvStoreTiming,
            TextView txtDirection) {
        this.layStoreDetail = layStoreDetail;
        this.cbStore = cbStore;
        this.tvStoreName = tvStoreName;
        this.tvStoreAddress = tvStoreAddress;
        this.tvStoreStatus = tvStoreStatus;
        this.tvStoreTiming = tvStoreTiming;
        this.txtDirection = txtDirection;
    }

    @Override
    public LinearLayout getRoot() {
        return layStoreDetail;
    }

    public static LayoutOrderModeStoreBinding bind(View root) {
        // A root that is not a LinearLayout throws a ClassCastException here. Each child is
        // searched from that root.
        return new LayoutOrderModeStoreBinding((LinearLayout) root, root.findViewById(R.id.cbStore),
                root.findViewById(R.id.tvStoreName), root.findViewById(R.id.tvStoreAddress),
                root.findViewById(R.id.tvStoreStatus), root.findViewById(R.id.tvStoreTiming),
                root.findViewById(R.id.txtDirection));
    }
}
