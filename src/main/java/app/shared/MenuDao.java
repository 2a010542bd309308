package app.shared;

import androidx.lifecycle.LiveData;

/**
 * Reads a whole stored menu: the store menu, its categories and their products.
 */
public interface MenuDao {
    /** Follows the menu stored under the key (language#menuId#menuTempId#COUNTRY); null while none is. */
    LiveData<MenuSource> getMenu(String langMenuId);
}
