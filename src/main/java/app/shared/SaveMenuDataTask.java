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
        StoreMenuDbDto storeMenu = storeMenuDbDtos[0];
        String prefix = storeMenu.getLanguage() + "#" + storeMenu.getMenuId() + "#" + storeMenu.getMenuTempId() + "#";
        String country = storeMenu.getCountry();
        if (storeMenu.getLangMenuId() == null) {
            storeMenu.setLangMenuId(prefix + country);
        }
        String langMenuId = storeMenu.getLangMenuId();
        List<CategoryDbDto> categories = storeMenu.getCategories() == null ? new ArrayList<>() : storeMenu.getCategories();
        List<ProductDbDto> products = new ArrayList<>();
        for (CategoryDbDto category : categories) {
            category.setTitle(langMenuId);
            category.setUniqueKey(prefix + category.getCategoryId() + "#" + country);
            category.setMenuId(storeMenu.getMenuId());
            category.setMenuTempId(storeMenu.getMenuTempId());
            category.setLanguage(storeMenu.getLanguage());
            category.setCountry(country);
            if (category.products == null) {
                continue;
            }
            for (ProductDbDto product : category.products) {
                product.setCatId(category.getCategoryId());
                product.setLangMenuId(langMenuId);
                product.setLangMenuIdCatId(category.getUniqueKey());
                product.setLangMenuIdProductId(prefix + product.getId() + "#" + country);
                product.setLangMenuIdCatIdProductId(prefix + category.getCategoryId() + "#" + product.getId() + "#" + country);
                product.setMenuId(storeMenu.getMenuId());
                product.setMenuTempId(storeMenu.getMenuTempId());
                product.setLanguage(storeMenu.getLanguage());
                product.setCountry(country);
                products.add(product);
            }
        }
        DbHelper db = DbHelper.getInstance();
        db.runInTransaction(() -> {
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
