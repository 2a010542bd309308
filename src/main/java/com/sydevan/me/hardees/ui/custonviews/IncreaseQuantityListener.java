/*
 * Callback given to the confirmation handler when the stepper increments. onSuccess pushes the
 * click-time quantity plus one into quantitySubject. onQuantityError substitutes the maximum for
 * every placeholder in the message and shows it in a dialog.
 */
package com.sydevan.me.hardees.ui.custonviews;

import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.util.DialogHelper;
import com.sydevan.me.data.model.Event;

public class IncreaseQuantityListener implements AddToCartView.QuantityCallback {
    public final int quantity;
    public final HardeesCartStepperView cartStepperView;

    public IncreaseQuantityListener(HardeesCartStepperView cartStepperView, int quantity) {
        this.cartStepperView = cartStepperView;
        this.quantity = quantity;
    }

    @Override
    public void onQuantityError(int maxValue, String message, String placeHoldingString) {
        message = message.replace(placeHoldingString, String.format("%d", maxValue));
        DialogHelper.showOopsDialog(cartStepperView.getContext(), message);
    }

    @Override
    public void onSuccess() {
        // Uses the quantity captured at click time, not the subject's current value. A captured 3
        // emits 4 even if the subject changed in the meantime.
        cartStepperView.quantitySubject.onNext(new Event<>(quantity + 1));
    }
}
