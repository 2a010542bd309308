package com.torlevex.api.model.dpod;

/**
 * One price of a price configuration, as the price service lists them.
 */
public class MenuPriceModel {
}
