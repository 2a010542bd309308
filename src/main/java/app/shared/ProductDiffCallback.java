package app.shared;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

/**
 * Diffs product rows: the same product id is the same row; a row is unchanged while its name and
 * the quantity of it in the cart stay the same.
 */
public class ProductDiffCallback extends DiffUtil.ItemCallback<ProductItem> {

    @Override
    public boolean areItemsTheSame(@NonNull ProductItem oldItem, @NonNull ProductItem newItem) {
        return oldItem.getProduct().getId() == newItem.getProduct().getId();
    }

    @Override
    public boolean areContentsTheSame(@NonNull ProductItem oldItem, @NonNull ProductItem newItem) {
        return Objects.equals(oldItem.getProduct().getName(), newItem.getProduct().getName())
                && cartQuantity(oldItem.getCartItems()) == cartQuantity(newItem.getCartItems());
    }

    private static int cartQuantity(List<CartItem> cartItems) {
        int quantity = 0;
        if (cartItems != null) {
            for (CartItem cartItem : cartItems) {
                quantity += cartItem.getQuantity();
            }
        }
        return quantity;
    }
}
