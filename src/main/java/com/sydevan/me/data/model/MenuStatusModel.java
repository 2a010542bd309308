package com.sydevan.me.data.model;

/**
 * State of the menu load: running or not, the code it ended with (200 a new menu, 304 or another
 * code the cached one kept, 0 none) and whether the cart's review started it.
 */
public class MenuStatusModel {

    public final Boolean progress;

    public final int error;

    public final boolean reviewFromCart;

    public MenuStatusModel(Boolean progress, int error, boolean reviewFromCart) {
        this.progress = progress;
        this.error = error;
        this.reviewFromCart = reviewFromCart;
    }

    public Boolean getProgress() {
        return progress;
    }

    public int getError() {
        return error;
    }

    public boolean isReviewFromCart() {
        return reviewFromCart;
    }
}
