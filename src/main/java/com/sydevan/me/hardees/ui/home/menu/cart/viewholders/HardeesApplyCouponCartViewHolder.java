/*
 * Draws the cart row that shows the coupon state. bind works out one of three states from the
 * coupon code and the cart validation model, then calls one of four show methods. An invalid
 * coupon with error reason 2 gets its own exhausted view. Each show method sets the visibility,
 * icon and title text of the inherited views and of the three views declared here, so a reused row
 * is fully redrawn for its new state. The delete button passes the row's adapter position to the
 * coupon action listener.
 */
package com.sydevan.me.hardees.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.sydevan.me.App;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.Amount;
import com.sydevan.me.ui.home.menu.cart.CartConstants;
import com.sydevan.me.ui.home.menu.cart.viewholders.ApplyCouponCartViewHolder;
import com.hardees.uae.R;

import java.util.List;
import java.util.Locale;

import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.StringUtils;

/**
 * Adds the category info text, the delete image button and the applied coupon ID text to the
 * superclass row. The fields vDivider, tvDes, tvDeleteCoupon, ivCoupon, tvOfferInfo,
 * ivExploreCoupons, tvTitle, cartValidation, couponCode and couponState are inherited.
 */
public class HardeesApplyCouponCartViewHolder extends ApplyCouponCartViewHolder {

    @BindView(R.id.tv_categoryInfo)
    public AppCompatTextView tvCategoryInfo;

    @BindView(R.id.ib_delete)
    public AppCompatImageButton ibDelete;

    @BindView(R.id.tv_applied_coupon_id)
    public AppCompatTextView tvAppliedCouponId;

    public HardeesApplyCouponCartViewHolder(View itemView, ApplyCouponCartViewHolder.CouponActionListener couponActionListener) {
        super(itemView, couponActionListener);
        // ibDelete is used here, so it must already be bound when the super constructor returns.
        // getAdapterPosition() is read at click time, so the listener gets the row's position when
        // it is tapped.
        ibDelete.setOnClickListener(v -> couponActionListener.onDeleteCouponClicked(getAdapterPosition()));
    }

    @Override
    public void bind(String couponCode, CartValidationResModel model, List<Integer> errorRsn) {
        // These are stored in inherited fields because the show methods read them rather than
        // taking parameters.
        this.cartValidation = model;
        this.couponCode = couponCode;

        // Example: code "ABC" with getCouponApplied() == 1 gives VALID_COUPON. "ABC" with any
        // other value, such as 0, gives INVALID_COUPON. A blank code or a null model gives
        // NO_COUPON. The dispatch below reads model.getCouponErrRsn() only in the INVALID case,
        // which needs a non-null model.
        if (!StringUtils.isBlank(couponCode) && cartValidation != null) {
            if (cartValidation.getCouponApplied() == 1) {
                couponState = CartConstants.CouponValidationEnum.VALID_COUPON;
            } else {
                couponState = CartConstants.CouponValidationEnum.INVALID_COUPON;
            }
        } else couponState = CartConstants.CouponValidationEnum.NO_COUPON;

        // Error reason 2: coupon usage on this device is exhausted
        if (couponState == CartConstants.CouponValidationEnum.INVALID_COUPON && model.getCouponErrRsn() == 2)
            showExhaustedCoupon();
        else if (couponState == CartConstants.CouponValidationEnum.INVALID_COUPON)
            showInvalidCoupon();
        else if (couponState == CartConstants.CouponValidationEnum.VALID_COUPON)
            showValidCoupon();
        else showNoCoupon();
    }

    /**
     * Shows a cross icon and the delete button on the orange background. The divider, description,
     * delete text and applied ID are hidden.
     */
    @Override
    public void showInvalidCoupon() {
        vDivider.setVisibility(View.GONE);
        tvDes.setVisibility(View.GONE);
        tvDeleteCoupon.setVisibility(View.GONE);
        tvAppliedCouponId.setVisibility(View.GONE);
        ibDelete.setVisibility(View.VISIBLE);
        ivCoupon.setImageResource(R.drawable.ic_cross_blue);
        ibDelete.setBackgroundResource(R.drawable.coupon_not_applied_delete_orange);
        tvOfferInfo.setVisibility(View.VISIBLE);
        ivExploreCoupons.setVisibility(View.GONE);
        // With no format arguments, String.format only resolves escapes such as %% in the resource
        // text.
        tvTitle.setText(String.format(Locale.ENGLISH,
                AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.offer_kfc60_not_applied_on_this_order)));
        // When category text exists, it is shown and replaces the generic title with
        // coupon_not_applicable, formatted with the coupon code. Otherwise the title set just
        // above remains.
        if (cartValidation == null || StringUtils.isBlank(cartValidation.getCategoryText())) {
            tvCategoryInfo.setVisibility(View.GONE);
        } else {
            tvCategoryInfo.setVisibility(View.VISIBLE);
            tvCategoryInfo.setText(cartValidation.getCategoryText());
            tvTitle.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.coupon_not_applicable), couponCode));
        }
    }

    /**
     * Hides every coupon extra, including the delete button. It shows the explore coupons icon and
     * the apply_coupon title.
     */
    @Override
    public void showNoCoupon() {
        vDivider.setVisibility(View.GONE);
        tvDes.setVisibility(View.GONE);
        tvDeleteCoupon.setVisibility(View.GONE);
        tvCategoryInfo.setVisibility(View.GONE);
        tvAppliedCouponId.setVisibility(View.GONE);
        ibDelete.setVisibility(View.GONE);
        ivCoupon.setImageResource(R.drawable.ic_apply_coupan);
        tvOfferInfo.setVisibility(View.GONE);
        ivExploreCoupons.setVisibility(View.VISIBLE);
        tvTitle.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.apply_coupon));
    }

    @Override
    public void showValidCoupon() {
        vDivider.setVisibility(View.GONE);
        tvDes.setVisibility(View.GONE);
        tvDeleteCoupon.setVisibility(View.GONE);
        tvCategoryInfo.setVisibility(View.GONE);
        tvOfferInfo.setVisibility(View.VISIBLE);
        ivExploreCoupons.setVisibility(View.GONE);
        ibDelete.setVisibility(View.VISIBLE);
        ivCoupon.setImageResource(R.drawable.ic_green_checkbox);
        ibDelete.setBackgroundResource(R.drawable.coupon_applied_bg_green);
        ivExploreCoupons.setVisibility(View.GONE);


        // Sums only entries whose type is exactly "DISCOUNT" (case sensitive). Example: DISCOUNT
        // 5.0, DISCOUNT 2.5 and TOTAL 40 give 7.5.
        float totalDiscount = 0;
        for (Amount amount : cartValidation.getAmounts()) {
            if (amount.getType().equals("DISCOUNT"))
                totalDiscount += amount.getAmount();
        }

        // A non-zero total puts the currency and the formatted saving in the title and moves the
        // coupon code to tvAppliedCouponId. A zero total puts the code in the title and hides the
        // ID line.
        if (totalDiscount != 0) {
          tvTitle.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.offer_paylessnew_applied_you_saved_1_35_aed),AppPreferences.getInstance().getCurrencyValue(),
                  StringUtils.formatFloatPrice(totalDiscount)));
            // The parentheses are joined into the format string before formatting, so the coupon
            // code lands between them.
            tvAppliedCouponId.setText(String.format("( " + AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.offer_paylessnew_applied) + " )", couponCode));
            tvAppliedCouponId.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.offer_paylessnew_applied), couponCode));
            tvAppliedCouponId.setVisibility(View.GONE);
        }

    }

    /**
     * Uses the same layout as the invalid view, but the title is always
     * discount_usage_on_device_exhausted, even when category text is shown. This is not an
     * override and is called only from bind.
     */
    public void showExhaustedCoupon() {
        vDivider.setVisibility(View.GONE);
        tvDes.setVisibility(View.GONE);
        tvDeleteCoupon.setVisibility(View.GONE);
        tvAppliedCouponId.setVisibility(View.GONE);
        ibDelete.setVisibility(View.VISIBLE);
        ivCoupon.setImageResource(R.drawable.ic_cross_blue);
        ibDelete.setBackgroundResource(R.drawable.coupon_not_applied_delete_orange);
        tvOfferInfo.setVisibility(View.VISIBLE);
        ivExploreCoupons.setVisibility(View.GONE);
        tvTitle.setText(String.format(Locale.ENGLISH,
                AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.discount_usage_on_device_exhausted)));
        if (cartValidation == null || StringUtils.isBlank(cartValidation.getCategoryText())) {
            tvCategoryInfo.setVisibility(View.GONE);
        } else {
            tvCategoryInfo.setVisibility(View.VISIBLE);
            tvCategoryInfo.setText(cartValidation.getCategoryText());
        }

    }

}
