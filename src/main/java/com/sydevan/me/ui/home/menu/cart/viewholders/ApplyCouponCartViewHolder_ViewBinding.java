/*
 * Looks up each view of the coupon cart row and stores it in the matching field of
 * ApplyCouponCartViewHolder. unbind clears those fields and can run only once. No click handlers
 * are attached here, because the holder's constructor sets them after binding.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class ApplyCouponCartViewHolder_ViewBinding implements Unbinder {
  public ApplyCouponCartViewHolder target;

  /**
   * A missing id under source makes the lookup throw with the quoted field name, so the row layout
   * must contain all eight views.
   */
  public ApplyCouponCartViewHolder_ViewBinding(ApplyCouponCartViewHolder target, View source) {
    this.target = target;

    target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvTitle'", AppCompatTextView.class);
    target.ivExploreCoupons = Utils.findRequiredViewAsType(source, R.id.iv_explore_coupons, "field 'ivExploreCoupons'", ImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", AppCompatTextView.class);
    // vDivider is kept as a plain View, so no type cast is checked for it.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.tvDeleteCoupon = Utils.findRequiredViewAsType(source, R.id.tv_delete_coupon, "field 'tvDeleteCoupon'", AppCompatTextView.class);
    target.tvOfferInfo = Utils.findRequiredViewAsType(source, R.id.tv_offer_info, "field 'tvOfferInfo'", AppCompatTextView.class);
    target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'clMain'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Only the fields are cleared, because this binding attached no listeners that would need
    // removing.
    ApplyCouponCartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoupon = null;
    target.tvTitle = null;
    target.ivExploreCoupons = null;
    target.tvDes = null;
    target.vDivider = null;
    target.tvDeleteCoupon = null;
    target.tvOfferInfo = null;
    target.clMain = null;
  }
}
