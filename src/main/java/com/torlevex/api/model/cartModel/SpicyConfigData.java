package com.torlevex.api.model.cartModel;

/**
 * One spice-level choice kept as JSON in a cart line's note.
 */
public class SpicyConfigData {
}
