package app.shared;

import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.preference.PrefManager;

/**
 * Hands out the app-wide objects the screens and repositories share. One instance is created and
 * handed out until it is released.
 */
public class AppContainer {

    private static AppContainer instance;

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

    public void saveConfig(ConfigModel config, String language, boolean current) {
        getPreferences().saveConfig(config, language, current);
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
}
