package app.core.common.shared.base.support;

import com.google.gson.Gson;
import com.torlevex.api.db.entity.menu.ProductDbDto;

import app.shared.CartCustomization;
import app.shared.CartItem;
import t.tc.mtm.slky.cegcp.inappui.CartItemWrapper;

/**
 * A cart line being built from the menu's product (the catalogue's record) and the customisation
 * chosen for it, as the cart table stores it (app.shared CartItem with the database's product
 * record, the same JSON fields).
 */
public class CartItemRequest {

    public final CartItem cartItem = new CartItem();
    public CartCustomization customization;

    /** The line starts with the customisation's quantity, 1 without one. */
    public static CartItemRequest from(CartItemWrapper customization) {
        CartItemRequest request = new CartItemRequest();
        request.cartItem.setQuantity(customization != null && customization.getQuantity() > 0 ? customization.getQuantity() : 1);
        return request;
    }

    /** The product, its ids and the line's prices at the given unit price. */
    public void setProductDetails(ProductDbDto product, CartItemWrapper customization, float unitPrice, String note) {
        Gson gson = new Gson();
        cartItem.setProduct(gson.fromJson(gson.toJson(product), com.sydevan.me.data.db.entity.ProductDbDto.class));
        // The catalogue's record names its bundle options "steps", the cart's "bundleProductOptions".
        cartItem.getProduct().setBundleProductOptions(product.getBundleProductOptions());
        cartItem.setProductId(product.getId());
        cartItem.setProdId(product.getId());
        cartItem.setCartTableProductId(product.getId());
        cartItem.setOriginalPrice(cartItem.getQuantity() * unitPrice);
        cartItem.setSellingPrice(cartItem.getQuantity() * unitPrice);
    }

    /** The chosen options as the line's saved customisation; none without a customisation. */
    public void setCustomizations(ProductDbDto product, CartItemWrapper customization) {
        if (customization == null || customization.getCustomization() == null) {
            return;
        }
        Gson gson = new Gson();
        this.customization = new CartCustomization();
        this.customization.setCustomizationTableProductId(product.getId());
        this.customization.setIsAddOnAdded(customization.getAddOnSelected());
        this.customization.setCustomization(gson.fromJson(gson.toJson(customization.getCustomization()), com.sydevan.me.data.db.entity.CustomizationUiDto.class));
        cartItem.setCustomization(this.customization);
    }

    public CartItem getCartItem() {
        return cartItem;
    }

    public CartCustomization getCustomization() {
        return customization;
    }
}
