package app.core.common.shared.base.support;

import com.sydevan.me.data.model.Result;
import com.torlevex.api.model.nutritionalModel.NutritionModel;

import app.shared.AppContainer;
import t.tc.mtm.slky.cegcp.inappui.BaseCallback;
import t.tc.mtm.slky.cegcp.inappui.ResultCallback2;

/**
 * Asks the user service for one config entry by its type (NUTRITION_INFO: where the nutrition
 * sheet is); the result, success or failure, reaches the callback.
 */
public class ConfigApiClient {

    public final AppContainer dataManager;

    public ConfigApiClient(AppContainer dataManager) {
        this.dataManager = dataManager;
    }

    public void fetchConfig(String type, ResultCallback2<NutritionModel> callback) {
        dataManager.getApiManager().apiClient.getConfigByType(type).enqueue(new BaseCallback<NutritionModel>() {
            @Override
            public void onResult(Result<NutritionModel> result) {
                callback.onResult(result);
            }
        });
    }
}
