package t.tc.mtm.slky.cegcp.inappui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hardees.uae.R;

/**
 * Views of the order arrival sheet (order_arrival_sheet): close, the order's title, the advance
 * block (reschedule, arrived early) and the "I will be there" row.
 */
public final class OrderArrivalSheetBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView ivCross;
    public final TextView orderTitle;
    public final LinearLayout advanceContainer;
    public final FrameLayout frameRescheduleOrder;
    public final TextView btnArrivedEarly;
    public final ConstraintLayout clIWillContainer;

    public OrderArrivalSheetBinding(LinearLayout root) {
        this.root = root;
        ivCross = root.findViewById(R.id.iv_cross);
        orderTitle = root.findViewById(R.id.order_title);
        advanceContainer = root.findViewById(R.id.advance_container);
        frameRescheduleOrder = root.findViewById(R.id.frame_reschedule_order);
        btnArrivedEarly = root.findViewById(R.id.btn_arrived_early);
        clIWillContainer = root.findViewById(R.id.cl_i_will_container);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static OrderArrivalSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the root take its layout params from
        // that parent. The view is added by hand only when asked, and parent must then be
        // non-null.
        View view = inflater.inflate(R.layout.order_arrival_sheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The layout's root must be a LinearLayout, or this cast throws a ClassCastException.
        return new OrderArrivalSheetBinding((LinearLayout) view);
    }
}
