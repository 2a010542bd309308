/*
 * Prepares a store menu for storage on a background thread. It stamps a combined language/menu key
 * on the menu, copies the menu's ids, language and country down into every category and product,
 * records the menu version in preferences, and adds a synthetic favourites category. Category keys
 * depend on the combined key, so that key must be set first. The task always reports true.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.os.AsyncTask;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.db.entity.menu.CategoryDbDto;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.db.entity.menu.StoreMenuDbDto;

import java.util.ArrayList;

public class MenuSyncTask extends AsyncTask<StoreMenuDbDto, Integer, Boolean> {
    @Override
    public Boolean doInBackground(StoreMenuDbDto... storeMenuDbDtos) {
        // Only the first argument is used; calling with no arguments throws
        // ArrayIndexOutOfBoundsException.
        StoreMenuDbDto store_menu_db_dto = storeMenuDbDtos[0];

        // Builds language#menuId#menuTempId#country; for example, language en, menu 5, template 2
        // and country SA give en#5#2#SA.
        store_menu_db_dto.setLangMenuId(store_menu_db_dto.getLanguage()+"#"+store_menu_db_dto.getMenuId()+
                "#"+store_menu_db_dto.getMenuTempId()+"#"+store_menu_db_dto.getCountry());
        PrefManager.getInstance().setMenuVersion(store_menu_db_dto.getVersion());
        ArrayList<CategoryDbDto> categories_list = new ArrayList<>();
        ArrayList<ProductDbDto> prod_list = new ArrayList<>();

        // A menu without categories skips both loops and gets no favourites category.
        if (store_menu_db_dto.getCategories() != null) {

            for (int catIndex = 0; catIndex < store_menu_db_dto.getCategories().size(); catIndex++) {

                CategoryDbDto category_db_dto = store_menu_db_dto.getCategories().get(catIndex);
                category_db_dto.setMenuId(store_menu_db_dto.getMenuId());
                category_db_dto.setLanguage(store_menu_db_dto.getLanguage());
                category_db_dto.setCountry(store_menu_db_dto.getCountry());
                category_db_dto.setMenuTempId(store_menu_db_dto.getMenuTempId());
                // Relies on the combined key set at the start of the method.
                category_db_dto.buildUniqueKey(store_menu_db_dto.getLangMenuId());
                category_db_dto.setFlags(store_menu_db_dto.getMenuId());
                category_db_dto.setIsToggle(store_menu_db_dto.getCategories().get(catIndex).getIsToggle());

                categories_list.add(category_db_dto);

                for (int prodIndex = 0; prodIndex < category_db_dto.getSortedProducts().size(); prodIndex++) {

                    ProductDbDto product_db_dto = category_db_dto.getSortedProducts().get(prodIndex);
                    // Each product takes its category id from the enclosing category, so products
                    // stay tied to the category that listed them.
                    product_db_dto.setCatId(category_db_dto.getCatId());
                    product_db_dto.setMenuId(store_menu_db_dto.getMenuId());
                    product_db_dto.setMenuTempId(store_menu_db_dto.getMenuTempId());
                    product_db_dto.setLanguage(store_menu_db_dto.getLanguage());
                    product_db_dto.setCountry(store_menu_db_dto.getCountry());
                    product_db_dto.setAllRelationId();

                    prod_list.add(product_db_dto);

                }

            }

        }

        saveMenu(store_menu_db_dto);
        // The favourites entry is added only after saving, and only when at least one category was
        // seen.
        if (categories_list.size() > 0) {
            CategoryDbDto favCategory = createFavoritesCategory(store_menu_db_dto);
            categories_list.add(favCategory);
        }
        return true;
    }

    public static CategoryDbDto createFavoritesCategory(final StoreMenuDbDto store_menu_db_dto) {
        CategoryDbDto favoritesCategory = new CategoryDbDto();
        // Uses the English name when the menu language equals the current locale language, and a
        // fixed Arabic name otherwise.
        if (store_menu_db_dto.getLanguage().equals(LocaleManager.Companion.getInstance().getLanguageCode())) {
            favoritesCategory.setName("Favorite Orders");
        } else {
            favoritesCategory.setName("الطلبات المفضلة");
        }
        // Uses a fixed position and category id of 100 for the favourites entry.
        favoritesCategory.setPosition(100);
        favoritesCategory.setCatId(100);
        favoritesCategory.setCountry(store_menu_db_dto.getCountry());
        favoritesCategory.setMenuTempId(store_menu_db_dto.getMenuTempId());
        favoritesCategory.setIsHidden("0");
        favoritesCategory.setIsToggle(0);
        favoritesCategory.setMenuId(store_menu_db_dto.getMenuId());
        favoritesCategory.setLanguage(store_menu_db_dto.getLanguage());
        favoritesCategory.buildUniqueKey(store_menu_db_dto.getLangMenuId());
        favoritesCategory.setFlags(store_menu_db_dto.getMenuId());
        return favoritesCategory;
    }

    public final void saveMenu(final StoreMenuDbDto store_menu_db_dto) {
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
    }
}
