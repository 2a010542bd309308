package t.tc.mtm.slky.cegcp.inappui;

import app.shared.CartItem;

/**
 * A cart line in the edit-cart screen with the quantity the user set there.
 */
public class EditableCartItem {

    public final CartItem cartItem;
    public int quantity;

    public EditableCartItem(CartItem cartItem) {
        this.cartItem = cartItem;
        this.quantity = cartItem.getQuantity();
    }

    public CartItem getCartItem() {
        return cartItem;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
