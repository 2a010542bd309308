/*
 * Connects ReOrderViewHolder to its layout views. The constructor finds each required view by id
 * and stores it in the holder's matching public field, checking that the view has the expected
 * type. unbind then clears every one of those fields. The binder can be unbound only once; a
 * second call throws.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class ReOrderViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind. A null value marks the bindings as already cleared.
     */
    public ReOrderViewHolder target;

    @UiThread
    public ReOrderViewHolder_ViewBinding(ReOrderViewHolder target, View source) {
        this.target = target;

        // If the id is missing or the view has a different type, findRequiredViewAsType fails, and
        // its error uses this field description. Every lookup in this constructor follows the same
        // rule.
        target.tvTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.ivBackImage = Utils.findRequiredViewAsType(source,
                R.id.iv_back_image, "field 'ivBackImage'", ImageView.class);
        target.ivFrontImage = Utils.findRequiredViewAsType(source,
                R.id.iv_front_image, "field 'ivFrontImage'", ImageView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source,
                R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
        target.tvOrderDate = Utils.findRequiredViewAsType(source,
                R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
        target.tvTrackOrder = Utils.findRequiredViewAsType(source,
                R.id.tv_track_order, "field 'tvTrackOrder'", AppCompatTextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source,
                R.id.tv_detail, "field 'tvDetail'", AppCompatTextView.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source,
                R.id.tv_order_price, "field 'tvOrderPrice'", AppCompatTextView.class);
        target.tvOneCLickDes = Utils.findRequiredViewAsType(source,
                R.id.tv_one_click_des, "field 'tvOneCLickDes'", AppCompatTextView.class);
        target.llOneClickReOrder = Utils.findRequiredViewAsType(source,
                R.id.ll_one_click_reorder, "field 'llOneClickReOrder'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReOrderViewHolder target = this.target;
        // A second unbind call is rejected rather than silently repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The holder reference is dropped before the fields are nulled, so even an unbind that
        // fails partway counts as done.
        this.target = null;

        // Clearing the view fields lets the views be collected. After unbind, the holder must not
        // touch any of these ten fields.
        target.tvTitle = null;
        target.ivBackImage = null;
        target.ivFrontImage = null;
        target.tvOrderId = null;
        target.tvOrderDate = null;
        target.tvTrackOrder = null;
        target.tvDetail = null;
        target.tvOrderPrice = null;
        target.tvOneCLickDes = null;
        target.llOneClickReOrder = null;
    }
}
