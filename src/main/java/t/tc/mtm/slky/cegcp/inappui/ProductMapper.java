package t.tc.mtm.slky.cegcp.inappui;

import com.sydevan.me.data.model.AddressSubType;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the home row's products that the order mode serves: a product with a service-mode list is
 * offered only in those modes (order type 1 pickup, 2 delivery, 4 dine-in, 6 carhop); with no order
 * mode yet (0) every product stays.
 */
public class ProductMapper {

    public List<ProductEntry> map(List<ProductEntry> entries, int orderType) {
        List<ProductEntry> mapped = new ArrayList<>();
        for (ProductEntry entry : entries) {
            List<AddressSubType> modes = entry.getProduct().getmServiceModeList();
            if (orderType == 0 || modes == null || modes.isEmpty()) {
                mapped.add(entry);
                continue;
            }
            for (AddressSubType mode : modes) {
                if (modeName(orderType).equalsIgnoreCase(mode.getType())) {
                    mapped.add(entry);
                    break;
                }
            }
        }
        return mapped;
    }

    private static String modeName(int orderType) {
        switch (orderType) {
            case 1: return "PICKUP";
            case 2: return "DELIVERY";
            case 4: return "DINEIN";
            case 6: return "CARHOP";
            default: return "";
        }
    }
}
