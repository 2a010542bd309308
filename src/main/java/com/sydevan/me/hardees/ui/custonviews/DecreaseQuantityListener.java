/*
 * Callback given to the quantity confirmation handler when the stepper decrements. On success it
 * pushes the click-time quantity minus one into the stepper's quantitySubject. On error it puts
 * the minimum into the message and shows it in a dialog.
 */
package com.sydevan.me.hardees.ui.custonviews;

import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.util.DialogHelper;
import com.sydevan.me.data.model.Event;

public class DecreaseQuantityListener implements AddToCartView.QuantityCallback {
    public final int quantity;
    public final HardeesCartStepperView cartStepperView;

    public DecreaseQuantityListener(HardeesCartStepperView cartStepperView, int quantity) {
        this.cartStepperView = cartStepperView;
        this.quantity = quantity;
    }

    @Override
    public void onQuantityError(int minValue, String message, String placeHoldingString) {
        // Replaces every occurrence of the placeholder, e.g. minValue 2 turns "Minimum is {n}"
        // into "Minimum is 2".
        message = message.replace(placeHoldingString, String.format("%d", minValue));
        DialogHelper.showOopsDialog(cartStepperView.getContext(), message);
    }

    @Override
    public void onSuccess() {
        cartStepperView.quantitySubject.onNext(new Event<>(quantity - 1));
    }
}
