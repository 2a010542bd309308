/*
 * Finds the voucher row's ten views inside the source view and stores each one in a field of the
 * holder. No click listeners are set here. unbind nulls the target first and then every field, so
 * a second call throws IllegalStateException.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class LoyaltyVoucherPromotionViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views. It is null after unbind.
   */
  public LoyaltyVoucherPromotionViewHolder target;

  public LoyaltyVoucherPromotionViewHolder_ViewBinding(
      LoyaltyVoucherPromotionViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the found view is not of the requested class.
    target.tvOfferHeader =
        Utils.findRequiredViewAsType(source, R.id.tv_offer_header, "field 'tvOfferHeader'", AppCompatTextView.class);
    target.tvOfferDesc = Utils.findRequiredViewAsType(source, R.id.tv_offer_desc, "field 'tvOfferDesc'", AppCompatTextView.class);
    // The divider is taken as a plain View with no type check.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.tvOfferApply =
        Utils.findRequiredViewAsType(source, R.id.tv_offer_apply, "field 'tvOfferApply'", AppCompatTextView.class);
    target.tvOfferTc = Utils.findRequiredViewAsType(source, R.id.tv_offer_tc, "field 'tvOfferTc'", AppCompatTextView.class);
    target.tvCouponCode = Utils.findRequiredViewAsType(source, R.id.tv_coupon_code, "field 'tvCouponCode'", AppCompatTextView.class);
    target.tvOffersLabel = Utils.findRequiredViewAsType(source, R.id.tv_offers_label, "field 'tvOffersLabel'", AppCompatTextView.class);
    target.cvTimer = Utils.findRequiredViewAsType(source, R.id.cvTimer, "field 'cvTimer'", CardView.class);
    target.tvAdditionalItemMessage =
        Utils.findRequiredViewAsType(
            source, R.id.tvAdditionalItemMessage, "field 'tvAdditionalItemMessage'", AppCompatTextView.class);
    target.tvOfferError = Utils.findRequiredViewAsType(source, R.id.tvOfferError, "field 'tvOfferError'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    // A local copy keeps the holder reachable after this.target is cleared on the following lines.
    LoyaltyVoucherPromotionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOfferHeader = null;
    target.tvOfferDesc = null;
    target.vDivider = null;
    target.tvOfferApply = null;
    target.tvOfferTc = null;
    target.tvCouponCode = null;
    target.tvOffersLabel = null;
    target.cvTimer = null;
    target.tvAdditionalItemMessage = null;
    target.tvOfferError = null;
  }
}
