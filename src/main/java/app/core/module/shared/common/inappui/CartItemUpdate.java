package app.core.module.shared.common.inappui;

import com.torlevex.api.db.entity.menu.ProductDbDto;

import java.util.List;

import app.core.main.shared.common.inappui.AddOnItem;
import t.tc.mtm.slky.cegcp.inappui.CartItemWrapper;

/**
 * A product just added to the cart with its customisation and add-ons, as the menu view model
 * publishes it to the product detail screen (which tab to show and whether the product came from
 * outside the menu are left at their defaults: the first, no).
 */
public class CartItemUpdate {

    public ProductDbDto product;
    public CartItemWrapper customization;
    public List<AddOnItem> addOns;
    public int index;
    public boolean external;

    public ProductDbDto getProduct() {
        return product;
    }

    public void setProduct(ProductDbDto product) {
        this.product = product;
    }

    public CartItemWrapper getCustomization() {
        return customization;
    }

    public void setCustomization(CartItemWrapper customization) {
        this.customization = customization;
    }

    public List<AddOnItem> getAddOns() {
        return addOns;
    }

    public void setAddOns(List<AddOnItem> addOns) {
        this.addOns = addOns;
    }

    public int getIndex() {
        return index;
    }

    public boolean isExternal() {
        return external;
    }
}
