/*
 * Draws the cart row for a coupon in one of three looks: no coupon, coupon applied, or coupon
 * rejected. bind derives couponState from the coupon code and the cart validation result, then
 * calls exactly one of the three show methods. Each show method sets the background, the title and
 * the visibility of the divider, offer info, description, delete and explore views, so a recycled
 * holder never keeps the previous row's look. Taps on the row, the offer info text and the delete
 * text go to a CouponActionListener together with the holder's adapter position.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.Amount;
import com.sydevan.me.ui.home.menu.cart.CartConstants;
import com.hardees.uae.R;

import java.util.List;
import java.util.Locale;

import app.shared.AppResources;
import app.shared.AppPreferences;
import app.shared.StringUtils;

public class ApplyCouponCartViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_coupon)
    public AppCompatImageView ivCoupon;
    @BindView(R.id.tv_apply)
    public AppCompatTextView tvTitle;
    @BindView(R.id.iv_explore_coupons)
    public ImageView ivExploreCoupons;
    @BindView(R.id.tv_des)
    public AppCompatTextView tvDes;
    @BindView(R.id.v_divider)
    public View vDivider;
    @BindView(R.id.tv_delete_coupon)
    public AppCompatTextView tvDeleteCoupon;
    @BindView(R.id.tv_offer_info)
    public AppCompatTextView tvOfferInfo;
    @BindView(R.id.cl_main)
    public ConstraintLayout clMain;

    /**
     * These hold the inputs of the latest bind call and the state derived from them.
     * showValidCoupon reads cartValidation, and the valid and invalid looks read couponCode.
     */
    public CartValidationResModel cartValidation;
    public CartConstants.CouponValidationEnum couponState;
    public String couponCode;

    /**
     * The listener is fixed for the life of the holder. Positions are read at click time, so
     * RecyclerView may report NO_POSITION (-1) while the item is being removed.
     */
    public ApplyCouponCartViewHolder(View itemView, CouponActionListener couponCodeListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(v -> couponCodeListener.onItemClicked(getAdapterPosition()));
        tvOfferInfo.setOnClickListener(v -> couponCodeListener.onOfferInfoClicked(getAdapterPosition()));
        tvDeleteCoupon.setOnClickListener(v -> couponCodeListener.onDeleteCouponClicked(getAdapterPosition()));

    }

    public void bind(String couponCode, CartValidationResModel cartValidation, List<Integer> appliedCoupons) {
        this.couponCode = couponCode;
        this.cartValidation = cartValidation;
        // A blank code or a missing validation result always means NO_COUPON. Otherwise only
        // getCouponApplied() == 1 counts as applied, so a code "X" with couponApplied 0 becomes
        // INVALID_COUPON.
        if (StringUtils.isBlank(couponCode) || this.cartValidation == null)
            this.couponState = CartConstants.CouponValidationEnum.NO_COUPON;
        else if (cartValidation.getCouponApplied() == 1)
            this.couponState = CartConstants.CouponValidationEnum.VALID_COUPON;
        else
            this.couponState = CartConstants.CouponValidationEnum.INVALID_COUPON;


        if (this.couponState == CartConstants.CouponValidationEnum.INVALID_COUPON) showInvalidCoupon();
        else if (this.couponState == CartConstants.CouponValidationEnum.VALID_COUPON) showValidCoupon();
        else showNoCoupon();
    }


    /**
     * bind reaches this only when a code is present and a validation result exists but does not
     * mark the code applied. The description puts couponCode into the string resource.
     */
    public void showInvalidCoupon() {
        clMain.setBackground(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.dotted_yellow_rect));
        tvDeleteCoupon.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.red_cart_back));

        vDivider.setVisibility(View.VISIBLE);
        tvOfferInfo.setVisibility(View.VISIBLE);
        tvDeleteCoupon.setVisibility(View.VISIBLE);
        tvDeleteCoupon.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.delete));
        ivExploreCoupons.setVisibility(View.GONE);
        tvTitle.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.coupon_not_applied));
        tvDes.setVisibility(View.VISIBLE);
        tvDes.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.cart_dotted_yellow));
        tvDes.setText(String.format(Locale.ENGLISH, AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.offer_kfc60_not_applied_on_this_order), couponCode));
    }

    /**
     * This needs a non-null cartValidation. bind guarantees that, because it picks VALID_COUPON
     * only when the validation result exists.
     */
    public void showValidCoupon() {
        clMain.setBackground(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.dotted_green_rect));
        vDivider.setVisibility(View.VISIBLE);
        tvOfferInfo.setVisibility(View.VISIBLE);
        tvDeleteCoupon.setVisibility(View.VISIBLE);
        ivExploreCoupons.setVisibility(View.GONE);
        tvDeleteCoupon.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.red_cart_back));
        tvDeleteCoupon.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.delete));
        tvTitle.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.coupon_applied));
        tvDes.setVisibility(View.VISIBLE);
        ivExploreCoupons.setVisibility(View.GONE);
        tvDes.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.cart_dotted_green));
        // Sum of all discount amounts in the validated cart
        float dicount = 0f;
        for (Amount amount : cartValidation.getAmounts())
            if (amount.getType().equals("DISCOUNT"))
                dicount += amount.getAmount();
        // When there is a discount, " %3$s" is appended to the resource so the currency, passed as
        // the third argument, follows the amount. For example, DISCOUNT amounts of 1.5 and 2.0
        // give a total of 3.5, which formatFloatPrice formats before the currency is added. With
        // no discount the other resource is used and no currency is passed.
        if (dicount != 0)
            tvDes.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.offer_paylessnew_applied_you_saved_1_35_aed)
                    + " %3$s", couponCode, StringUtils.formatFloatPrice(dicount), AppPreferences.getInstance().getCurrencyValue()));
        else
            tvDes.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.offer_paylessnew_applied), couponCode, StringUtils.formatFloatPrice(dicount)));
    }

    /**
     * Hides the divider, offer info, description and delete views and shows the explore icon, so
     * only the apply title and icon remain. The colours and texts of the hidden views are left as
     * they were, since they are not shown.
     */
    public void showNoCoupon() {
        clMain.setBackground(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.gray_ripple));
        vDivider.setVisibility(View.GONE);
        tvOfferInfo.setVisibility(View.GONE);
        tvDes.setVisibility(View.GONE);
        tvDeleteCoupon.setVisibility(View.GONE);
        ivExploreCoupons.setVisibility(View.VISIBLE);
        tvTitle.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.apply_coupon));

    }


    /**
     * Callbacks get only the adapter position captured at tap time, not the coupon data, so the
     * receiver must look up the item itself.
     */
    public interface CouponActionListener {
        void onItemClicked(int position);
        void onOfferInfoClicked(int position);
        void onDeleteCouponClicked(int position);
    }
}
