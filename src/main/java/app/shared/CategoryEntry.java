/*
 * Holds a menu category's model together with its product list. The public fields and the getters
 * read the same values, and only the product list has a setter.
 */
package app.shared;

import com.torlevex.api.model.menu.CategoryModel;

import java.util.List;

/**
 * A menu category with its products.
 */
public class CategoryEntry {

    public CategoryModel categoryInfo;

    public List<ProductItem> products;

    public CategoryModel getCategory() {
        return categoryInfo;
    }

    public List<ProductItem> getProducts() {
        return products;
    }

    public void setProducts(List<ProductItem> products) {
        this.products = products;
    }
}
