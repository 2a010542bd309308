package app.shared;

import com.sydevan.me.data.db.entity.StoreMenuDbDto;

/**
 * Data access for t_store_menu: the cached store menus.
 */
public interface StoreMenuDao {
    void insert(StoreMenuDbDto storeMenu);

    void deleteByLangMenuId(String langMenuId);

    void deleteAll();
}
