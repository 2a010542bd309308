package app.core.common.shared.base.support;

import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;

import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.OrderItemWrapper;
import t.tc.mtm.slky.cegcp.inappui.TransactionRecord;

/**
 * What the cart and the saved customizations hold for one product of the menu list: its cart
 * lines, its saved customization and its favourite record, keyed by
 * ProductKeyHelper.getProductAndParentId.
 */
public class ProductCartState {

    public ProductDbDto product;
    public TransactionRecord record;
    public OrderItemWrapper customization;
    public List<CartTable> cartInfo;

    public ProductDbDto getProduct() {
        return product;
    }

    public TransactionRecord getRecord() {
        return record;
    }

    public OrderItemWrapper getCustomization() {
        return customization;
    }

    public List<CartTable> getCartInfo() {
        return cartInfo;
    }
}
