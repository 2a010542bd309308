/*
 * The background step of an AsyncTask that stores one menu. It takes the first StoreMenuDbDto and
 * derives its key when the key is missing. It then stamps every category and product with the
 * menu's ids and composite keys, and replaces the menu's rows in three tables inside one Room
 * transaction. It returns true once that transaction has run. An exception inside the transaction
 * propagates from doInBackground instead.
 */
package app.shared;

import android.os.AsyncTask;

import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.CategoryDbDto;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.entity.StoreMenuDbDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces the stored menu for one key, language#menuId#menuTempId#COUNTRY: the t_store_menu row,
 * its categories and their products, each stamped with its keys, in one transaction.
 */
public class SaveMenuDataTask extends AsyncTask<StoreMenuDbDto, Integer, Boolean> {

    @Override
    public Boolean doInBackground(StoreMenuDbDto... storeMenuDbDtos) {
        // Only the first menu passed is saved, and any further arguments are ignored.
        StoreMenuDbDto storeMenu = storeMenuDbDtos[0];
        if (storeMenu.getLangMenuId() == null) {
            // With language "en", menu 12, template 3 and country "AE", the key becomes
            // "en#12#3#AE".
            storeMenu.setLangMenuId(storeMenu.getLanguage() + "#" + storeMenu.getMenuId() + "#" + storeMenu.getMenuTempId() + "#" + storeMenu.getCountry());
        }
        String langMenuId = storeMenu.getLangMenuId();
        // The category and product keys put their ids into the menu's key, before its country.
        String prefix = langMenuId.substring(0, langMenuId.lastIndexOf('#') + 1);
        // The suffix keeps its leading '#'. For "en#12#3#AE" the prefix is "en#12#3#" and the
        // suffix is "#AE", so category 7 gets "en#12#3#7#AE".
        String suffix = langMenuId.substring(langMenuId.lastIndexOf('#'));
        String country = storeMenu.getCountry();
        // With no categories, the menu row is still rewritten, and its old categories and products
        // are still deleted.
        List<CategoryDbDto> categories = storeMenu.getCategories() == null ? new ArrayList<>() : storeMenu.getCategories();
        List<ProductDbDto> products = new ArrayList<>();
        for (CategoryDbDto category : categories) {
            // A category's title is overwritten with the menu key.
            category.setTitle(langMenuId);
            category.setUniqueKey(prefix + category.getCategoryId() + suffix);
            category.setMenuId(storeMenu.getMenuId());
            category.setMenuTempId(storeMenu.getMenuTempId());
            category.setLanguage(storeMenu.getLanguage());
            category.setCountry(country);
            // A category without products is still stamped and saved; only the product loop is
            // skipped.
            if (category.products == null) {
                continue;
            }
            for (ProductDbDto product : category.products) {
                product.setCatId(category.getCategoryId());
                product.setLangMenuId(langMenuId);
                // This reads the category key set a few lines above, so that assignment has to
                // come first.
                product.setLangMenuIdCatId(category.getUniqueKey());
                product.setLangMenuIdProductId(prefix + product.getId() + suffix);
                // For category 7 and product 55 under "en#12#3#AE", this gives "en#12#3#7#55#AE".
                // langMenuIdProductId is "en#12#3#55#AE".
                product.setLangMenuIdCatIdProductId(prefix + category.getCategoryId() + "#" + product.getId() + suffix);
                product.setMenuId(storeMenu.getMenuId());
                product.setMenuTempId(storeMenu.getMenuTempId());
                product.setLanguage(storeMenu.getLanguage());
                product.setCountry(country);
                products.add(product);
            }
        }
        DbHelper db = DbHelper.getInstance();
        // The deletes and inserts commit together, so a failure leaves the previously stored menu
        // in place.
        db.runInTransaction(() -> {
            // The old rows are deleted first, so categories or products missing from the new menu
            // do not linger under the same key.
            db.getStoreMenuDao().deleteByLangMenuId(langMenuId);
            db.getCategoryMenuDao().deleteByLangMenuId(langMenuId);
            db.getProductMenuDao().deleteByLangMenuId(langMenuId);
            db.getStoreMenuDao().insert(storeMenu);
            db.getCategoryMenuDao().insertAll(categories);
            db.getProductMenuDao().insertAll(products);
        });
        return true;
    }
}
