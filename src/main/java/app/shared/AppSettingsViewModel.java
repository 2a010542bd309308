package app.shared;

import androidx.lifecycle.LiveData;

import com.sydevan.me.App;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.List;

public class AppSettingsViewModel extends AppRepository {
    public AppContainer store;

    public AppSettingsViewModel(AppContainer appContainer) {
        super(appContainer);
        this.store = appContainer;
    }

    @Override
    public String getLanguage() {
        return this.store.getPreferences().getLanguage();
    }

    // Clears the requested kinds of stored data off the main thread and posts true when done.
    public ai<Boolean> clearData(List<String> list) {
        final ai<Boolean> mutableLiveData = new ai<>();
        if (list != null) {
            // With a null list nothing runs and the returned LiveData never gets a value. The
            // clearing runs on rv4.b() and posts on the main thread. On error the failure is only
            // logged and no value is posted.
            us4.f(() -> clearSelectedData(list)).k(rv4.b()).g(AndroidSchedulers.mainThread())
                    .i(() -> mutableLiveData.m(true), AppUtils2::logThrowable);
        }
        return mutableLiveData;
    }

    private void clearSelectedData(List<String> list) throws Exception {
        for (String str : list) {
            switch (str) {
                case "Cart_Purge":
                    // Inside the switch, continue and break both move on to the next entry.
                    clearCartTable(false);
                    AnalyticsEvents.trackSilentPushClear(str, "foreground");
                    continue;
                case "Clear_Storage":
                    deleteHomeTable();
                    deleteMenuTable();
                    deleteFavoritesTable();
                    deleteEtag();
                    clearCartTable(false);
                    deleteUserData();
                    // Defaults are reloaded only after every table has been deleted, so the reload
                    // is not wiped.
                    try {
                        DbHelper.loadHomeJson();
                        DbHelper.loadMenuJson(App.getAppContext());
                        AnalyticsEvents.trackSilentPushClear(str, "foreground");
                        continue;
                    } catch (IOException e) {
                        // A failed reload skips the analytics event, but the loop still goes on to
                        // the next entry.
                        AppUtils2.logException(e);
                        break;
                    }
                case "Addresses":
                    deleteSavedAddressesTable();
                    AnalyticsEvents.trackSilentPushClear(str, "foreground");
                    break;
                case "Home_DB":
                    deleteHomeTable();
                    // An IOException here is not caught. It leaves the loop, skips the reset below
                    // and fails the whole clearData call.
                    DbHelper.loadHomeJson();
                    AnalyticsEvents.trackSilentPushClear(str, "foreground");
                    break;
                case "User_Preferences":
                case "All_Preferences":
                    deleteUserData();
                    AnalyticsEvents.trackSilentPushClear(str, "foreground");
                    break;
                case "clear_customization":
                    deleteCustomization();
                    AnalyticsEvents.trackSilentPushClear(str, "foreground");
                    break;
                case "Favourites":
                    deleteFavoritesTable();
                    AnalyticsEvents.trackSilentPushClear(str, "foreground");
                    break;
                case "clear_Image":
                    deleteEtag();
                    AnalyticsEvents.trackSilentPushClear(str, "foreground");
                    break;
                case "Clear_Cache":
                    // This runs asynchronously, so the event below is tracked before the re-init
                    // finishes, and a failure there is only logged.
                    us4.f(() -> reInitCacheManager()).k(rv4.b()).g(AndroidSchedulers.mainThread()).i(() -> {
                    }, AppUtils2::logThrowable);
                    AnalyticsEvents.trackSilentPushClear(str, "foreground");
                    break;
                case "clear_store":
                    deleteStoreTable();
                    AnalyticsEvents.trackSilentPushClear(str, "foreground");
                    break;
                case "Menu_DB":
                    deleteMenuTable();
                    DbHelper.loadMenuJson(App.getAppContext());
                    AnalyticsEvents.trackSilentPushClear(str, "foreground");
                    // Unknown entries fall through with no action and no event.
                    break;
            }
        }
        // Reached only when every entry finished without an exception.
        this.store.getPreferences().setClearDataType("");
    }

    public yh<ConfigHolder> getCartLiveData() {
        return this.store.getCartManager().getCartLiveData();
    }

    public String getCurrentStoreId() {
        return this.store.getPreferences().getCountryKeyLower();
    }

    public ai<Result<String>> fetchStringResult(String str) {
        final ai<Result<String>> mutableLiveData = new ai<>();
        this.store.getApiService().fetchString(str).X(new NetworkCallback<String>() {
            @Override
            public void onResponse(Result<String> result) {
                mutableLiveData.p(result);
            }
        });
        return mutableLiveData;
    }

    public long getTimestamp() {
        return this.store.getPreferences().getEidSplashShownTime();
    }

    public int getItemCount() {
        return this.store.getPreferences().getLottieFreqDays();
    }

    public int getOrderCount() {
        return this.store.getPreferences().getLottieFrequency();
    }

    public LiveData<Result<UserModel>> fetchUserProfile() {
        final yh mediatorLiveData = new yh<>();
        ApiManager.getInstance().guestLogin().X(new NetworkCallback<UserModel>() {
            @Override
            public void onResponse(Result<UserModel> result) {
                if (result.isSuccessful()) {
                    // This runs before the writes below, so whatever it clears cannot remove them.
                    AppSettingsViewModel.this.store.getPreferences().clearUserData();
                    AppSettingsViewModel.this.store.getPreferences().setLoggedIn(true);
                    AppSettingsViewModel.this.store.getPreferences().setCartId(result.getData().getCartId());
                }
                // Posted for both successful and failed results.
                mediatorLiveData.p(result);
            }

            @Override
            public void onResponse(m25<BaseResponse<UserModel>> apiCall, b35<BaseResponse<UserModel>> apiResponse) {
                super.onResponse(apiCall, apiResponse);
                if (apiResponse.f()) {
                    AppPreferences.getInstance().setAccessToken(apiResponse.e().get("accessToken"));
                    AppPreferences.getInstance().setRefreshToken(apiResponse.e().get("refreshToken"));
                }
            }
        });
        return mediatorLiveData;
    }

    public boolean isSessionValid() {
        // Still valid at the exact expiry millisecond.
        return System.currentTimeMillis() <= this.store.getPreferences().getVideoExpireTime();
    }

    public boolean isConfigured() {
        return this.store.getPreferences().isLoggedIn();
    }

    public boolean isWithinPromoWindow() {
        // Both bounds are exclusive, and the clock is read twice, once per comparison.
        return System.currentTimeMillis() > this.store.getPreferences().getEidLottieStartTime() && System.currentTimeMillis() < this.store.getPreferences().getEidLottieEndTime();
    }

    public void clearSession() {
        this.store.getPreferences().resetLottieFrequency();
    }

    public void refreshSettings() {
        this.store.getPreferences().recordEidSplashShown();
    }

    public void resetCache() {
        AnalyticsEvents.trackSkipLoginAndContinue();
    }
}
