package com.sydevan.me.data.model;

import t.tc.mtm.slky.cegcp.inappui.CounterState;

/**
 * State of the menu load: running or not, the code it ended with (200 a new menu, 304 or another
 * code the cached one kept, 0 none) and whether the cart's review started it. The cart and menu
 * screens read the same state as the CounterState it is (flag, count, active).
 */
public class MenuStatusModel extends CounterState {

    public MenuStatusModel(Boolean progress, int error, boolean reviewFromCart) {
        super(progress, error, reviewFromCart);
    }

    public Boolean getProgress() {
        return getFlag();
    }

    public int getError() {
        return getCount();
    }

    public boolean isReviewFromCart() {
        return getActive();
    }
}
