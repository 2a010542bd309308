package t.tc.mtm.slky.cegcp.inappui;

import com.sydevan.me.data.cartModel.CartValidationResModel;

/**
 * The cart a cart token names, as CartViewModel.loadValidation posts it: the server's cart.
 */
public class CartDetails {

    public final CartValidationResModel cart;

    public CartDetails(CartValidationResModel cart) {
        this.cart = cart;
    }
}
