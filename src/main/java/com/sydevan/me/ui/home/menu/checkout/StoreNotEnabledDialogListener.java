package com.sydevan.me.ui.home.menu.checkout;

import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener;

/**
 * Answers the checkout's "store not in the loyalty programme" notice: continuing or closing leaves
 * the checkout as it is; the terms link goes to the host's terms screen.
 */
public class StoreNotEnabledDialogListener implements loyaltyFailureDialogListener {

    private final CheckOutFragment fragment;

    public StoreNotEnabledDialogListener(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void crossButtonClicked() {
    }

    @Override
    public void positiveButtonClicked() {
    }

    @Override
    public void termsConditionClicked() {
        fragment.listener.termsConditionClicked();
    }
}
