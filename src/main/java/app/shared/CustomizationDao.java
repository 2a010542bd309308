package app.shared;

import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.OrderItemWrapper;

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

    /** Deletes the saved customizations of the given lines: each line's item JSON names its product. */
    default void deleteAll(List<OrderItemWrapper> customizations) {
        for (OrderItemWrapper customization : customizations) {
            deleteByProductId(Converters.productFromJson(customization.getProductJson()).getId());
        }
    }
}
