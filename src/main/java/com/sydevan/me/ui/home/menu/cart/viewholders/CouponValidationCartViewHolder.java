/*
 * Shows the cart's coupon state as one row and reports delete and terms taps to a
 * CouponActionListener by adapter position. bind sorts the input into one of three states using
 * the coupon code and the cart validation response. It then applies one of two looks: the applied
 * style only for a valid coupon, and the not-applied style for both an invalid coupon and no
 * coupon at all. The coupon code is kept in a field because the applied style puts it into the
 * offer text.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.ui.home.menu.cart.CartConstants;
import com.hardees.uae.R;

import java.util.List;

import app.shared.AppResources;
import app.shared.StringUtils;

public class CouponValidationCartViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_delete)
    public AppCompatTextView tvDelete;
    @BindView(R.id.iv_image)
    public AppCompatImageView ivImage;
    @BindView(R.id.cl_main)
    public ConstraintLayout clMain;
    @BindView(R.id.tv_offer_text)
    public AppCompatTextView tvOfferText;
    @BindView(R.id.tv_terms)
    public AppCompatTextView tvTerms;
    public CouponActionListener listener;

    /**
     * Set at the start of each bind. applyCouponStyle reads it, so that method must run after bind
     * has stored the code.
     */
    public String couponCode;

    public CouponValidationCartViewHolder(View itemView, CouponActionListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(v -> {

        });

        // Terms taps are wired by hand here, while delete taps reach onClick through the
        // ButterKnife binding.
        tvTerms.setOnClickListener(v -> {
           listener.onTermsClick(getAdapterPosition());
        });
    }

    public void bind(String couponCode, CartValidationResModel validationResModel, List<Integer> updateFieldsCodeList) {
        this.couponCode = couponCode;
        CartConstants.CouponValidationEnum couponValidationEnum;
        // A blank code or a missing response counts as no coupon, whatever the response holds.
        if(!StringUtils.isBlank(couponCode) && validationResModel != null) {
            // Only a couponApplied value of exactly 1 counts as valid; for example, a present code
            // with a value of 0 gives INVALID_COUPON.
            if (validationResModel.getCouponApplied() == 1) {
                couponValidationEnum = CartConstants.CouponValidationEnum.VALID_COUPON;
            } else {
                couponValidationEnum = CartConstants.CouponValidationEnum.INVALID_COUPON;
            }
        } else
            couponValidationEnum = CartConstants.CouponValidationEnum.NO_COUPON;

        // INVALID_COUPON and NO_COUPON share the not-applied style, so the delete action stays
        // visible in both.
        if (CartConstants.CouponValidationEnum.VALID_COUPON == couponValidationEnum) {
            applyCouponStyle();
        } else {
            applyNotAppliedStyle();
        }
    }

    /**
     * Both style methods set the same eight properties: delete visibility, color and text; offer
     * text and color; icon and icon tint; and frame background. Switching state therefore fully
     * overwrites the previous look of a recycled row.
     */
    public final void applyCouponStyle() {
        tvDelete.setVisibility(View.VISIBLE);
        tvDelete.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.red_cart_back));
        tvDelete.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.delete));
        // The stored coupon code is substituted into the applied-offer string resource.
        tvOfferText.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.offer_kfc60_applied), couponCode));
        tvOfferText.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.cart_dotted_green));
        ivImage.setImageDrawable(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ic_coupon_applied));
        ivImage.setBackgroundTintList(AppResources.Companion.getInstance(App.getAppContext()).getColorStateList(R.color.cart_dotted_green));
        clMain.setBackground(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.dotted_green_rect));
    }

    public final void applyNotAppliedStyle() {
        tvDelete.setVisibility(View.VISIBLE);
        tvDelete.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.red_cart_back));
        tvDelete.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.delete));
        tvOfferText.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.offer_not_applied));
        tvOfferText.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.cart_dotted_yellow));
        ivImage.setImageDrawable(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ic_offer_not_applied));
        ivImage.setBackgroundTintList(AppResources.Companion.getInstance(App.getAppContext()).getColorStateList(R.color.cart_dotted_yellow));
        clMain.setBackground(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.dotted_yellow_rect));
    }

    /**
     * Only the delete view is bound to this method through ButterKnife, so the switch has a single
     * case. The position is read at click time.
     */
    @OnClick({R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                listener.onDeleteClick(getAdapterPosition());
                break;
        }

    }

    public interface CouponActionListener {
        void onDeleteClick(int adapterPosition);

        void onTermsClick(int adapterPosition);
    }
}
