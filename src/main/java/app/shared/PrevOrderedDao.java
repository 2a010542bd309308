package app.shared;

import java.util.List;

/**
 * Data access for t_prev_ordered_products: the products the user ordered before.
 */
public interface PrevOrderedDao {
    void insert(PrevOrderedProductEntity product);

    List<PrevOrderedProductEntity> getAll();

    void deleteAll();
}
