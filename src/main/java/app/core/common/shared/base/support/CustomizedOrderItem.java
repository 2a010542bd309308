package app.core.common.shared.base.support;

import com.torlevex.api.db.entity.menu.ProductDbDto;

import t.tc.mtm.slky.cegcp.inappui.CartItemWrapper;

/**
 * A menu product with the customisation chosen for it and its unit price, as it goes into the cart.
 */
public class CustomizedOrderItem {

    public ProductDbDto product;
    public CartItemWrapper customization;
    public float price;

    public CustomizedOrderItem(ProductDbDto product, CartItemWrapper customization, float price) {
        this.product = product;
        this.customization = customization;
        this.price = price;
    }

    public ProductDbDto getProduct() {
        return product;
    }

    public CartItemWrapper getCustomization() {
        return customization;
    }

    public float getPrice() {
        return price;
    }
}
