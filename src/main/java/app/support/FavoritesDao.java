package app.support;

import java.util.List;

import app.shared.FavoriteProductEntity;

/**
 * Data access for t_fav_products: the products marked as favourites.
 */
public interface FavoritesDao {
    void insert(FavoriteProductEntity favorite);

    List<FavoriteProductEntity> getAll();

    void deleteAll();
    void delete(int productId);
}
