package t.tc.mtm.slky.cegcp.inappui;

import com.sydevan.me.data.model.Result;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;

import app.shared.ApiManager;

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
}
