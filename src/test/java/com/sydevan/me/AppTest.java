/*
 * Robolectric tests for the application's startup singletons and for the two settings objects,
 * PrefManager and AppPreferences, which read and write one private shared-preferences store, so a
 * value set through either is seen by the other. They cover the language and country settings,
 * saving and clearing the session user, the device id provider filled once the app has launched,
 * and a saved config copying its fields into the settings. Each test relies on Robolectric giving
 * it a fresh application and empty preferences, so no test sees another's writes.
 */
package com.sydevan.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.preference.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.shared.AppContainer;
import app.shared.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appStartsFromTheManifestAndHandsOutItsContext() {
        // The cast holds because the manifest names App as the application class that Robolectric
        // creates.
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        assertSame(app.getApplicationContext(), App.getAppContext());
        // Two calls returning the same object show PrefManager is a single shared instance.
        assertSame(PrefManager.getInstance(), PrefManager.getInstance());
    }

    @Test
    public void settingsAreKeptInTheStoreBothSettingsObjectsRead() {
        // The language is stored as given; the getters below derive their answers from it.
        PrefManager.getInstance().setLanguage("Ar");
        PrefManager.getInstance().setCountry("KWT");

        assertTrue(AppPreferences.getInstance().isArabicLocale());
        // The country is stored as "KWT" and read back lowercased, so "KWT" gives "kwt".
        assertEquals("kwt", AppPreferences.getInstance().getCountryKeyLower());
        // Reading the raw store under the "language" key shows PrefManager writes the value
        // unchanged, with its case kept.
        assertEquals("Ar", App.getAppContext()
                .getSharedPreferences(PrefManager.PREF_NAME, Context.MODE_PRIVATE).getString("language", null));
    }

    @Test
    public void aNewAppStartsWithTheDefaults() {
        // This passes only because this test's preferences start empty, even though another test
        // stores "Ar".
        assertFalse(PrefManager.getInstance().isArabic());
        assertEquals(PrefManager.BASE_URL, AppPreferences.getInstance().getBaseUrl());
    }

    @Test
    public void aSavedUserIsTheSessionsUserUntilTheUserDataIsCleared() {
        // Gson fills only the fields in the JSON; isGuest 0 marks a signed-in, non-guest user.
        UserModel user = new Gson().fromJson("{\"_id\":\"u1\",\"name\":\"Sara Al Ali\",\"isGuest\":0}", UserModel.class);
        AppPreferences.getInstance().saveUser(user);

        assertTrue(PrefManager.getInstance().hasUserInfo());
        assertEquals(0, PrefManager.getInstance().getGuestFlagOrDefault());
        // The saved name is split at its first space: the first word is the first name and the
        // remaining two words the last name.
        assertEquals("Sara", PrefManager.getInstance().getUserFirstName());
        assertEquals("Al Ali", PrefManager.getInstance().getUserLastName());

        AppPreferences.getInstance().clearUserData();
        assertFalse(PrefManager.getInstance().hasUserInfo());
        // Once the user data is cleared, the guest status falls back to 1.
        assertEquals(1, AppPreferences.getInstance().getGuestStatus());
    }

    @Test
    public void theDeviceIdProviderSharesTheDevicesIdOnceTheAppHasStarted() throws Exception {
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The phone's own id.
        android.provider.Settings.Secure.putString(resolver, android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        AppRun run = new AppRun();
        run.launch(null);
        // Launching the app and running it for a while is what lets the provider answer the query
        // below; without it the cursor would be empty.
        run.run(1_000, null);

        // The try-with-resources closes the cursor even when an assertion fails; column 0 carries
        // the id.
        try (android.database.Cursor shared = resolver.query(android.net.Uri.parse("content://com.hardees.uae.deviceid"), null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals("9774d56d682e549c", shared.getString(0));
        }
    }

    @Test
    public void theConfigInUseSetsTheSettingsItCarries() {
        ConfigModel config = new Gson().fromJson("{\"supportEmail\":\"help@shop.example\",\"cashondelivery\":3}", ConfigModel.class);

        // The config is kept through AppContainer, yet the assertions read it back through
        // PrefManager, so both see one store.
        AppContainer.getInstance().saveConfig(config, "En", true);

        assertEquals("help@shop.example", PrefManager.getInstance().getSupportEmail());
        assertEquals(3, PrefManager.getInstance().getCashOnDelivery());
        // The whole config object is kept as well as its separate fields.
        assertEquals("help@shop.example", PrefManager.getInstance().getConfig().getSupportEmail());
    }
}
