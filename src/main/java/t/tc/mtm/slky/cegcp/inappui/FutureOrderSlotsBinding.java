/*
 * Binds the order-time sheet's views, found by id under a LinearLayout root. Unlike the other
 * bindings, inflate passes attachToParent straight to the inflater. The inflater then returns the
 * parent instead of the inflated view, so the sheet's root is taken as the parent's last child.
 * The root must be a LinearLayout or the cast throws.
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
 * Views of the order-time sheet (future_order_slots): header with close button, message, the day
 * and time chosen, the slot chips and the proceed button.
 */
public final class FutureOrderSlotsBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout headerView;
    public final TextView tvHeader;
    public final ImageView ivCross;
    public final LinearLayout contentLayout;
    public final TextView tvMessage;
    public final TextView tvSlotDay;
    public final TextView tvSlotTime;
    public final RecyclerView rvSlots;
    public final LinearLayout extraSection;
    public final LinearLayout footerView;
    public final TextView tvFutureOrderProceed;

    /**
     * Takes a root that is already typed, so a caller that builds the binding directly does not go
     * through the cast in inflate.
     */
    public FutureOrderSlotsBinding(LinearLayout root) {
        this.root = root;
        this.headerView = root.findViewById(R.id.header_view);
        this.tvHeader = root.findViewById(R.id.tv_header);
        this.ivCross = root.findViewById(R.id.iv_cross);
        this.contentLayout = root.findViewById(R.id.content_layout);
        this.tvMessage = root.findViewById(R.id.tv_message);
        this.tvSlotDay = root.findViewById(R.id.tv_slot_day);
        this.tvSlotTime = root.findViewById(R.id.tv_slot_time);
        this.rvSlots = root.findViewById(R.id.rv_slots);
        this.extraSection = root.findViewById(R.id.extra_section);
        this.footerView = root.findViewById(R.id.footer_view);
        this.tvFutureOrderProceed = root.findViewById(R.id.tv_future_order_proceed);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FutureOrderSlotsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach true, LayoutInflater returns the parent, not the new view. For example, a
        // parent that had 2 children now has 3, and child index 2 is the sheet.
        View root = inflater.inflate(R.layout.future_order_slots, parent, attachToParent);
        return new FutureOrderSlotsBinding((LinearLayout) (attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root));
    }
}
