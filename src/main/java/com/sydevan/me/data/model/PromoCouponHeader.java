/*
 * Serves as a cart row that carries a coupon validation status for the cart screen to show.
 */
package com.sydevan.me.data.model;

import com.sydevan.me.ui.home.menu.cart.CartConstants;

import app.shared.CartRow;

public class PromoCouponHeader implements CartRow {

	public CartConstants.CouponValidationEnum couponValidStatus;

	public PromoCouponHeader(CartConstants.CouponValidationEnum couponValidStatus) {
		this.couponValidStatus = couponValidStatus;
	}

	public CartConstants.CouponValidationEnum getCouponValidStatus() {
		return couponValidStatus;
	}

	public void setCouponValidStatus(CartConstants.CouponValidationEnum couponValidStatus) {
		this.couponValidStatus = couponValidStatus;
	}

	/**
	 * Each instance reports the same view type, 2, whatever its coupon status is.
	 */
	@Override
	public int getItemViewType() {
		return 2;
	}
	
}
