package app.shared;

import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.ArrayList;
import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.AnalyticsTracker;

/**
 * Reports the products the menu and the cart show to the event tracker (AnalyticsTracker): a
 * list's products as viewed items (each once until the lists are reset), the cart's lines and
 * quantities, and a product put in the cart.
 */
public class AddToCartTracker {

    public void track(ProductDbDto product) {
        AnalyticsTracker.trackAddToCart("cart", product, null, AppPreferences.getInstance().getCurrency(), product.getQty(), "Cart");
    }

    public void track(List<ProductItem> items) {
        trackProducts(items);
    }

    public void trackProducts(List<ProductItem> items) {
        AnalyticsTracker.trackViewItemList(products(items), AppPreferences.getInstance().getCurrency(), "menu");
    }

    public void trackMealProducts(List<ProductItem> items) {
        AnalyticsTracker.trackViewItemList(products(items), AppPreferences.getInstance().getCurrency(), "meal");
    }

    public void trackEntries(List<CartEntry> entries) {
        List<ProductDbDto> products = new ArrayList<>();
        for (CartEntry entry : entries) products.add(entry.getProduct());
        AnalyticsTracker.trackViewItemList(products, AppPreferences.getInstance().getCurrency(), "cart");
    }

    public void trackEntryCounts(List<CartEntry> entries) {
        int quantity = 0;
        for (CartEntry entry : entries) quantity += entry.getCartItem().getQuantity();
        AnalyticsTracker.trackViewCart(entries.size(), null, quantity, null);
    }

    private static List<ProductDbDto> products(List<ProductItem> items) {
        List<ProductDbDto> products = new ArrayList<>();
        for (ProductItem item : items) products.add(item.getProduct());
        return products;
    }
}
