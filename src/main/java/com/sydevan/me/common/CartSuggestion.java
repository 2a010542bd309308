package com.sydevan.me.common;

/**
 * A suggestion shown as a row of the cart list; its view type picks the view holder.
 */
public interface CartSuggestion {

    int getItemViewType();
}
