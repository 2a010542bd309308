package app.core.module.shared.common.inappui;

import com.sydevan.me.util.AnalyticsUtils;
import com.torlevex.api.db.entity.menu.ProductDbDto;

/**
 * The make-it-a-meal event of a product added to the cart without the meal step: MenuViewModel
 * sends it while the make-it-a-meal option is off, and the add goes on as a "Proceed" (as
 * MenuRepository.trackProductLinks reports an add without meal links).
 */
public class BundleHelper {

    public void sendEvent(ProductDbDto product) {
        AnalyticsUtils.trackMakeItAMeal(product, "Proceed");
    }
}
