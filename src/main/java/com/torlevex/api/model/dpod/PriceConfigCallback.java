package com.torlevex.api.model.dpod;

/**
 * Tells the home screen that the menu configuration or the price configuration changed.
 */
public class PriceConfigCallback {

    public final boolean menuConfigChanged;

    public final boolean priceConfigChanged;

    public PriceConfigCallback(boolean menuConfigChanged, boolean priceConfigChanged) {
        this.menuConfigChanged = menuConfigChanged;
        this.priceConfigChanged = priceConfigChanged;
    }
}
