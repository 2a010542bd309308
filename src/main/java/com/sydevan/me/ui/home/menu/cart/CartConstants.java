package com.sydevan.me.ui.home.menu.cart;

/**
 * States of the cart's coupon and of its lines.
 */
public class CartConstants {

    public enum CouponValidationEnum {
        NO_COUPON,
        VALID_COUPON,
        INVALID_COUPON,
        SURPRISE_INVLID_COUPON
    }

    public enum CartItemAvailability {
        AVAILABLE,
        NOT_AVAILABLE
    }
}
