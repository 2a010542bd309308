package app.shared;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.entity.ProductServices;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders products by whether the current order mode serves them. The delivery type is the saved
 * address's: 1 pickup, 2 delivery, 4 dine-in, 5 drive-thru, 6 car-hop; any other (0, 3: no mode
 * chosen yet) serves every product.
 */
public class ProductSorter {

    /** True when the product has no services list or its flag for the delivery type is set. */
    public boolean isAvailable(ProductDbDto product, int deliveryType) {
        ProductServices services = product.getServices();
        if (services == null) {
            return true;
        }
        switch (deliveryType) {
            case 1:
                return services.getTakeAway() == 1;
            case 2:
                return services.getDelivery() == 1;
            case 4:
                return services.getDineIn() == 1;
            case 5:
                return services.getDriveThru() == 1;
            case 6:
                return services.getCarHop() == 1;
            default:
                return true;
        }
    }

    /** The cart lines, those the mode serves first, each group in its former order. */
    public List<CartEntry> sort(List<CartEntry> entries, int deliveryType) {
        List<CartEntry> available = new ArrayList<>();
        List<CartEntry> unavailable = new ArrayList<>();
        for (CartEntry entry : entries) {
            if (entry.getProduct() == null || isAvailable(entry.getProduct(), deliveryType)) available.add(entry);
            else unavailable.add(entry);
        }
        available.addAll(unavailable);
        return available;
    }

    /** The menu items, those the mode serves first, each group in its former order. */
    public List<ProductItem> sort(Iterable<ProductItem> items, int deliveryType) {
        List<ProductItem> available = new ArrayList<>();
        List<ProductItem> unavailable = new ArrayList<>();
        for (ProductItem item : items) {
            if (item.getProduct() == null || isAvailable(item.getProduct(), deliveryType)) available.add(item);
            else unavailable.add(item);
        }
        available.addAll(unavailable);
        return available;
    }
}
