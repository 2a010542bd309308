/*
 * Lets screens read settings from the shared container's preferences, clear chosen kinds of stored
 * data, resolve deep links and sign in as a guest. The one container passed to the constructor
 * goes both to the superclass and to the store field, and every method here works through it. The
 * network methods return a fresh LiveData at once and post into it when the call answers. The
 * clearing work runs on a background scheduler.
 */
package app.shared;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.App;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import java.util.List;

public class AppSettingsViewModel extends MenuCartRepository {
    /**
     * The same container handed to the superclass; preference reads, API and cache access below go
     * through it.
     */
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
    public MutableLiveData<Boolean> clearData(List<String> list) {
        final MutableLiveData<Boolean> mutableLiveData = new MutableLiveData<>();
        if (list != null) {
            // With a null list nothing runs and the returned LiveData never gets a value. The
            // clearing runs on the io scheduler and posts on the main thread. On error the failure is only
            // logged and no value is posted.
            Completable.fromAction(() -> clearSelectedData(list)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> mutableLiveData.setValue(true), AppUtils2::logThrowable);
        }
        return mutableLiveData;
    }

    /**
     * Entries are handled in list order and matched by exact, case-sensitive name. Unmatched
     * strings are skipped and a duplicate runs again. Any exception other than the IOException
     * caught below ends the loop and skips the reset at the end.
     */
    private void clearSelectedData(List<String> list) throws Exception {
        for (String clearType : list) {
            switch (clearType) {
                case "Cart_Purge":
                    clearCartTable(false);
                    AnalyticsEvents.trackSilentPushClear(clearType, "foreground");
                    // Here continue and break both move on to the next entry, because the switch
                    // is the loop body's only statement.
                    continue;
                case "Clear_Storage":
                    deleteHomeTable();
                    deleteMenuTable();
                    deleteFavoritesTable();
                    deleteEtag();
                    clearCartTable(false);
                    deleteUserData();
                    // Full wipe: home, menu, favourites, etag, cart and user data go first, then
                    // home and menu are reloaded from their JSON.
                    try {
                        DbHelper.loadHomeJson();
                        DbHelper.loadMenuJson(App.getAppContext());
                        AnalyticsEvents.trackSilentPushClear(clearType, "foreground");
                        continue;
                    } catch (IOException e) {
                        AppUtils2.logException(e);
                        // This break keeps an IOException from falling through into the Addresses
                        // case and deleting saved addresses too. The analytics event for this
                        // entry is then not sent.
                        break;
                    }
                case "Addresses":
                    deleteSavedAddressesTable();
                    AnalyticsEvents.trackSilentPushClear(clearType, "foreground");
                    break;
                case "Home_DB":
                    deleteHomeTable();
                    DbHelper.loadHomeJson();
                    AnalyticsEvents.trackSilentPushClear(clearType, "foreground");
                    break;
                case "User_Preferences":
                // Both names share one action: deleting user data.
                case "All_Preferences":
                    deleteUserData();
                    AnalyticsEvents.trackSilentPushClear(clearType, "foreground");
                    break;
                case "clear_customization":
                    deleteCustomization();
                    AnalyticsEvents.trackSilentPushClear(clearType, "foreground");
                    break;
                case "Favourites":
                    deleteFavoritesTable();
                    AnalyticsEvents.trackSilentPushClear(clearType, "foreground");
                    break;
                case "clear_Image":
                    deleteEtag();
                    AnalyticsEvents.trackSilentPushClear(clearType, "foreground");
                    break;
                case "Clear_Cache":
                    // Cache re-initialisation runs in its own subscription that nothing waits for.
                    // The event is therefore tracked, and clearData may post true, before it has
                    // finished. Its errors are only logged.
                    Completable.fromAction(() -> reInitCacheManager()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
                    }, AppUtils2::logThrowable);
                    AnalyticsEvents.trackSilentPushClear(clearType, "foreground");
                    break;
                case "clear_store":
                    deleteStoreTable();
                    AnalyticsEvents.trackSilentPushClear(clearType, "foreground");
                    break;
                case "Menu_DB":
                    deleteMenuTable();
                    DbHelper.loadMenuJson(App.getAppContext());
                    AnalyticsEvents.trackSilentPushClear(clearType, "foreground");
                    break;
            }
        }
        // Runs only once every entry has been handled without an uncaught exception.
        this.store.getPreferences().setClearDataType("");
    }

    public MediatorLiveData<ConfigHolder> getConfigData() {
        return this.store.getCacheManager().getConfigData();
    }

    public String getCountryKeyLower() {
        return this.store.getPreferences().getCountryKeyLower();
    }

    public MutableLiveData<Result<String>> fetchDeepLinkUrl(String url) {
        final MutableLiveData<Result<String>> mutableLiveData = new MutableLiveData<>();
        // Whatever Result the callback delivers, success or failure, is posted. postValue is used
        // because the callback need not run on the main thread.
        this.store.getApiService().getDeepLinkUrl(url).enqueue(new NetworkCallback<String>() {
            @Override
            public void onResponse(Result<String> result) {
                mutableLiveData.postValue(result);
            }
        });
        return mutableLiveData;
    }

    public long getEidSplashShownTime() {
        return this.store.getPreferences().getEidSplashShownTime();
    }

    public int getLottieFreqDays() {
        return this.store.getPreferences().getLottieFreqDays();
    }

    public int getLottieFrequency() {
        return this.store.getPreferences().getLottieFrequency();
    }

    public LiveData<Result<UserModel>> fetchUserProfile() {
        // A raw MediatorLiveData that receives the guest-login Result, whether successful or not.
        final MediatorLiveData mediatorLiveData = new MediatorLiveData<>();
        ApiManager.getInstance().guestLogin().enqueue(new NetworkCallback<UserModel>() {
            @Override
            public void onResponse(Result<UserModel> result) {
                if (result.isSuccessful()) {
                    // Clearing comes before the two setters, so whatever it removes cannot undo
                    // the logged-in flag and cart id written right after.
                    AppSettingsViewModel.this.store.getPreferences().clearUserData();
                    AppSettingsViewModel.this.store.getPreferences().setLoggedIn(true);
                    AppSettingsViewModel.this.store.getPreferences().setCartId(result.getData().getCartId());
                }
                mediatorLiveData.postValue(result);
            }

            @Override
            public void onResponse(Call<BaseResponse<UserModel>> apiCall, Response<BaseResponse<UserModel>> apiResponse) {
                // After the superclass has handled the response, a successful reply has its
                // accessToken and refreshToken headers stored through the AppPreferences singleton
                // rather than the container.
                super.onResponse(apiCall, apiResponse);
                if (apiResponse.isSuccessful()) {
                    AppPreferences.getInstance().setAccessToken(apiResponse.headers().get("accessToken"));
                    AppPreferences.getInstance().setRefreshToken(apiResponse.headers().get("refreshToken"));
                }
            }
        });
        return mediatorLiveData;
    }

    public boolean isSessionValid() {
        // The end is inclusive. With an expiry of 1000 ms, a time of 1000 still counts as valid
        // and 1001 does not.
        return System.currentTimeMillis() <= this.store.getPreferences().getVideoExpireTime();
    }

    public boolean isLoggedIn() {
        return this.store.getPreferences().isLoggedIn();
    }

    public boolean isWithinPromoWindow() {
        // Both ends are exclusive. With a start of 100 and an end of 200, the times 100 and 200
        // are outside the window and 150 is inside.
        return System.currentTimeMillis() > this.store.getPreferences().getEidLottieStartTime() && System.currentTimeMillis() < this.store.getPreferences().getEidLottieEndTime();
    }

    public void resetLottieFrequency() {
        this.store.getPreferences().resetLottieFrequency();
    }

    public void recordEidSplashShown() {
        this.store.getPreferences().recordEidSplashShown();
    }

    public void trackSkipLoginAndContinue() {
        AnalyticsEvents.trackSkipLoginAndContinue();
    }
}
