package com.sydevan.me.ui.home.menu.checkout;

import androidx.lifecycle.Observer;

import com.sydevan.me.util.CartSpanUtils;

/**
 * Takes the order id the checkout view model hands out once the cart is validated with Firestore
 * enabled: keeps it on the checkout screen and starts watching that order's document. Blank ids
 * are ignored.
 */
public class DeliveryTimeObserver implements Observer<String> {

    private final CheckOutFragment fragment;

    public DeliveryTimeObserver(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String orderId) {
        if (!CartSpanUtils.isNullOrBlank(orderId)) {
            CheckOutFragment.setOrderId(fragment, orderId);
            fragment.dialogController.startListening(orderId, fragment.checkoutViewModel.getRetryWaitTime(),
                    fragment.checkoutViewModel.getRetryCount(), fragment.checkoutViewModel.getUserId());
        }
    }
}
