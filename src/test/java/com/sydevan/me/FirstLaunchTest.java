/*
 * Robolectric tests that drive a fresh install from the splash screen on a small portrait screen
 * through the AppRun harness. Each test launches the app, advances it for fixed times or until a
 * condition holds, clicks views and reads the screen through AppRun.describe. Skipping login leads
 * to the home, where the server's profile shows a guest, and the location prompt's grant fills the
 * header.
 */
package com.sydevan.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.hardees.uae.R;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.onboarding.splash.SplashVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * A fresh install starts on the splash video screen, which offers login and stays until the user chooses; Skip goes home as a
 * guest; Locate me and Allow on the home's location prompt fill the home's header with the device's address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class FirstLaunchTest {

    @Test
    public void aFreshInstallShowsTheVideoScreenWithLoginAndSkip() throws Exception {
        AppRun app = new AppRun();
        try {
            app.launch(null);
            app.run(6000, null);
            assertEquals("HardeesSplashActivity", app.current.getClass().getSimpleName());
            // The splash video fragment is looked up by its class's simple name, the tag it is
            // added under.
            assertTrue(((FragmentActivity) app.current).getSupportFragmentManager()
                    .findFragmentByTag(SplashVideoFragment.class.getSimpleName()).isVisible());
            String screen = AppRun.describe(app.current);
            assertTrue(screen, screen.contains("Login, Skip login"));
        } finally {
            // The run is stopped even when an assertion fails.
            app.stop();
        }
    }

    @Test
    public void skipLoginOpensHomeAsAGuest() throws Exception {
        AppRun run = new AppRun();
        run.launch(null);
        run.run(3000, null);
        AppRun.click(run.current.findViewById(R.id.tv_skip_login));
        run.run(4000, null);

        assertTrue(AppRun.describe(run.current), run.current instanceof HardeesHomeActivity);
        // The profile is asked of the test server with the access token the app kept, so isGuest 1
        // shows the skip made a guest session.
        JsonObject user = PhoneLoginTest.serverProfile(run);
        assertEquals(1, user.get("isGuest").getAsInt());
    }

    @Test
    public void allowOnTheLocationPromptFillsTheHomesHeaderFromTheDevice() throws Exception {
        AppRun run = new AppRun();
        run.launch(null);
        run.run(3000, null);
        AppRun.click(run.current.findViewById(R.id.tv_skip_login));
        // The home's start takes varying time, so the test polls for it instead of waiting a fixed
        // time.
        run.runUntil(() -> run.current instanceof HardeesHomeActivity, 30, 200);
        Activity host = run.current;
        AppRun.deviceAt(host, 25.0805, 55.1403); // Dubai Marina
        AppRun.click(host.findViewById(R.id.btn_locate_me));
        // The system's dialog: Allow.
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        // Granting at the application lets later permission checks pass as well as this result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission is answered as granted.
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // The header is filled after the location and address lookups finish, so the test polls
        // for the text.
        run.runUntil(() -> AppRun.describe(host).contains("Dubai Marina, Dubai"), 30, 200);

        assertTrue(AppRun.describe(host), AppRun.describe(host).contains("Dubai Marina, Dubai"));
    }
}
