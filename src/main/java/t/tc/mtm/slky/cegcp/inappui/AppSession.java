package t.tc.mtm.slky.cegcp.inappui;

import androidx.lifecycle.MutableLiveData;

import app.shared.ApiManager;
import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.CacheManager;
import app.shared.CartSession;

import com.sydevan.me.data.model.HomeMenuSyncProgressModel;
import com.sydevan.me.data.model.MenuStatusModel;
import com.sydevan.me.data.preference.PrefManager;

import lib.shared.mobile.support.common.inappui.PaymentState;

/**
 * The session the screens reach the settings and the shared container through. One instance is
 * created and handed out.
 */
public class AppSession {

    private static AppSession instance;

    private final AdpDataManager adpDataManager = new AdpDataManager();

    private final MenuCache menuCache = new MenuCache();

    private final MutableLiveData<PaymentState> paymentState = new MutableLiveData<>();

    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    public PrefManager getPrefManager() {
        return PrefManager.getInstance();
    }

    public PrefManager getPreferences() {
        return PrefManager.getInstance();
    }

    public PrefManager getUserPreferences() {
        return PrefManager.getInstance();
    }

    public PrefManager getUserPrefs() {
        return PrefManager.getInstance();
    }

    public AppPreferences getPrefs() {
        return AppPreferences.getInstance();
    }

    public AppPreferences getSettings() {
        return AppPreferences.getInstance();
    }

    public AppContainer getDataManager() {
        return AppContainer.getInstance();
    }

    public ApiManager getApiHelper() {
        return ApiManager.getInstance();
    }

    /** The menu, cart and config sources over the database (the container's CacheManager). */
    public CacheManager getConfig() {
        return AppContainer.getInstance().getCacheManager();
    }

    public MenuCache getMenuCache() {
        return menuCache;
    }

    public AdpDataManager getAdpDataManager() {
        return adpDataManager;
    }

    /** The menu session's state; its cart lines are what the location screens observe. */
    public MenuCache getRepository() {
        return menuCache;
    }

    /** The cart's free items (the container's CacheManager). */
    public CacheManager getCart() {
        return getConfig();
    }

    /**
     * The home and menu download the location screens wait on (the container's menu sync progress,
     * posted by the sync when it starts and ends): running, or ended with an error type ("" none).
     */
    public MutableLiveData<HomeMenuSyncProgressModel> getUserStatus() {
        return AppContainer.getInstance().getMenuSyncProgress();
    }

    public void refreshUserStatus(boolean isLoading, String errorType) {
        AppContainer.getInstance().showProgress(isLoading, errorType);
    }

    public void fetchUserStatus(boolean isLoading, String errorType) {
        refreshUserStatus(isLoading, errorType);
    }

    public MutableLiveData<HomeMenuSyncProgressModel> getLoadingState() {
        return getUserStatus();
    }

    public void refreshUserData(boolean isLoading, String errorType) {
        refreshUserStatus(isLoading, errorType);
    }

    public MutableLiveData<HomeMenuSyncProgressModel> getMenuState() {
        return getUserStatus();
    }

    public void loadMenu(boolean isLoading, String errorType) {
        refreshUserStatus(isLoading, errorType);
    }

    /**
     * The menu load the cart, menu and home screens follow (the container's menu status, posted by
     * the menu load when it starts and ends): flag = running, count = the code it ended with,
     * active = started by the cart's review.
     */
    public MutableLiveData<MenuStatusModel> getMenuLoadingLiveData() {
        return AppContainer.getInstance().getMenuStatusLiveData();
    }

    public MutableLiveData<MenuStatusModel> getMenuLoadState() {
        return getMenuLoadingLiveData();
    }

    /** The payment step's state the checkout reads before it proceeds. */
    public MutableLiveData<PaymentState> getPaymentState() {
        return paymentState;
    }

    /** The cart's session state (coupon result, free items, analytics source). */
    public CartSession getCartSession() {
        return CartSession.getInstance();
    }
}
