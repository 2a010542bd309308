package app.shared;

/**
 * Data access for t_customization: the customizations saved for products.
 */
public interface CustomizationDao {
    void deleteAll();
}
