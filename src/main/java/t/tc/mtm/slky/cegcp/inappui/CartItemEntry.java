package t.tc.mtm.slky.cegcp.inappui;

/**
 * A cart line of the product being customised: its index in the cart and its customisation.
 */
public class CartItemEntry {

    public int cartIndex;
    public CartItemWrapper cartItem;

    public int getCartIndex() {
        return cartIndex;
    }

    public CartItemWrapper getCartItem() {
        return cartItem;
    }
}
