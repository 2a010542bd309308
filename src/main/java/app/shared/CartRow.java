package app.shared;

import com.torlevex.api.model.ICartItem;

/**
 * A row of the cart list; its view type picks the view holder. The same row kind as torlevex's
 * ICartItem, so either cart adapter takes these rows.
 */
public interface CartRow extends ICartItem {

    int getItemViewType();
}
