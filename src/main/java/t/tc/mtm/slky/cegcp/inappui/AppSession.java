package t.tc.mtm.slky.cegcp.inappui;

import app.shared.ApiManager;
import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.CacheManager;

import com.sydevan.me.data.preference.PrefManager;

/**
 * The session the screens reach the settings and the shared container through. One instance is
 * created and handed out.
 */
public class AppSession {

    private static AppSession instance;

    private final AdpDataManager adpDataManager = new AdpDataManager();

    private final MenuCache menuCache = new MenuCache();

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
}
