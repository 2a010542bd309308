/*
 * Callback that receives a single ProductDbDto through onProduct.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.torlevex.api.db.entity.menu.ProductDbDto;

public interface ProductCallback {
    void onProduct(ProductDbDto product);
}
