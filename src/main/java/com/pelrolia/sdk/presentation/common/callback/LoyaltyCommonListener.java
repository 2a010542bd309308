package com.pelrolia.sdk.presentation.common.callback;

/**
 * The confirm and dismiss actions of a loyalty dialog or link. Most callers act only on confirm.
 */
public interface LoyaltyCommonListener {

    void positiveAction();

    default void negativeAction() {
    }
}
