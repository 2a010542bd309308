package app.shared;

import com.sydevan.me.data.db.entity.ProductDbDto;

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
}
