package com.sydevan.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hardees.uae.R;
import com.sydevan.me.data.api.ApiClient;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.OTPVerificationRequestModel;
import com.sydevan.me.data.model.ProfileRequest;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.menu.checkout.HardeesCheckOutFragment;
import com.sydevan.me.ui.home.menu.cart.CartStart;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.shared.ApiManager;
import app.shared.AppPreferences;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import t.tc.mtm.slky.cegcp.inappui.GoogleSignInHelper;

/** From the first launch: Login, a phone number (the OTP screen names it with the country's code), then the OTP the server sent (or a wrong one); a returning user goes straight home, signed in, and an address
 * saved from its location bar heads the home when the app starts again. After the
 * 45 s countdown the OTP screen resends the OTP or sends it to the user's e-mail. A guest's checkout asks for the profile
 * and its number's OTP, then returns to the checkout; a user who puts the OTP off (Verify later) stays signed in, unverified. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class PhoneLoginTest {

    /** Launch, Login, the number, Get OTP, the terms accepted: the run stands on the OTP screen. */
    private static AppRun toOtpScreen() throws Exception {
        return toOtpScreen(new AppRun());
    }

    private static AppRun toOtpScreen(AppRun run) throws Exception {
        getOtp(run);
        run.acceptTerms();
        return run;
    }

    /** Launch, Login, the number, Get OTP: the terms sheet asks. */
    private static void getOtp(AppRun run) throws Exception {
        run.launch(null);
        run.run(3000, null);
        AppRun.click(run.current.findViewById(R.id.tv_login));
        run.run(3000, null);
        ((EditText) run.current.findViewById(R.id.et_mobile_number)).setText("501234567");
        AppRun.click(run.current.findViewById(R.id.bt_select));
        run.run(3000, null);
    }

    private static long otpsSent(AppRun run) {
        return run.server.requests.stream().filter(r -> r.contains("send-otp")).count();
    }

    @Test
    public void getOtpBeforeTheTermsAreAcceptedWaitsAndGoesOnOnceTheyAre() throws Exception {
        AppRun run = new AppRun();
        getOtp(run);
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView message = sheet.findViewById(R.id.tv_msg);
        assertTrue(sheet.isShowing());
        assertEquals("To go on, please accept our Terms & Conditions and Privacy Policy", message.getText().toString());
        assertEquals(0, otpsSent(run));

        // Its Terms link opens the terms page; back on the login screen the sheet asks again.
        ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)[0].onClick(message);
        run.run(3000, null);
        assertTrue(AppRun.describe(run.current), AppRun.describe(run.current).contains("> StaticPageFragment"));
        run.current.onBackPressed();
        run.run(2000, null);
        assertTrue(ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, otpsSent(run));

        run.acceptTerms();
        String screen = AppRun.describe(run.current);
        assertTrue(screen, screen.contains("> OTPVerificationFragment") && screen.contains("sent to +971 501234567"));
        assertEquals(1, otpsSent(run));
    }

    @Test
    public void theLoginScreenOffersFacebookAndGoogle() throws Exception {
        AppRun run = new AppRun();
        run.launch(null);
        // The splash's config answer arrives in real time: the user sees the video screen until it is kept.
        run.runUntil(() -> AppPreferences.getInstance().countryValidation() != null, 50, 200);
        run.run(1000, null);
        AppRun.click(run.current.findViewById(R.id.tv_login));
        run.run(3000, null);
        String screen = AppRun.describe(run.current);
        assertTrue(screen, run.current.findViewById(R.id.tv_facebook).isShown() && run.current.findViewById(R.id.tv_google).isShown());
    }

    private static void enterOtp(AppRun run, String otp) {
        int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        for (int i = 0; i < 4; i++) ((EditText) run.current.findViewById(boxes[i])).setText(String.valueOf(otp.charAt(i)));
        AppRun.click(run.current.findViewById(R.id.bt_verify));
    }

    /** The signed-in user as the server holds it, asked with the access token the app keeps. */
    static JsonObject serverProfile(AppRun run) throws Exception {
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(run.server.baseUrl() + "user-service/v5/profile")
                .header("Authorization", "Bearer " + AppPreferences.getInstance().getAccessToken()).build()).execute();
        JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
        assertEquals(answer.toString(), 200, answer.get("statusCode").getAsInt());
        return answer.getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void theServersOtpOpensProfileCreationAndSaveOpensHome() throws Exception {
        AppRun run = toOtpScreen();
        String screen = AppRun.describe(run.current);
        assertTrue(screen, screen.contains("sent to +971 501234567"));
        enterOtp(run, run.server.lastOtp("+971501234567"));
        run.run(4000, null);
        screen = AppRun.describe(run.current);
        assertTrue(screen, screen.contains("HardeesCreateProfileFragment") && screen.contains("Create profile"));
        assertTrue(((FragmentActivity) run.current).getSupportFragmentManager().getFragments().size() > 0);

        ((EditText) run.current.findViewById(R.id.et_name)).setText("Sara Test");
        ((EditText) run.current.findViewById(R.id.et_email)).setText("sara@example.com");
        AppRun.click(run.current.findViewById(R.id.bt_save));
        run.run(4000, null);

        assertTrue(AppRun.describe(run.current), run.current instanceof HardeesHomeActivity);
        JsonObject user = serverProfile(run);
        assertEquals("Sara Test", user.get("name").getAsString());
        assertEquals("sara@example.com", user.get("email").getAsString());
        assertEquals(0, user.get("isGuest").getAsInt());
    }

    /** The server already holds the user's profile (made on an earlier install); the app starts fresh. */
    private static AppRun returningUser() throws Exception {
        AppRun run = new AppRun();
        ApiClient api = ApiManager.getInstance().apiClient;
        String otpId = api.sendOtpWithCountry(new OTPRequestModel("501234567", "+971", "UAE", "PHONE", "LOGIN", "")).execute().body().getData().getOtpid();
        AppPreferences.getInstance().setAccessToken(api.verifyOtp(new OTPVerificationRequestModel(run.server.lastOtp("501234567"), 0, "UAE", 0,
                otpId, "LOGIN", null, null)).execute().headers().get("accessToken"));
        api.hitCreateProfileAPI(new ProfileRequest("501234567", "sara@example.com", "Sara Test", "+971")).execute();
        AppPreferences.getInstance().setAccessToken(null);
        ApiManager.resetInstance();
        return run;
    }

    /** Waits out the OTP screen's 45 s countdown (a java.util.Timer on the wall clock) until Resend OTP is offered. */
    private static void waitForResend(AppRun run) throws Exception {
        for (int second = 0; second < 60 && !run.current.findViewById(R.id.tv_resend).isEnabled(); second++) {
            Thread.sleep(1000);
            run.run(100, null);
        }
    }

    @Test
    public void aReturningUsersOtpOpensHomeWithTheUserSignedIn() throws Exception {
        AppRun run = returningUser();
        toOtpScreen(run);
        enterOtp(run, run.server.lastOtp("+971501234567"));
        run.run(4000, null);
        assertTrue(AppRun.describe(run.current), run.current instanceof HardeesHomeActivity);
        AppRun.click(run.current.findViewById(R.id.btn_no_thanks));
        run.run(2000, null);
        AppRun.click(run.current.findViewById(R.id.iv_menu));
        run.run(1000, null);

        // The side menu names the member the app kept (the user is kept only when the server's country is the app's country key),
        // and its rewards row asks a signed-in user to log in no more.
        String screen = AppRun.describe(run.current);
        assertTrue(screen, screen.contains("Sara Test") && !screen.contains("Log in to unlock rewards"));
    }

    @Test
    public void aGuestsLoginFromTheSideMenuNamesTheRewardsAtOnce() throws Exception {
        AppRun run = new AppRun();
        CartStart.home(run);
        Activity home = run.current;
        AppRun.click(home.findViewById(R.id.iv_menu));
        run.run(1000, null);
        AppRun.click(home.findViewById(R.id.rl_guest_login));
        run.run(3000, null);
        run.signInOnLoginScreen("501234588", "Omar Test", "omar@example.com");
        // The login screen closes with its result, which the system hands to the home that opened it.
        assertTrue(run.current.isFinishing());
        run.current = home;
        run.run(3000, null);
        AppRun.click(home.findViewById(R.id.iv_menu));
        run.run(1000, null);

        // The same home's side menu, without a new start: the member's name and number, the rewards row for a member.
        String screen = AppRun.describe(home);
        assertTrue(screen, screen.contains("Omar Test") && screen.contains("+971 501234588") && !screen.contains("Log in to unlock rewards"));
    }

    @Test
    public void anAddressSavedFromTheHomesLocationBarHeadsTheHomeWhenTheAppStartsAgain() throws Exception {
        AppRun run = returningUser();
        toOtpScreen(run);
        enterOtp(run, run.server.lastOtp("+971501234567"));
        run.run(4000, null);
        AppRun.click(run.current.findViewById(R.id.btn_no_thanks));
        run.run(2000, null);
        Activity home = run.current;
        CartStart.addDeliveryAddress(run);
        run.startAgain();

        String screen = AppRun.describe(run.current);
        assertTrue(screen, run.current != home && screen.contains("DELIVER TO, HOME, 1203, Marina Tower") && screen.contains("Change"));
    }

    @Test
    public void aWrongOtpShowsTheServersErrorAndStaysOnTheOtpScreen() throws Exception {
        AppRun run = toOtpScreen();
        enterOtp(run, run.server.lastOtp("501234567").equals("1111") ? "2222" : "1111");
        run.run(3000, null);

        assertEquals("The code you entered is incorrect", ShadowToast.getTextOfLatestToast());
        String screen = AppRun.describe(run.current);
        assertTrue(screen, screen.contains("> OTPVerificationFragment\n"));
    }

    @Test
    public void resendAfterTheCountdownSendsANewOtpThatLogsIn() throws Exception {
        AppRun run = toOtpScreen();
        TextView timer = run.current.findViewById(R.id.tv_timer), resend = run.current.findViewById(R.id.tv_resend);
        assertTrue(timer.getText().toString(), timer.getText().toString().startsWith("00:4"));
        assertFalse(resend.isEnabled());
        waitForResend(run);
        assertEquals("Didn't receive the code?", timer.getText().toString());
        assertTrue(run.current.findViewById(R.id.tv_email_otp).isShown());

        long sent = run.server.requests.stream().filter(r -> r.contains("send-otp")).count();
        AppRun.click(resend);
        run.run(3000, null);
        assertEquals(sent + 1, run.server.requests.stream().filter(r -> r.contains("send-otp")).count());
        assertFalse(resend.isEnabled());
        enterOtp(run, run.server.lastOtp("+971501234567"));
        run.run(4000, null);
        String screen = AppRun.describe(run.current);
        assertTrue(screen, screen.contains("HardeesCreateProfileFragment"));
    }

    @Test
    public void getOtpOnEmailSendsTheOtpToTheUsersEmailAndItLogsIn() throws Exception {
        AppRun run = toOtpScreen(returningUser());
        String smsOtp = run.server.lastOtp("+971501234567");
        waitForResend(run);
        AppRun.click(run.current.findViewById(R.id.tv_email_otp));
        run.run(3000, null);

        String screen = AppRun.describe(run.current);
        assertTrue(screen, screen.contains("sent to sara@example.com"));
        String emailOtp = run.server.lastOtp("sara@example.com");
        assertEquals(smsOtp, run.server.lastOtp("+971501234567"));
        enterOtp(run, emailOtp);
        run.run(4000, null);
        assertTrue(AppRun.describe(run.current), run.current instanceof HardeesHomeActivity);
    }

    @Test
    public void aNewUsersEmailScreenSendsTheOtpAfterThePhoneTurns() throws Exception {
        AppRun run = toOtpScreen();
        waitForResend(run);
        AppRun.click(run.current.findViewById(R.id.tv_email_otp));
        run.run(3000, null);
        assertTrue(AppRun.describe(run.current), AppRun.describe(run.current).contains("> EmailVerificationFragment"));

        // The phone turns: the system recreates the screen and the e-mail page on it.
        run.turnThePhone(run.current);
        run.run(1000, null);
        assertTrue(AppRun.describe(run.current), AppRun.describe(run.current).contains("> EmailVerificationFragment\n")); // the e-mail page is the one shown
        ((EditText) run.current.findViewById(R.id.et_email)).setText("omar@example.com");
        AppRun.click(run.current.findViewById(R.id.bt_submit));
        run.run(3000, null);
        assertTrue(AppRun.describe(run.current), run.server.lastOtp("omar@example.com") != null);
    }

    /** On the home: a delivery address added, Chicken Tenders and a Spicy Chicken Sandwich added from the menu, the cart's Place order. */
    private static void placeOrderForDelivery(AppRun run) throws Exception {
        CartStart.addDeliveryAddress(run);
        AppRun.click(CartStart.openWith(run, "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich").getView().findViewById(R.id.cl_view_cart));
        run.run(3000, null);
    }

    @Test
    public void aGuestsPlaceOrderAsksForTheProfileAndItsOtpThenReturnsToTheCheckout() throws Exception {
        AppRun run = new AppRun();
        run.launch(null);
        run.run(3000, null);
        AppRun.click(run.current.findViewById(R.id.tv_skip_login));
        run.run(4000, null);
        AppRun.click(run.current.findViewById(R.id.btn_no_thanks));
        run.run(2000, null);
        Activity home = run.current;
        placeOrderForDelivery(run);

        // The checkout's profile form (HardeesOnBoardingActivity for CheckOutFragment): the guest's details, then the number's OTP.
        ((EditText) run.current.findViewById(R.id.et_name)).setText("Gus Guest");
        ((EditText) run.current.findViewById(R.id.et_email)).setText("gus@example.com");
        ((EditText) run.current.findViewById(R.id.et_mobile_number)).setText("507654321");
        AppRun.click(run.current.findViewById(R.id.bt_save_guest));
        run.run(3000, null);
        enterOtp(run, run.server.lastOtp("+971507654321"));
        run.run(4000, null);
        assertTrue(run.current.isFinishing());
        run.current = home;
        run.run(4000, null);

        assertTrue(AppRun.describe(home), ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HardeesCheckOutFragment);
        JsonObject user = serverProfile(run);
        assertEquals("Gus Guest", user.get("name").getAsString());
        assertEquals(1, user.get("phnVerified").getAsInt());
        assertEquals(0, user.get("isGuest").getAsInt());
        // One checkout stands, and the same cart reaches the order: the payment sheet's Cash, Continue.
        FragmentManager fragments = ((FragmentActivity) home).getSupportFragmentManager();
        assertEquals(AppRun.describe(home), 1, fragments.getFragments().stream().filter(f -> f instanceof CheckOutFragment).count());
        AppRun.click(home.findViewById(R.id.tv_make_payment));
        run.run(2000, null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        AppRun.tap(sheet.getWindow().getDecorView(), "Cash");
        run.run(1000, null);
        AppRun.click(sheet.findViewById(R.id.btn_payment));
        run.run(4000, null);
        OrderInfo order = ApiManager.getInstance().getOrderList(1, 0, 0).execute().body().getData().getOrderList().get(0);
        assertEquals("Chicken Tenders 3 pcs", order.getItems().get(0).getName());
        assertEquals("Spicy Chicken Sandwich", order.getItems().get(1).getName());
        // The cart's observers leave with the host (they would answer the next test's menu progress).
        CartStart.leave(run);
    }

    /** A user with no number, as a social sign-in leaves one: the login screen's Google button, the account picked on the sign-in stand-in. */
    @Test
    public void verifyLaterReturnsHomeSignedInWithTheNumberUnverifiedAndTheCheckoutStillAsksForIt() throws Exception {
        AppRun run = new AppRun();
        run.launch(null);
        run.run(3000, null);
        AppRun.click(run.current.findViewById(R.id.tv_login));
        run.run(3000, null);
        GoogleSignInHelper.account = new GoogleSignInAccount("sam@example.com", "Sam Carter", "google-sam");
        try {
            AppRun.click(run.current.findViewById(R.id.tv_google));
            run.run(1000, null);
            run.acceptTerms();
            run.run(3000, null);
        } finally {
            GoogleSignInHelper.account = null;
        }
        assertTrue(AppRun.describe(run.current), run.current instanceof HardeesHomeActivity);
        HardeesHomeActivity home = (HardeesHomeActivity) run.current;
        if (home.findViewById(R.id.btn_no_thanks) != null) AppRun.click(home.findViewById(R.id.btn_no_thanks));
        run.run(2000, null);
        AppRun.click(home.findViewById(R.id.iv_menu));
        run.run(1000, null);
        // A user with no verified number has the guest's header: the rewards row asks for a number, and its Add number opens the profile.
        AppRun.click(home.findViewById(R.id.ll_rewards));
        run.run(1000, null);
        AppRun.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Add number");
        run.run(2000, null);

        // Profile -> Complete your profile -> the number -> its OTP screen, where Verify later is offered after the countdown.
        AppRun.click(home.getSupportFragmentManager().findFragmentByTag("HardeesProfileFragment").getView().findViewById(R.id.tv_complete_profile));
        run.run(3000, null);
        // The form for a user with no number shows its guest Save (the login row above it).
        ((EditText) run.current.findViewById(R.id.et_mobile_number)).setText("507654321");
        AppRun.click(run.current.findViewById(R.id.bt_save_guest));
        run.run(3000, null);
        waitForResend(run);
        TextView later = run.current.findViewById(R.id.tv_email_otp);
        assertEquals("Verify later", later.getText().toString());
        AppRun.click(later);
        run.run(4000, null);

        assertTrue(AppRun.describe(run.current), run.current instanceof HardeesHomeActivity);
        JsonObject profile = serverProfile(run);
        assertEquals("507654321", profile.get("phnNo").getAsString());
        assertEquals(0, profile.get("phnVerified").getAsInt());
        placeOrderForDelivery(run);
        String screen = AppRun.describe(run.current);
        assertTrue(screen, screen.contains("HardeesCreateProfileFragment") && screen.contains("Your mobile number"));
        run.current = home;
        CartStart.leave(run);
    }

    /** A slow disk: the stored config is read only after the user has signed in and the home has had its price config; the home still asks for its widgets. */
    @Test
    public void theHomeLoadsWhenTheStoredConfigIsReadAfterThePriceConfig() throws Exception {
        AppRun run = new AppRun();
        CountDownLatch disk = new CountDownLatch(1);
        AtomicInteger heldBack = new AtomicInteger();
        ArchTaskExecutor.getInstance().setDelegate(new DefaultTaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable task) {
                heldBack.incrementAndGet();
                super.executeOnDiskIO(() -> {
                    try {
                        disk.await();
                        task.run();
                    } catch (InterruptedException e) {
                        return;
                    } finally {
                        heldBack.decrementAndGet();
                    }
                });
            }
        });
        try {
            run.signInByTaps("501234567", "Sam Carter", "sam@example.com");
        } finally {
            disk.countDown();
            ArchTaskExecutor.getInstance().setDelegate(null);
        }
        // The reads held back end within this test, and what they post to the main thread runs here, not in the next test's set-up.
        while (heldBack.get() > 0) Thread.sleep(10);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(run.server.requests.stream().anyMatch(r -> r.contains("price/config")));
        assertTrue(run.server.requests.stream().anyMatch(r -> r.contains("blob/v3/home_")));
    }
}
