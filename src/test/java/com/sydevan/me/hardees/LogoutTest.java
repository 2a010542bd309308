package com.sydevan.me.hardees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.shared.AppPreferences;

/** A user logged in with the server's OTP opens the side menu, their profile from its header, and logs out to the guest home (whose side menu names no one). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class LogoutTest {

    @Test
    public void logoutFromTheSideMenuEndsTheServersSession() throws Exception {
        AppRun run = new AppRun();
        try {
            run.signInByTaps("501234567", "Sara Test", "sara@example.com");
            String token = AppPreferences.getInstance().getAccessToken();
            AppRun.click(run.current.findViewById(R.id.iv_menu));
            run.run(1000, null);
            assertTrue(AppRun.describe(run.current), AppRun.describe(run.current).contains("Sara Test"));
            AppRun.click(run.current.findViewById(R.id.rl_login));
            run.run(3000, null);
            int before = run.server.requests.size();
            android.view.View logout = run.current.findViewById(R.id.tv_logout), profile = logout;
            while (!(profile instanceof android.widget.ScrollView)) profile = (android.view.View) profile.getParent();
            ((android.widget.ScrollView) profile).fullScroll(android.view.View.FOCUS_DOWN); // the profile swiped up to its foot
            run.run(500, null);
            AppRun.click(logout);
            run.run(4000, null);

            assertEquals(401, profileStatus(run, token));
            assertTrue(AppRun.describe(run.current), run.current instanceof HardeesHomeActivity);
            // The home goes on as a guest: a guest session the server takes.
            String guest = AppPreferences.getInstance().getAccessToken();
            String calls = run.server.requests.subList(before, run.server.requests.size()).toString();
            assertTrue(calls, calls.contains("POST /user-service/v4/guest/login"));
            assertEquals(200, profileStatus(run, guest));
            // The side menu names no one: the guest row, the old user's number gone.
            String screen = AppRun.describe(run.current);
            assertTrue(screen, screen.contains("Log in to unlock rewards") && !screen.contains("501234567"));
            // Started again from the launcher, the guest's home calls with a session the server takes.
            run.startAgain();
            assertTrue(AppRun.describe(run.current), run.current instanceof HardeesHomeActivity);
            assertEquals(200, profileStatus(run, AppPreferences.getInstance().getAccessToken()));
            assertTrue(AppRun.describe(run.current), !AppRun.describe(run.current).contains("501234567"));
        } finally {
            run.stop();
        }
    }

    /** The HTTP status the server gives the profile call with the given access token. */
    private static int profileStatus(AppRun run, String token) throws Exception {
        return new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(run.server.baseUrl() + "user-service/v5/profile")
                .header("Authorization", "Bearer " + token).build()).execute().code();
    }
}
