package app.core.common.shared.base.support;

import com.torlevex.api.db.entity.menu.ProductDbDto;

/**
 * The key under which a product's cart and customization state is kept: a product can be listed
 * under several parents, so its id alone does not name one entry.
 */
public class ProductKeyHelper {

    /**
     * The product id and its parent id joined with an underscore; for example, 12 under 3 gives
     * "12_3".
     */
    public static String getProductAndParentId(ProductDbDto product) {
        return product.getId() + "_" + product.getParentId();
    }
}
