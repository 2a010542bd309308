/*
 * Links an OrderSelectionItemViewHolder to the twelve views of its row by id, and unlinks them.
 * The constructor stores each found view in the holder's fields, including the protected ones,
 * which it can reach because it shares the holder's package. unbind then resets those fields, and
 * it can do so only once.
 */
package com.sydevan.me.ui.home.profile.orders.viewholders;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class OrderSelectionItemViewHolder_ViewBinding implements Unbinder {
    public OrderSelectionItemViewHolder target;

    /**
     * Each lookup is required and typed. A layout that lacks any of these ids, or holds a
     * different view class under one, fails here with an IllegalStateException naming the quoted
     * field.
     */
    public OrderSelectionItemViewHolder_ViewBinding(OrderSelectionItemViewHolder target, View source) {
        this.target = target;

        target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
        target.tvOrderItemCount = Utils.findRequiredViewAsType(source, R.id.tv_order_item_count, "field 'tvOrderItemCount'", AppCompatTextView.class);
        target.tvOrderItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_item_desc, "field 'tvOrderItemDesc'", AppCompatTextView.class);
        target.vOrderBottomLine = Utils.findRequiredView(source, R.id.v_order_bottom_line, "field 'vOrderBottomLine'");
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        target.clOrderContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_container, "field 'clOrderContainer'", ConstraintLayout.class);
        target.rbSelection = Utils.findRequiredViewAsType(source, R.id.rb_selection, "field 'rbSelection'", RadioButton.class);
        // The field is spelled tvTrackOrde while the id is tv_track_order, so renaming either one
        // means changing this line as well.
        target.tvTrackOrde = Utils.findRequiredViewAsType(source, R.id.tv_track_order, "field 'tvTrackOrde'", AppCompatTextView.class);
        target.ivKioskOrder = Utils.findRequiredViewAsType(source, R.id.iv_kiosk_order, "field 'ivKioskOrder'", AppCompatImageView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        OrderSelectionItemViewHolder target = this.target;
        // A second unbind throws here, because the first call already emptied target.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling each field means any later use of these views through the holder, such as
        // calling bindOrder after unbind, throws a NullPointerException.
        target.tvOrderDate = null;
        target.tvOrderId = null;
        target.tvOrderItemCount = null;
        target.tvOrderItemDesc = null;
        target.vOrderBottomLine = null;
        target.tvOrderPrice = null;
        target.tvOrderStatus = null;
        target.clOrderContainer = null;
        target.rbSelection = null;
        target.tvTrackOrde = null;
        target.ivKioskOrder = null;
        target.tvOrderNo = null;
    }
}
