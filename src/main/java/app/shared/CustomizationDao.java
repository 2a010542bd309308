package app.shared;

import java.util.List;

/**
 * Data access for t_customization: the customizations saved for products.
 */
public interface CustomizationDao {
    void insert(CartCustomization customization);

    void update(CartCustomization customization);

    List<CartCustomization> getAll();

    void deleteById(int customizationId);

    void deleteByProductId(int productId);

    void deleteAll();
}
