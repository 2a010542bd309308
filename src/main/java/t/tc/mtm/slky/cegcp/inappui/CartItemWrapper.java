package t.tc.mtm.slky.cegcp.inappui;

import com.torlevex.api.db.entity.menu.CustomizationUiDto;

/**
 * The customisation being built for a product: the chosen bundle, size and item options, whether
 * an add-on is selected, the quantity, and the saved line it edits.
 */
public class CartItemWrapper implements Cloneable {

    public int productId;
    public CustomizationUiDto customization = new CustomizationUiDto();
    public int addOnSelected;
    public int quantity;
    public OrderItemWrapper cartItem;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public CustomizationUiDto getCustomization() {
        return customization;
    }

    public void setCustomization(CustomizationUiDto customization) {
        this.customization = customization;
    }

    public int getAddOnSelected() {
        return addOnSelected;
    }

    public void setAddOnSelected(int addOnSelected) {
        this.addOnSelected = addOnSelected;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public OrderItemWrapper getCartItem() {
        return cartItem;
    }

    public void setCartItem(OrderItemWrapper cartItem) {
        this.cartItem = cartItem;
    }

    /**
     * The options are copied too, so editing the copy leaves the saved customisation as it was.
     */
    @Override
    public CartItemWrapper clone() throws CloneNotSupportedException {
        CartItemWrapper copy = (CartItemWrapper) super.clone();
        if (customization != null) {
            copy.customization = (CustomizationUiDto) customization.clone();
        }
        return copy;
    }
}
