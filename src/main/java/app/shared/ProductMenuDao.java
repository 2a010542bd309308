package app.shared;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.List;

/**
 * Data access for t_product_menu: the cached menu products.
 */
public interface ProductMenuDao {
    void deleteAll();

    void deleteByLangMenuId(String langMenuId);

    void insertAll(List<ProductDbDto> products);

    LiveData<List<ProductItem>> getByIdsCatIdLikeLive(List<Integer> ids, int categoryId, String langMenuId);

    ProductDbDto getByIdAndCatIdProductId(int id, String langMenuIdCatIdProductId);

    List<ProductDbDto> getByCatIdAndIds(int categoryId, List<Integer> ids, String langMenuId);

    ProductItem getDetailsByIdAndLangMenu(int id, String langMenuId);

    List<ProductDbDto> getByLanguageAndId(String language, int id);

    LiveData<List<ProductItem>> getDetailsByIdsLive(List<Integer> ids, String langMenuId);

    LiveData<ProductItem> getDetailsByIdAndLangMenuLive(int id, String langMenuId);

    List<ProductItem> getFavoriteDetails(String langMenuId);

    ProductDbDto getByIdAndLangMenuId(int id, String langMenuId);

    /** The product in a menu whose key starts with language#menuId (any template and country), or null. */
    ProductDbDto getDefaultProduct(int id, String langMenuIdPrefix);

    /** The product in a stored menu of the language (the current menu's when it holds it), or null. */
    ProductDbDto getProduct(int id, String language);

    List<ProductDbDto> getByLangMenuIdProductId(String langMenuIdProductId);

    LiveData<List<ProductItem>> getFavoriteDetailsLive(String langMenuId);
}
