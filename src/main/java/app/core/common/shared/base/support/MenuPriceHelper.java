package app.core.common.shared.base.support;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.dpod.MenuPriceModel;

import java.util.List;

/**
 * Puts a price configuration's prices on the menu's products: a product takes the price listed
 * under its menu key as its final price, and that entry's special price.
 */
public class MenuPriceHelper {

    public static final MenuPriceHelper INSTANCE = new MenuPriceHelper();

    public static MenuPriceHelper getInstance() {
        return INSTANCE;
    }

    /** A product with no entry under its menu key keeps the prices it has. */
    public void applyPrice(ProductDbDto product, List<MenuPriceModel> prices) {
        if (product == null || prices == null || product.getMenuKey() == null) {
            return;
        }
        for (MenuPriceModel price : prices) {
            if (price != null && product.getMenuKey().equals(price.getItemKey())) {
                product.setFinalPrice(price.getPrice());
                product.setSpecialPrice(price.getSpecialPrice());
                return;
            }
        }
    }
}
