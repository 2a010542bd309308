/*
 * Each test starts from a freshly launched app on the first-launch video screen, then drives it by
 * view id or by visible text through AppRun and checks the described screen text or the current
 * activity. The Arabic tests follow the language choice onto later screens: the login screen's
 * layout direction, then the guest home and the side menu. The country test follows the sheet's
 * pick into the login's dialling code and the number the local server holds an OTP for. The terms
 * test fetches the web view's last URL over HTTP to check that the local server serves that page.
 */
package com.sydevan.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.hardees.uae.R;
import com.sydevan.me.hardees.ui.onboarding.HardeesOnBoardingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The first launch's video screen: its country, the En/Ar toggle, the country sheet and the T&C link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class SplashVideoTest {

    private AppRun run;

    /**
     * Runs before every test, so no test sees another's taps; run.current is the activity AppRun
     * reports after the run.
     */
    @Before
    public void launch() throws Exception {
        run = new AppRun();
        run.launch(null);
        run.run(3000, null);
    }

    @Test
    public void theFirstLaunchShowsTheCountryBesideChange() {
        // Nothing is picked on the sheet before this check, so it reads the country the first
        // launch shows by itself.
        TextView country = run.current.findViewById(R.id.tv_country_code);
        assertEquals("United Arab Emirates", country.getText().toString());
    }

    @Test
    public void arabicTurnsTheTextsAndTheNextScreenRightToLeft() throws Exception {
        // The run after the click lets the screen redraw before its described text is checked.
        AppRun.click(run.current.findViewById(R.id.rb_arabic));
        run.run(1000, null);
        String screen = AppRun.describe(run.current);
        assertTrue(screen, screen.contains("تخطي تسجيل الدخول") && screen.contains("الشروط والأحكام"));

        AppRun.click(run.current.findViewById(R.id.tv_login));
        run.run(3000, null);
        assertTrue(AppRun.describe(run.current), run.current instanceof HardeesOnBoardingActivity);
        // Checking the decor view shows the right-to-left choice reached the next activity's
        // window, not only its strings.
        assertEquals(View.LAYOUT_DIRECTION_RTL, run.current.getWindow().getDecorView().getLayoutDirection());
        // The login screen's texts are Arabic too.
        screen = AppRun.describe(run.current);
        assertTrue(screen, screen.contains("احصل على رمز التحقق") && screen.contains("تخطي ومتابعة"));
    }

    @Test
    public void arabicGuestSeesTheHomeAndTheMenuInArabic() throws Exception {
        // Arabic, Skip login, the location prompt's No thanks: the home's location bar; then the side menu's Explore menu.
        AppRun.click(run.current.findViewById(R.id.rb_arabic));
        run.run(1000, null);
        // Skip login is reached by its Arabic label rather than an id, so the tap also shows that
        // label is on screen.
        AppRun.tap(run.current.getWindow().getDecorView(), "تخطي تسجيل الدخول");
        run.run(5000, null);
        AppRun.click(run.current.findViewById(R.id.btn_no_thanks));
        run.run(2000, null);
        String screen = AppRun.describe(run.current);
        assertTrue(screen, screen.contains("اختر الموقع") && screen.contains("احصل على أسعار وقائمة طعام دقيقة"));

        // The side menu row is found by its Arabic title.
        run.openSideMenuRow(run.current, "تصفح القائمة");
        run.run(3000, null);
        screen = AppRun.describe(run.current);
        assertTrue(screen, screen.contains("قابل للتخصيص"));
    }

    @Test
    public void saudiArabiaPickedOnTheSheetIsTheLoginsCountry() throws Exception {
        run.pickCountry("Saudi Arabia");
        assertTrue(AppRun.describe(run.current), AppRun.describe(run.current).contains("Saudi Arabia"));

        AppRun.click(run.current.findViewById(R.id.tv_login));
        run.run(3000, null);
        ((EditText) run.current.findViewById(R.id.et_mobile_number)).setText("512345678");
        AppRun.click(run.current.findViewById(R.id.bt_select));
        run.run(3000, null);
        run.acceptTerms();
        String screen = AppRun.describe(run.current);
        assertTrue(screen, screen.contains("sent to +966 512345678"));
        // A non-null OTP shows the login request reached run.server with the full number.
        assertNotNull(run.server.lastOtp("+966512345678"));
    }

    @Test
    public void termsAndConditionsShowTheServersTermsPage() throws Exception {
        AppRun.click(run.current.findViewById(R.id.tv_tandc));
        run.run(2000, null);

        // Robolectric's WebView renders nothing, so the shadow's last loaded URL is read and
        // fetched directly. The check then covers both that the URL starts with run.server's base
        // URL and that the server serves the terms page there.
        WebView page = run.current.findViewById(R.id.web_view);
        String url = shadowOf(page).getLastLoadedUrl();
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        String html = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(url + " " + html, url.startsWith(run.server.baseUrl()) && html.contains("Terms and conditions"));
    }
}
