package app.common.module.shared.core.support;

import com.sydevan.me.data.db.entity.ProductDbDto;

import app.shared.CartItem;
import t.tc.mtm.slky.cegcp.inappui.DateUtils2;

/**
 * Checks on a menu product that the home's limited-offer category makes.
 */
public final class ProductUtils {

    /**
     * Whether the product is offered now: one of today's display slots holds the session time, the
     * check the cart makes on its lines (DateUtils2.applyOpeningHours).
     */
    public static boolean isAvailable(ProductDbDto product) {
        CartItem line = new CartItem();
        line.setProduct(product);
        return DateUtils2.applyOpeningHours(line);
    }
}
