package com.sydevan.me.data.model;

/**
 * What an edit of the cart did to a line.
 */
public enum EditCartItemType {
    ITEM_REMOVED,
    QUANTITY_CHANGE
}
