/*
 * Finds the three subclass views by ID on the row view and assigns them to the holder after the
 * superclass binding fills the inherited fields. findRequiredViewAsType throws if a view is
 * missing or has the wrong type. unbind clears the target and these fields, then lets the
 * superclass clear its own.
 */
package com.sydevan.me.hardees.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import com.sydevan.me.ui.home.menu.cart.viewholders.ApplyCouponCartViewHolder_ViewBinding;
import com.hardees.uae.R;

public class HardeesApplyCouponCartViewHolder_ViewBinding extends ApplyCouponCartViewHolder_ViewBinding {
    public HardeesApplyCouponCartViewHolder target;

    public HardeesApplyCouponCartViewHolder_ViewBinding(HardeesApplyCouponCartViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.ibDelete = Utils.findRequiredViewAsType(source, R.id.ib_delete, "field 'ibDelete'", AppCompatImageButton.class);
        target.tvAppliedCouponId = Utils.findRequiredViewAsType(source, R.id.tv_applied_coupon_id, "field 'tvAppliedCouponId'", AppCompatTextView.class);
        target.tvCategoryInfo = Utils.findRequiredViewAsType(source, R.id.tv_categoryInfo, "field 'tvCategoryInfo'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        HardeesApplyCouponCartViewHolder target = this.target;
        // A second unbind throws. target is nulled before the fields are cleared, and super.unbind
        // runs last.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibDelete = null;
        target.tvAppliedCouponId = null;
        target.tvCategoryInfo = null;

        super.unbind();
    }
}
