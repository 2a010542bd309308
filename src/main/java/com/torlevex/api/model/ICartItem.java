package com.torlevex.api.model;

/**
 * A row of the cart list; its view type picks the view holder.
 */
public interface ICartItem {

    int getItemViewType();
}
