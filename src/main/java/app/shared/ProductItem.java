/*
 * Holds a menu product with its customization, cart lines, favourite row and previous-order row as
 * public fields, read through getters. Only the product has a setter.
 */
package app.shared;

import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.List;

/**
 * A t_product_menu row with its customization, cart lines, favourite and previous-order rows.
 */
public class ProductItem implements Cloneable {

    public ProductDbDto product;

    public CartCustomization customization;

    public List<CartItem> cartItems;

    public FavoriteProductEntity favorite;

    public PrevOrderedProductEntity prevOrdered;

    public ProductDbDto getProduct() {
        return product;
    }

    public void setProduct(ProductDbDto product) {
        this.product = product;
    }

    public CartCustomization getCustomization() {
        return customization;
    }

    public List<CartItem> getCartItems() {
        return cartItems;
    }

    public FavoriteProductEntity getFavorite() {
        return favorite;
    }

    public PrevOrderedProductEntity getPrevOrdered() {
        return prevOrdered;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields by reference, so the clone shares the product, the cart list
        // and the other objects with the original.
        return super.clone();
    }
}
