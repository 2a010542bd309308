package com.torlevex.preference;

import android.content.Context;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;

/**
 * Reads the country module's values from the app's settings, and saves the chosen language there.
 */
public final class CountryPrefManager {

    private static final CountryPrefManager INSTANCE = new CountryPrefManager();

    private CountryPrefManager() {
    }

    public static CountryPrefManager getInstance() {
        return INSTANCE;
    }

    public String getPref(String key) {
        return App.getAppContext().getSharedPreferences(PrefManager.PREF_NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public void setLanguage(String language) {
        PrefManager.getInstance().setLanguage(language);
    }
}
