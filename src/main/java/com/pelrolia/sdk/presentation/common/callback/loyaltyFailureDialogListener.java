package com.pelrolia.sdk.presentation.common.callback;

/**
 * The buttons of the loyalty failure, store and replace-coupon dialogs.
 */
public interface loyaltyFailureDialogListener {

    void crossButtonClicked();

    void positiveButtonClicked();

    default void termsConditionClicked() {
    }
}
