package com.sydevan.me.ui.home.menu.checkout;

import com.sydevan.me.util.DialogHelper;

/**
 * Answers the checkout's "coupon not applied" notice. The notice only informs: its one button
 * closes it and the checkout goes on without the coupon.
 */
public class CouponNotAppliedListener implements DialogHelper.ConfirmListener {

    private final CheckOutFragment fragment;

    public CouponNotAppliedListener(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveBtnClick() {
    }

    @Override
    public void onNegativeBtnClick() {
    }
}
