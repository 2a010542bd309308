package app.shared;

import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.ArrayList;
import java.util.List;

/**
 * A t_cart row with its t_product_menu product (joined on langMenuIdProductId).
 */
public class CartEntry {

    public CartItem cartItem;

    public ProductDbDto product;

    public CartItem getCartItem() {
        return cartItem;
    }

    public CartItem getItem() {
        return cartItem;
    }

    public ProductDbDto getProduct() {
        return product;
    }

    /** Lines as joined reads (each line carries its product). */
    public static List<CartEntry> fromLines(List<CartItem> lines) {
        List<CartEntry> entries = new ArrayList<>();
        for (CartItem line : lines) {
            CartEntry entry = new CartEntry();
            entry.cartItem = line;
            entry.product = line.getProduct();
            entries.add(entry);
        }
        return entries;
    }
}
