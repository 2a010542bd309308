package com.sydevan.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.sydevan.me.data.model.DeeplinkAction;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.onboarding.splash.SplashVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.shared.AppPreferences;

/**
 * Where the splash sends a launch: once home has been shown (it clears the first-time flag) the next launch
 * goes straight home, carrying a reorder shortcut's order or a link's menu action; a user who chose a
 * country but never reached home sees the video, then home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class SplashRoutingTest {

    /** Launches with the given intent and returns the activity the splash starts (not followed). */
    private static Intent launchAndNext(Intent intent) throws Exception {
        AppRun run = new AppRun();
        run.follow = false;
        run.launch(intent);
        run.run(1000, null);
        assertNull(((FragmentActivity) run.current).getSupportFragmentManager()
                .findFragmentByTag(SplashVideoFragment.class.getSimpleName()));
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theReorderShortcutTakesAReturningUserHomeWithItsOrder() throws Exception {
        PrefManager.getInstance().setFirstTimeLaunch(false);
        Intent home = launchAndNext(new Intent("REORDER_ACTION").putExtra("REORDER_DATA", "{\"orderId\":\"100001\"}"));

        assertEquals(HardeesHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("REORDER_ACTION", home.getAction());
        assertEquals("{\"orderId\":\"100001\"}", home.getStringExtra("REORDER_DATA"));
    }

    @Test
    public void aLinkToTheMenuTakesAReturningUserHomeOnTheMenu() throws Exception {
        PrefManager.getInstance().setFirstTimeLaunch(false);
        Intent home = launchAndNext(new Intent(Intent.ACTION_VIEW, Uri.parse("hardeesuae://menu")));

        assertEquals(HardeesHomeActivity.class.getName(), home.getComponent().getClassName());
        DeeplinkAction action = home.getParcelableExtra("redirect_action");
        assertNotNull(action);
        assertEquals("MENU", action.getAction());
    }

    @Test
    public void aBrandWebLinkTakesAReturningUserHomeWithTheAppLinkTheServerGivesIt() throws Exception {
        PrefManager.getInstance().setFirstTimeLaunch(false);
        AppRun run = new AppRun();
        run.follow = false;
        // The server answers the splash's check of the link a second later, as a phone's network may.
        synchronized (run.server) {
            run.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.hardees.ae/en/orderhistory")));
            run.run(1_000, null);
        }
        // The next activity started (the notification permission's request names none).
        Intent[] home = {null};
        run.runUntil(() -> (home[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && home[0].getComponent() != null, 30, 200);

        assertTrue(String.valueOf(home[0]), home[0] != null && home[0].getComponent() != null);
        assertEquals(HardeesHomeActivity.class.getName(), home[0].getComponent().getClassName());
        assertEquals("foodapp://orderhistory", String.valueOf(home[0].getData()));
    }

    @Test
    public void aUserWhoChoseACountrySeesTheVideoThenHome() throws Exception {
        AppPreferences.getInstance().setFirstLaunch(true);
        AppRun run = new AppRun();
        run.launch(null);
        run.run(1000, null);
        assertTrue(AppRun.describe(run.current), AppRun.describe(run.current).contains("SplashVideoFragment"));
        run.run(5000, null);

        assertTrue(AppRun.describe(run.current), run.current instanceof HardeesHomeActivity);
    }
}
