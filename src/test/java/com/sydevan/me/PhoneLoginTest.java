package com.sydevan.me;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.hardees.uae.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** From the first launch: Login, a phone number, the OTP the server sent, and the new user lands on profile creation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class PhoneLoginTest {

    @Test
    public void theServersOtpLogsInAndOpensProfileCreation() throws Exception {
        AppRun app = new AppRun();
        try {
            app.launch(null);
            app.run(3000, null);
            app.current.findViewById(R.id.tv_login).performClick();
            app.run(3000, null);
            ((EditText) app.current.findViewById(R.id.et_mobile_number)).setText("501234567");
            app.current.findViewById(R.id.bt_select).performClick();
            app.run(3000, null);
            String otp = app.server.lastOtp("501234567");
            int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
            for (int i = 0; i < 4; i++) ((EditText) app.current.findViewById(boxes[i])).setText(String.valueOf(otp.charAt(i)));
            app.current.findViewById(R.id.bt_verify).performClick();
            app.run(4000, null);
            String screen = AppRun.describe(app.current);
            assertTrue(screen, screen.contains("HardeesCreateProfileFragment") && screen.contains("Create profile"));
            assertTrue(((FragmentActivity) app.current).getSupportFragmentManager().getFragments().size() > 0);
        } finally {
            app.stop();
        }
    }
}
