package app.shared;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Readies a category's products for the menu: each product once (its first row), carrying its
 * favourite and previous-order marks from the ids stored in t_fav_products and
 * t_prev_ordered_products when its own rows lack them.
 */
public class ProductFilter {

    public List<ProductItem> filter(List<ProductItem> products, Set<Integer> favouriteIds, Set<Integer> prevOrderedIds) {
        List<ProductItem> result = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        for (ProductItem item : products) {
            if (item.getProduct() == null || !seen.add(item.getProduct().getId())) continue;
            int id = item.getProduct().getId();
            if (item.favorite == null && favouriteIds.contains(id)) {
                item.favorite = new FavoriteProductEntity(0, id, null);
            }
            if (item.prevOrdered == null && prevOrderedIds.contains(id)) {
                item.prevOrdered = new PrevOrderedProductEntity();
                item.prevOrdered.setId(id);
            }
            result.add(item);
        }
        return result;
    }
}
