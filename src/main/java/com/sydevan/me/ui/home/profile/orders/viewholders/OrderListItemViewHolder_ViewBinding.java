/*
 * Connects an OrderListItemViewHolder to the views of one order-list row, and later disconnects
 * them. The constructor looks up each view by resource id inside the row's root view and stores it
 * directly in the holder's fields. unbind clears those same fields. Construction must come first.
 * unbind can then run once, because it empties target, and a second call throws.
 */
package com.sydevan.me.ui.home.profile.orders.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

/**
 * Holds the single holder whose fields it fills. target stays set from construction until unbind
 * runs, and is null after that.
 */
public class OrderListItemViewHolder_ViewBinding implements Unbinder {
    public OrderListItemViewHolder target;

    /**
     * Every lookup here is required. With ButterKnife's Utils, a missing id or a view of a
     * different class makes construction fail with an IllegalStateException whose message carries
     * the quoted field description. The row layout must therefore contain all twenty-one ids below
     * with matching view classes.
     */
    public OrderListItemViewHolder_ViewBinding(OrderListItemViewHolder target, View source) {
        this.target = target;

        target.tvOrderListStatusHeader = Utils.findRequiredViewAsType(source, R.id.tv_order_list_status_header, "field 'tvOrderListStatusHeader'", AppCompatTextView.class);
        target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
        target.tvOrderItemCount = Utils.findRequiredViewAsType(source, R.id.tv_order_item_count, "field 'tvOrderItemCount'", AppCompatTextView.class);
        target.tvOrderItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_item_desc, "field 'tvOrderItemDesc'", AppCompatTextView.class);
        // This is the only untyped lookup, so vOrderBottomLine may be any kind of View in the
        // layout.
        target.vOrderBottomLine = Utils.findRequiredView(source, R.id.v_order_bottom_line, "field 'vOrderBottomLine'");
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        target.clOrderContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_container, "field 'clOrderContainer'", ConstraintLayout.class);
        target.tvReorder = Utils.findRequiredViewAsType(source, R.id.tv_reorder, "field 'tvReorder'", AppCompatTextView.class);
        target.ivOrderType = Utils.findRequiredViewAsType(source, R.id.iv_order_type, "field 'ivOrderType'", AppCompatImageView.class);
        target.tvFutureTime = Utils.findRequiredViewAsType(source, R.id.tv_future_time, "field 'tvFutureTime'", AppCompatTextView.class);
        target.tvFutureDate = Utils.findRequiredViewAsType(source, R.id.tv_future_date, "field 'tvFutureDate'", AppCompatTextView.class);
        target.ivKioskOrder = Utils.findRequiredViewAsType(source, R.id.iv_kiosk_order, "field 'ivKioskOrder'", AppCompatImageView.class);
        // The field and id names differ here: ivOrderPromiseStatus is found through the
        // iv_stopwatch id, so renaming either side means changing this line too.
        target.ivOrderPromiseStatus = Utils.findRequiredViewAsType(source, R.id.iv_stopwatch, "field 'ivOrderPromiseStatus'", AppCompatImageView.class);
        target.clDeliveryPromise = Utils.findRequiredViewAsType(source, R.id.cl_delivery_promise, "field 'clDeliveryPromise'", ConstraintLayout.class);
        target.tvDeliveryPromiseMessage = Utils.findRequiredViewAsType(source, R.id.tv_delivery_promise_message, "field 'tvDeliveryPromiseMessage'", AppCompatTextView.class);
        target.tvDeliveryPromiseTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_promise_time, "field 'tvDeliveryPromiseTime'", AppCompatTextView.class);
        target.flTimer = Utils.findRequiredViewAsType(source, R.id.fl_timer, "field 'flTimer'", FrameLayout.class);
        target.tvDeliveryPromiseDetail = Utils.findRequiredViewAsType(source, R.id.tv_delivery_promise_detail, "field 'tvDeliveryPromiseDetail'", AppCompatTextView.class);
        // ivInfo is read from the iv_icon id and cast to TextView, so the view under that id must
        // be a TextView or a subclass of it for binding to succeed.
        target.ivInfo = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderListItemViewHolder target = this.target;
        // The emptied target is what marks this binding as used up, so a second unbind stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field the constructor filled is reset to null, so any later access to these views
        // through the holder after unbind throws a NullPointerException.
        target.tvOrderListStatusHeader = null;
        target.tvOrderDate = null;
        target.tvOrderId = null;
        target.tvOrderItemCount = null;
        target.tvOrderItemDesc = null;
        target.vOrderBottomLine = null;
        target.tvOrderPrice = null;
        target.tvOrderStatus = null;
        target.clOrderContainer = null;
        target.tvReorder = null;
        target.ivOrderType = null;
        target.tvFutureTime = null;
        target.tvFutureDate = null;
        target.ivKioskOrder = null;
        target.ivOrderPromiseStatus = null;
        target.clDeliveryPromise = null;
        target.tvDeliveryPromiseMessage = null;
        target.tvDeliveryPromiseTime = null;
        target.flTimer = null;
        target.tvDeliveryPromiseDetail = null;
        target.ivInfo = null;
    }
}
