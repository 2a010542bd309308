/*
 * Connects each view field of PromotionViewHolder to its view in the item layout and clears those
 * fields again on unbind. The constructor looks each id up under source and casts the view to the
 * field's declared type. It fails when a view is missing or has another type, and the quoted field
 * name appears in that failure message. The holder's fields stay null until this constructor has
 * run.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class PromotionViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept only until unbind; null afterwards marks the bindings as cleared.
     */
    public PromotionViewHolder target;

    public PromotionViewHolder_ViewBinding(PromotionViewHolder target, View source) {
        this.target = target;

        target.tvOfferHeader = Utils.findRequiredViewAsType(source, R.id.tv_offer_header, "field 'tvOfferHeader'", AppCompatTextView.class);
        target.tvOfferDesc = Utils.findRequiredViewAsType(source, R.id.tv_offer_desc, "field 'tvOfferDesc'", AppCompatTextView.class);
        target.tvOfferApply = Utils.findRequiredViewAsType(source, R.id.tv_offer_apply, "field 'tvOfferApply'", AppCompatTextView.class);
        target.tvOfferTc = Utils.findRequiredViewAsType(source, R.id.tv_offer_tc, "field 'tvOfferTc'", AppCompatTextView.class);
        target.tvCouponCode = Utils.findRequiredViewAsType(source, R.id.tv_coupon_code, "field 'tvCouponCode'", AppCompatTextView.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.top_View, "field 'topView'", ConstraintLayout.class);
        target.tvOffersLabel = Utils.findRequiredViewAsType(source, R.id.tv_offers_label, "field 'tvOffersLabel'", AppCompatTextView.class);
        target.tvPendingTime = Utils.findRequiredViewAsType(source, R.id.tvPendingTime, "field 'tvPendingTime'", AppCompatTextView.class);
        target.cvTimer = Utils.findRequiredViewAsType(source, R.id.cvTimer, "field 'cvTimer'", CardView.class);
        target.tvSecLeft = Utils.findRequiredViewAsType(source, R.id.tvSecLeft, "field 'tvSecLeft'", AppCompatTextView.class);
        target.tvOfferError = Utils.findRequiredViewAsType(source, R.id.tvOfferError, "field 'tvOfferError'", AppCompatTextView.class);
        target.tvAdditionalItemMessage = Utils.findRequiredViewAsType(source, R.id.tvAdditionalItemMessage, "field 'tvAdditionalItemMessage'", AppCompatTextView.class);
    }

    /**
     * Works once only: a second call throws because target is already null. Nulling the fields
     * drops the holder's references to the views while the holder itself may still be referenced.
     */
    @Override
    public void unbind() {
        PromotionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOfferHeader = null;
        target.tvOfferDesc = null;
        target.tvOfferApply = null;
        target.tvOfferTc = null;
        target.tvCouponCode = null;
        target.topView = null;
        target.tvOffersLabel = null;
        target.tvPendingTime = null;
        target.cvTimer = null;
        target.tvSecLeft = null;
        target.tvOfferError = null;
        target.tvAdditionalItemMessage = null;
    }
}
