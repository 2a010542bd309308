package com.sydevan.me.hardees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.shared.AppPreferences;

/** A user logged in with the server's OTP opens the side menu, their profile from its header, and logs out to the guest home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class LogoutTest {

    @Test
    public void logoutFromTheSideMenuEndsTheServersSession() throws Exception {
        AppRun run = new AppRun();
        try {
            run.launch(null);
            run.run(3000, null);
            run.current.findViewById(R.id.tv_login).performClick();
            run.run(3000, null);
            ((EditText) run.current.findViewById(R.id.et_mobile_number)).setText("501234567");
            run.current.findViewById(R.id.bt_select).performClick();
            run.run(3000, null);
            run.acceptTerms();
            String otp = run.server.lastOtp("501234567");
            int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
            for (int i = 0; i < 4; i++) ((EditText) run.current.findViewById(boxes[i])).setText(String.valueOf(otp.charAt(i)));
            run.current.findViewById(R.id.bt_verify).performClick();
            run.run(4000, null);
            ((EditText) run.current.findViewById(R.id.et_name)).setText("Sara Test");
            ((EditText) run.current.findViewById(R.id.et_email)).setText("sara@example.com");
            run.current.findViewById(R.id.bt_save).performClick();
            run.run(4000, null);
            if (run.current.findViewById(R.id.btn_no_thanks) != null) {
                run.current.findViewById(R.id.btn_no_thanks).performClick();
                run.run(3000, null);
            }
            String token = AppPreferences.getInstance().getAccessToken();
            run.current.findViewById(R.id.iv_menu).performClick();
            run.run(1000, null);
            assertTrue(AppRun.describe(run.current), AppRun.describe(run.current).contains("Sara Test"));
            run.current.findViewById(R.id.rl_login).performClick();
            run.run(3000, null);
            int before = run.server.requests.size();
            run.current.findViewById(R.id.tv_logout).performClick();
            run.run(4000, null);

            assertEquals(401, profileStatus(run, token));
            assertTrue(AppRun.describe(run.current), run.current instanceof HardeesHomeActivity);
            // The home goes on as a guest: a guest session the server takes.
            String guest = AppPreferences.getInstance().getAccessToken();
            String calls = run.server.requests.subList(before, run.server.requests.size()).toString();
            assertTrue(calls, calls.contains("POST /user-service/v4/guest/login"));
            assertEquals(200, profileStatus(run, guest));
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
