/*
 * Drives account deletion for the UI: analytics logging, feedback key areas read from cached
 * config, and two chained network calls whose outcomes go to caller-supplied LiveData as Event
 * objects. requestNavigationAfterDelete runs the pre-check first and starts requestDeleteAccount
 * only on a 200, so the deletion result lands in the navigation LiveData. Both steps report
 * failures to the same failure LiveData. LiveData.setValue is used throughout, and it requires the
 * main thread, so the callbacks must run there.
 */
package app.shared;

import androidx.lifecycle.MutableLiveData;
import retrofit2.Callback;

import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.deleteaccount.data.FeedbackKeyArea;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteAccountViewModel extends MenuCartRepository {
    public DeleteAccountViewModel(AppContainer dataManager) {
        super(dataManager);
        // The null check runs only after super has already received dataManager, because Java
        // requires the super call first.
        Intrinsics.checkNotNullParameter(dataManager, "dataManager");
    }

    
    public final void logEvent(String message, String screenName, String contentName, String screenClass) {
        AnalyticsEvents.trackAccountDeletion(message, screenName, contentName, screenClass);
    }

    public final void loadFeedbackKeyAreas(MutableLiveData<Event<List<FeedbackKeyArea>>> keyAreasLiveData) {
        Intrinsics.checkNotNullParameter(keyAreasLiveData, "keyAreasLiveData");
        AppContainer appContainer = AppContainer.getInstance();
        // Stays null if the container, cache manager, config holder or model is missing. The Event
        // is still posted, so observers must handle a null list.
        List feedbackKeyAreas = null;
        CacheManager cacheManager = appContainer == null ? null : appContainer.getCacheManager();
        ConfigHolder configHolder = cacheManager == null ? null : cacheManager.getConfig();
        ConfigModel model = configHolder == null ? null : configHolder.getConfigModel();
        if (model != null) {
            feedbackKeyAreas = model.getFeedbackKeyAreas();
        }
        keyAreasLiveData.setValue(new Event<>(feedbackKeyAreas));
    }

    public final void requestDeleteAccount(final MutableLiveData<Event<Integer>> deleteAccLiveData, final MutableLiveData<Event<FailureResponse>> failureResponseLiveData) {
        Intrinsics.checkNotNullParameter(deleteAccLiveData, "deleteAccLiveData");
        Intrinsics.checkNotNullParameter(failureResponseLiveData, "failureResponseLiveData");
        // The cast through the raw Callback type lets a NetworkCallback<Object> be passed where a
        // Callback<BaseResponse> is expected. Nothing checks this at compile time.
        getDataManager().getApi().deleteAccount().enqueue((Callback<BaseResponse>) (Callback) new NetworkCallback<Object>() {
            @Override
            public void onResponse(Result<Object> result) {
                // A null result updates neither LiveData, so observers get no signal at all.
                if (result != null) {
                    // Success needs both isSuccessful and exactly 200. A 204, for example, goes to
                    // the failure branch with result.getFailureResponse().
                    if (result.isSuccessful() && result.getStatusCode() == 200) {
                        deleteAccLiveData.setValue(new Event<>(result.getStatusCode()));
                    } else {
                        failureResponseLiveData.setValue(new Event<>(result.getFailureResponse()));
                    }
                }
            }
        });
    }
    /**
     * The delete pre-check (an order in progress answers 403), then, once it passes, the deletion itself
     * (requestDeleteAccount), whose 200 reaches navigationLiveData.
     */
    public final void requestNavigationAfterDelete(final MutableLiveData<Event<Integer>> navigationLiveData, final MutableLiveData<Event<FailureResponse>> failureResponseLiveData) {
        Intrinsics.checkNotNullParameter(navigationLiveData, "navigationLiveData");
        Intrinsics.checkNotNullParameter(failureResponseLiveData, "failureResponseLiveData");
        getDataManager().getApi().preCheckAccountDelete().enqueue((Callback<BaseResponse>) (Callback) new NetworkCallback<Object>() {
            @Override
            public void onResponse(Result<Object> result) {
                if (result != null) {
                    if (result.isSuccessful() && result.getStatusCode() == 200) {
                        // Reuses the caller's pair of LiveData, so the deletion's 200 goes to
                        // navigationLiveData. A deletion failure cannot be told apart from a
                        // pre-check failure on failureResponseLiveData.
                        requestDeleteAccount(navigationLiveData, failureResponseLiveData);
                    } else {
                        failureResponseLiveData.setValue(new Event<>(result.getFailureResponse()));
                    }
                }
            }
        });
    }
}
