/*
 * A cart list row that carries a coupon validation status and always reports item view type 3
 * through CartRow.
 */
package com.sydevan.me.data.model;

import com.sydevan.me.ui.home.menu.cart.CartConstants;

import app.shared.CartRow;

public class ApplyCoupon implements CartRow {

    public CartConstants.CouponValidationEnum couponValStatus;

    public CartConstants.CouponValidationEnum getCouponValStatus() {
        return couponValStatus;
    }

    public void setCouponValStatus(CartConstants.CouponValidationEnum couponValStatus) {
        this.couponValStatus = couponValStatus;
    }

    @Override
    public int getItemViewType() {
        // The value is fixed for every instance, whatever couponValStatus holds.
        return 3;
    }


}
