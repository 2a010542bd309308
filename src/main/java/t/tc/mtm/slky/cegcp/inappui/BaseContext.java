package t.tc.mtm.slky.cegcp.inappui;

import androidx.recyclerview.widget.DiffUtil;

import com.torlevex.api.model.ICartItem;

import app.shared.CartItem;

/**
 * Diffs the cart screen's rows (CartAdapter, CartItemsAdapter): rows of one view type are the same
 * row, cart lines (type 0) only when their cart ids match; a row's contents count as unchanged
 * only when it is the same object, so a new list rebinds its rows.
 */
public class BaseContext extends DiffUtil.ItemCallback<ICartItem> {

    @Override
    public boolean areItemsTheSame(ICartItem oldItem, ICartItem newItem) {
        if (oldItem.getItemViewType() != newItem.getItemViewType()) {
            return false;
        }
        if (oldItem instanceof CartItem && newItem instanceof CartItem) {
            return ((CartItem) oldItem).getCartId() == ((CartItem) newItem).getCartId();
        }
        return true;
    }

    @Override
    public boolean areContentsTheSame(ICartItem oldItem, ICartItem newItem) {
        return oldItem == newItem;
    }
}
