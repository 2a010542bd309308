package com.solmeno;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.hardees.uae.R;
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.sydevan.me.AppRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        AppRun run = new AppRun();
        run.launch(null);
        run.run(3000, null);
        run.pickCountry("Saudi Arabia");
        // the app is started again: its splash asks for Saudi Arabia's loyalty config, which carries the partner's widget
        run.launch(null);
        run.run(2000, null);

        run.current.findViewById(R.id.tv_tandc).performClick();
        run.run(500, null);

        // the partner service's page (the app's own terms are under user-service/)
        String page = shownPage(run);
        assertTrue(page, page.contains("/pages/terms") && page.contains("Terms and conditions"));
    }

    @Test
    public void loginScreensTermsLinkOpensTheTermsPage() throws Exception {
        AppRun run = new AppRun();
        run.launch(null);
        run.run(3000, null);
        run.current.findViewById(R.id.tv_login).performClick();
        run.run(3000, null);

        run.current.findViewById(R.id.tv_t_c).performClick();
        run.run(1000, null);

        String page = shownPage(run);
        assertTrue(page, page.contains("Terms and conditions"));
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
