package com.solmeno;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.view.View;
import android.widget.EditText;

import com.hardees.uae.R;
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.sydevan.me.AppRun;
import com.sydevan.me.data.preference.PrefManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The partner-loyalty programme (where the customer's country takes part in it) and the login screen's pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class PartnerLoginTest {

    @Test
    public void termsLinkOpensThePartnersTermsInACountryOfTheProgramme() throws Exception {
        AppRun run = toPartnerLoginScreen();
        AppRun.click(run.current.findViewById(R.id.tv_t_c));
        run.run(1000, null);

        // the partner service's page (the app's own terms are under user-service/)
        String page = shownPage(run);
        assertTrue(page, page.contains("/pages/terms") && page.contains("Terms and conditions"));
    }

    @Test
    public void loginScreensTermsLinkOpensTheTermsPage() throws Exception {
        AppRun run = new AppRun();
        run.launch(null);
        run.run(3000, null);
        AppRun.click(run.current.findViewById(R.id.tv_login));
        run.run(3000, null);

        AppRun.click(run.current.findViewById(R.id.tv_t_c));
        run.run(1000, null);

        String page = shownPage(run);
        assertTrue(page, page.contains("Terms and conditions"));
    }

    @Test
    public void aLoginThroughThePartnerWithThePartnersOtpSignsTheUserIn() throws Exception {
        AppRun run = toPartnerLoginScreen();
        ((EditText) run.current.findViewById(R.id.et_mobile_number)).setText("512345678");
        AppRun.click(run.current.findViewById(R.id.bt_select));
        run.run(3000, null);
        run.acceptTerms();
        String screen = AppRun.describe(run.current);
        assertTrue(screen, screen.contains("OTPVerificationFragment") && screen.contains("sent to +966 512345678"));

        String otp = run.server.lastOtp("+966512345678");
        int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        for (int i = 0; i < 4; i++) ((EditText) run.current.findViewById(boxes[i])).setText(String.valueOf(otp.charAt(i)));
        AppRun.click(run.current.findViewById(R.id.bt_verify));
        run.run(4000, null);

        // the partner checked its OTP, and the number it verified signed the user in here (profile creation for it)
        screen = AppRun.describe(run.current);
        assertTrue(screen, screen.contains("HardeesCreateProfileFragment") && screen.contains("Your mobile number"));
        String requests = run.server.requests.toString();
        assertTrue(requests, requests.contains("POST /partner/user-service/v1/user/verifyOtp")
                && requests.contains("POST /user-service/v3/login/verify-at-brand") && !requests.contains("send-otp"));

        // The profile saved, the home that opened the login has the user signed in.
        ((EditText) run.current.findViewById(R.id.et_name)).setText("Sara Test");
        ((EditText) run.current.findViewById(R.id.et_email)).setText("sara@example.com");
        AppRun.click(run.current.findViewById(R.id.bt_save));
        run.run(4000, null);
        assertTrue(AppRun.describe(run.current), run.current.isFinishing());
        assertTrue(PrefManager.getInstance().isLoggedIn());
    }

    @Test
    public void poweredByThePartnerShowsTheBenefitsOfItsConfig() throws Exception {
        AppRun run = toPartnerLoginScreen();
        AppRun.click(run.current.findViewById(R.id.ll_amr_login_powered));
        run.run(500, null);

        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(AppRun.find(sheet, "Earn partner points on every order"));
    }

    /**
     * Saudi Arabia (a country of the partner programme) picked, the app started again (its splash asks for Saudi Arabia's
     * loyalty config, which carries the partner's widget); the guest's side menu opens the login screen.
     */
    private static AppRun toPartnerLoginScreen() throws Exception {
        AppRun run = new AppRun();
        run.launch(null);
        run.run(3000, null);
        run.pickCountry("Saudi Arabia");
        run.launch(null);
        run.run(6000, null);
        AppRun.click(run.current.findViewById(R.id.btn_no_thanks));
        run.run(1000, null);
        AppRun.click(run.current.findViewById(R.id.iv_menu));
        run.run(1000, null);
        AppRun.click(run.current.findViewById(R.id.rl_guest_login));
        run.run(3000, null);
        return run;
    }

    /** The address of the page the screen's web view loaded and the page's text, as the server sends it. */
    private static String shownPage(AppRun run) throws Exception {
        WebView page = run.current.findViewById(R.id.web_view);
        String url = shadowOf(page).getLastLoadedUrl();
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        return url + " " + new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The loyalty settings (the partner's widget among them) go with this app process, as they would on a phone. */
    @After
    public void freshLoyaltySettings() throws Exception {
        Field prefs = LoyaltyPrefManager.Instance.class.getDeclaredField("manager");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }
}
