package app.shared;

import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.HomeMenuSyncProgressModel;
import com.sydevan.me.data.model.MenuStatusModel;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppUtils;

import app.support.SaveConfigAsyncTask;
import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import t.tc.mtm.slky.cegcp.inappui.SdkInitializer;
import t.tc.mtm.slky.cegcp.inappui.UpdateSdkConfig;

import java.util.List;
import java.util.Locale;

/**
 * Hands out the app-wide objects the screens and repositories share. One instance is created and
 * handed out until it is released.
 */
public class AppContainer {

    private static AppContainer instance;

    private final MutableLiveData<HomeMenuSyncProgressModel> menuSyncProgress = new MutableLiveData<>();

    private final MutableLiveData<MenuStatusModel> menuStatus = new MutableLiveData<>();

    public static synchronized AppContainer getInstance() {
        if (instance == null) {
            instance = new AppContainer();
        }
        return instance;
    }

    public static AppContainer get() {
        return getInstance();
    }

    public static synchronized void releaseInstance() {
        instance = null;
    }

    /** Keeps the config in the settings and, for its language, in t_config (CacheManager's config source). */
    public void saveConfig(ConfigModel config, String language, boolean current) {
        getPreferences().saveConfig(config, language, current);
        if (current && config != null) {
            // The config's blob and image hosts reach the API clients now (the Lottie download after this needs the blob client), not only when t_config's row is read back.
            getCacheManager().saveBlobUrls(config);
            // The rider-tracking SDK's settings follow the config in use: its language, rider screen settings, order status texts and the user.
            SdkInitializer.INSTANCE.updateConfig(new UpdateSdkConfig(new Locale(language), config.getRiderTrackingConfig(), PrefManager.getInstance().getDeliveryPromiseSettings(), 0,
                    config.getThankYouPagePrepText(), config.getCashondelivery(), null, getPreferences().getCurrency(), AppUtils.createUserInfo()));
        }
        new SaveConfigAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ConfigHolder(config, language));
    }

    public AppPreferences getPreferences() {
        return AppPreferences.getInstance();
    }

    public AppPreferences getPreferenceHelper() {
        return AppPreferences.getInstance();
    }

    public AppPreferences getPreferencesHelper() {
        return AppPreferences.getInstance();
    }

    public AppPreferences getSettings() {
        return AppPreferences.getInstance();
    }

    public AppPreferences getPrefs() {
        return AppPreferences.getInstance();
    }

    public AppPreferences getUserPreferences() {
        return AppPreferences.getInstance();
    }

    public AppPreferences getSession() {
        return AppPreferences.getInstance();
    }

    public AppPreferences getConfig() {
        return AppPreferences.getInstance();
    }

    public AppPreferences getCountry() {
        return AppPreferences.getInstance();
    }

    public ApiManager getApiManager() {
        return ApiManager.getInstance();
    }

    public ApiManager getApi() {
        return ApiManager.getInstance();
    }

    public ApiManager getApiService() {
        return ApiManager.getInstance();
    }

    public PrefManager getPrefManager() {
        return PrefManager.getInstance();
    }

    public DbHelper getDatabase() {
        return DbHelper.getInstance();
    }

    /** The menu, cart and config sources over the database, made on first use. */
    public CacheManager getCacheManager() {
        return CacheManager.createInstance(getDatabase());
    }

    /** The cart's lines with their products, kept up to date by the database (t_cart). */
    public LiveData<List<CartEntry>> getCartItemsLiveData() {
        return getDatabase().getCartDao().getCartItemsLive();
    }

    /** The cart's session state (coupon result, free items, what's-new ids), as AppSession's. */
    public CartSession getCartSession() {
        return CartSession.getInstance();
    }

    /** The view models' factory (AppComponent's). */
    public ViewModelProvider.Factory getViewModelFactory() {
        return AppComponent.getInstance().getViewModelFactory();
    }

    /** The cart lines' observers get the current lines again (the home's widgets refresh). */
    public void notifyCartChanged() {
        getCacheManager().getCategoriesData().postValue(getCacheManager().getCategoriesData().getValue());
    }

    /** Drops the menu, cart and config sources and builds them again. */
    public void reset() {
        CacheManager.recreateInstance(getDatabase());
    }

    /** The home and menu download: running, or ended with an error message ("" none). */
    public MutableLiveData<HomeMenuSyncProgressModel> getMenuSyncProgress() {
        return menuSyncProgress;
    }

    public void showProgress(boolean isShow, String errorMessage) {
        menuSyncProgress.postValue(new HomeMenuSyncProgressModel(isShow, errorMessage));
    }

    /** The menu load: running, the code it ended with, whether the cart's review started it. */
    public MutableLiveData<MenuStatusModel> getMenuStatusLiveData() {
        return menuStatus;
    }

    public void refreshMenuState(boolean isLoading, int errorCode, boolean isReviewFromCart) {
        menuStatus.postValue(new MenuStatusModel(isLoading, errorCode, isReviewFromCart));
    }
}
