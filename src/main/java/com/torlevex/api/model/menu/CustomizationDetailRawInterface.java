package com.torlevex.api.model.menu;

/**
 * A customisation step of a product as the menu gives it; its option type tells which.
 */
public interface CustomizationDetailRawInterface {

    int getOptionType();
}
