package t.tc.mtm.slky.cegcp.inappui;

import com.sydevan.me.data.model.Result;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.MenuPriceModel;
import com.torlevex.api.model.dpod.PriceConfigModel;

import java.util.List;

import app.shared.ApiManager;
import io.reactivex.Observable;

/**
 * Asks the menu service which menu configuration and which price configuration a store serves for
 * an order type; each result, success or failure, reaches the callback.
 */
public class MenuConfigFetcher {

    public final ApiManager apiManager;

    public MenuConfigFetcher(ApiManager apiManager) {
        this.apiManager = apiManager;
    }

    public void fetchMenuConfigDetail(int storeId, int orderType, ResultCallback2<MenuConfigModel> callback) {
        apiManager.apiClient.getMenuConfigDetail(storeId, orderType).enqueue(new BaseCallback<MenuConfigModel>() {
            @Override
            public void onResult(Result<MenuConfigModel> result) {
                callback.onResult(result);
            }
        });
    }

    public void fetchPriceConfig(int storeId, int orderType, ResultCallback2<PriceConfigModel> callback) {
        apiManager.apiClient.getPriceConfig(storeId, orderType).enqueue(new BaseCallback<PriceConfigModel>() {
            @Override
            public void onResult(Result<PriceConfigModel> result) {
                callback.onResult(result);
            }
        });
    }

    /** The price configuration's prices for one product of a category. */
    public Observable<Result<List<MenuPriceModel>>> fetchProductPrices(String priceConfig, int categoryId, int productId) {
        return apiManager.apiClient.getProductPrices(priceConfig, categoryId, productId);
    }

    /** The price configuration's prices for a category's products. */
    public Observable<Result<List<MenuPriceModel>>> fetchCategoryPrices(String priceConfig, int categoryId) {
        return apiManager.apiClient.getCategoryPrices(priceConfig, categoryId);
    }

    /** The price configuration's prices for the items with the given menu keys (comma-separated). */
    public Observable<Result<List<MenuPriceModel>>> fetchPricesByKeys(String priceConfig, String itemKeys) {
        return apiManager.apiClient.getPricesByKeys(priceConfig, itemKeys);
    }
}
