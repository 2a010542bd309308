/*
 * Sets up the process-wide services at application start and keeps static handles to them.
 * onCreate sets the instance and context first, then the preference singletons, the database, the
 * encrypted partner preferences, date-time data, analytics and CleverTap. The rider-tracking SDK
 * comes last and takes the analytics instance. trackUser feeds the signed-in user to analytics and
 * that SDK, and updateSession reruns it. A small in-memory flag map lives on the instance.
 */
package com.sydevan.me;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.security.crypto.MasterKey;

import com.app.ridertrackinglibrary.entity.EnvironmentData;
import com.app.ridertrackinglibrary.entity.ThemeMode;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.solmeno.common.preference.SolmeNoPrefManager;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppUtils;

import app.shared.AppPreferences;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import t.tc.mtm.slky.cegcp.inappui.AdpDataManager;
import t.tc.mtm.slky.cegcp.inappui.RiderSdkConfig;
import t.tc.mtm.slky.cegcp.inappui.SdkInitializer;

public class App extends Application {

    public static long launchTime;
    /**
     * Set in onCreate and null until then, so static getters called before the application starts
     * return null.
     */
    public static Context context;
    public static App instance;
    public static FirebaseAnalytics firebaseAnalytics;
    private static CleverTapAPI cleverTap;

    /**
     * Kept only in memory, so flags reset when the process dies.
     */
    private final Map<String, Boolean> flags = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Assigned before any setup below, so code started from here that reads getAppContext or
        // getInstance finds them set.
        context = getApplicationContext();
        PrefManager.getInstance();
        AppPreferences.getInstance();
        DbHelper.init(this);
        LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager();
        try {
            // The AES256-GCM master key lives in the Android keystore and encrypts the partner
            // preferences; building it can throw on a device whose key store fails.
            MasterKey masterKey = new MasterKey.Builder(this).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
            SolmeNoPrefManager.INSTANCE.initPelroliaPreferenceManager(this, masterKey);
        } catch (GeneralSecurityException | IOException e) {
            // Without a key store the partner settings stay unset and read as their defaults.
            Log.e("App", "Partner settings unavailable", e);
        }
        AndroidThreeTen.init(this);
        // Must come before the SDK initializer, which receives this instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        cleverTap = CleverTapAPI.getDefaultInstance(this);
        SdkInitializer.INSTANCE.initialize(riderSdkConfig(), this, FirebaseFirestore.getInstance(), firebaseAnalytics);
    }

    /** The rider-tracking SDK's settings: the signed-in user, the currency and the backend's base URL. */
    private RiderSdkConfig riderSdkConfig() {
        AppPreferences preferences = AppPreferences.getInstance();
        // Currency, base URL and user info are read once here at launch; later user changes reach
        // the SDK through trackUser.
        return new RiderSdkConfig(ThemeMode.Default, Locale.getDefault(), "", "", "", "", null, null, 0, null, null,
                new AdpDataManager(), null, preferences.getCurrency(), AppUtils.createUserInfo(),
                new EnvironmentData("prod", preferences.getBaseUrl(), 30, false, ""));
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public static CleverTapAPI getCleverTap() {
        return cleverTap;
    }

    /**
     * Tells analytics who the signed-in user is (a guest is not tracked), and the rider-tracking SDK, whose rider
     * screen shows the user's number.
     */
    public static void trackUser() {
        PrefManager prefManager = PrefManager.getInstance();
        // The null check covers calls before onCreate. A user without stored info is not sent, so
        // no id is set.
        if (firebaseAnalytics != null && prefManager.hasUserInfo()) {
            firebaseAnalytics.setUserId(prefManager.getUserId());
            firebaseAnalytics.setUserProperty("country", prefManager.getCountry());
        }
        // Runs whether or not a user is stored, so the SDK always gets the current result of
        // createUserInfo.
        SdkInitializer.INSTANCE.updateUserData(AppUtils.createUserInfo());
    }

    /**
     * Called after the profile changed: the session's user is tracked again.
     */
    public static void updateSession() {
        trackUser();
    }

    public void setFlag(String key, boolean value) {
        flags.put(key, value);
    }

    public boolean getFlag(String key) {
        // A key never set maps to null, which reads false. setFlag("x", true) followed by
        // getFlag("x") gives true.
        return Boolean.TRUE.equals(flags.get(key));
    }
}
