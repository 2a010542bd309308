package app.core.common.shared.base.support;

import app.shared.CartItem;
import com.torlevex.api.db.entity.menu.ProductDbDto;

import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.OrderItemWrapper;
import t.tc.mtm.slky.cegcp.inappui.TransactionRecord;

/**
 * What the cart and the saved customizations hold for one product of the menu list: its cart
 * lines, its saved customization, its favourite record and whether it was ordered before, keyed by
 * ProductKeyHelper.getProductAndParentId.
 */
public class ProductCartState {

    public ProductDbDto product;
    public TransactionRecord record;
    public OrderItemWrapper customization;
    public List<CartItem> cartInfo;
    public boolean previousOrder;
    public boolean subCategoryOrder;

    public ProductDbDto getProduct() {
        return product;
    }

    public TransactionRecord getRecord() {
        return record;
    }

    public OrderItemWrapper getCustomization() {
        return customization;
    }

    public List<CartItem> getCartInfo() {
        return cartInfo;
    }

    /**
     * Whether the product was in one of the user's previous orders.
     */
    public boolean isPreviousOrder() {
        return previousOrder;
    }

    /**
     * Whether that previous order came through the product's sub-category.
     */
    public boolean isSubCategoryOrder() {
        return subCategoryOrder;
    }

    /**
     * The menu rows read the product's quantity and favourite through this.
     */
    public ProductCartState getDetails() {
        return this;
    }

    /**
     * The units of the product in the cart: the sum of its cart lines' quantities.
     */
    public int getQuantity() {
        int quantity = 0;
        if (cartInfo != null) {
            for (CartItem line : cartInfo) {
                quantity += line.getQuantity();
            }
        }
        return quantity;
    }

    /** A favourite's state carries its favourite record (MenuCache.postFavouriteStates). */
    public boolean isFavourite() {
        return record != null;
    }
}
