package com.pelrolia.sdk.presentation.common.callback;

/**
 * The button of a loyalty snackbar (refresh the points).
 */
public interface LoyaltySnackBarListener {

    void snackBarCtaClicked();
}
