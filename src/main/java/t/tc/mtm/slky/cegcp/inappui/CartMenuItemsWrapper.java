package t.tc.mtm.slky.cegcp.inappui;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.ICartItem;

import java.util.List;

/**
 * The cart list's complete-the-meal row (view type 4): the suggested products, offered beside the
 * cart lines. Removing its last product drops the row.
 */
public class CartMenuItemsWrapper implements ICartItem {

    public final List<ProductDbDto> products;

    public CartMenuItemsWrapper(List<ProductDbDto> products) {
        this.products = products;
    }

    public List<ProductDbDto> getProducts() {
        return products;
    }

    @Override
    public int getItemViewType() {
        return 4;
    }
}
