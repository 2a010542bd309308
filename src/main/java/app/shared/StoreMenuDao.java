package app.shared;

import com.sydevan.me.data.db.entity.StoreMenuDbDto;

import io.reactivex.Maybe;

/**
 * Data access for t_store_menu: the cached store menus.
 */
public interface StoreMenuDao {
    void insert(StoreMenuDbDto storeMenu);

    void deleteByLangMenuId(String langMenuId);

    void deleteAll();

    /** The menu stored under the key, or nothing. */
    Maybe<StoreMenuDbDto> getMenu(String langMenuId);

    boolean hasMenu(String langMenuId);
}
