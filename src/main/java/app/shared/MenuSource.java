package app.shared;

import com.sydevan.me.data.db.entity.StoreMenuDbDto;

import java.util.List;

/**
 * A t_store_menu row with its categories (t_category_menu rows of the same langMenuId), each with its
 * products.
 */
public class MenuSource {

    public StoreMenuDbDto storeMenu;

    public List<CategoryEntry> categories;

    public StoreMenuDbDto getStoreMenu() {
        return storeMenu;
    }

    public List<CategoryEntry> getCategories() {
        return categories;
    }
}
