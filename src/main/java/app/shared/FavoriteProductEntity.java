/*
 * Holds one favourite-product row. The ids and the product data come in through the constructor,
 * and only createdAt can change afterwards.
 */
package app.shared;

import com.sydevan.me.data.db.entity.ProductDbDto;

/**
 * A row of t_fav_products: a product marked as favourite.
 */
public class FavoriteProductEntity {

    public int favoriteProductTableProductId;

    public int id;

    /**
     * The constructor doesn't set it, so it reads 0 until setCreatedAt is called.
     */
    public long createdAt;

    /**
     * The constructor keeps the reference it is given.
     */
    public ProductDbDto productsV1;

    public FavoriteProductEntity(int favoriteProductTableProductId, int id, ProductDbDto productsV1) {
        this.favoriteProductTableProductId = favoriteProductTableProductId;
        this.id = id;
        this.productsV1 = productsV1;
    }

    public int getFavoriteProductTableProductId() {
        return favoriteProductTableProductId;
    }

    public int getId() {
        return id;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public ProductDbDto getProductsV1() {
        return productsV1;
    }
}
