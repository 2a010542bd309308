/*
 * Tests a signed-in user's profile screens by tapping through the home host and reading the
 * results twice: from the visible screen and from the local server via the API client. Before each
 * test a new AppRun signs in by taps and keeps the home activity, and after each test the run is
 * stopped. The tests reach fragments with frag, advance the app with go, and turn screens into
 * text with texts. Most tests first call openProfile and then go, so the profile fragment exists
 * before they look it up by tag.
 */
package com.sydevan.me.hardees.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.data.api.ApiClient;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.OTPVerificationRequestModel;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.home.menu.cart.CartStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.shared.ApiManager;

/** The profile screens of a logged-in user, from the home host against the local server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class ProfileTest {

    /**
     * Made new for each test by startHome, so no test sees another test's screens; stopped in
     * stop.
     */
    private AppRun run;
    /**
     * The home activity that signing in ends on; every fragment lookup and tap starts from it.
     */
    private HardeesHomeActivity host;

    @Before
    public void startHome() throws Exception {
        run = new AppRun();
        host = (HardeesHomeActivity) run.signInByTaps("501234567", "Sam Carter", "sam@example.com");
    }

    @After
    public void stop() {
        run.stop();
    }

    /**
     * Looks up an added fragment by its tag and returns its view, or null when no fragment has
     * that tag.
     */
    private View frag(String tag) {
        Fragment f = host.getSupportFragmentManager().findFragmentByTag(tag);
        return f == null ? null : f.getView();
    }

    /**
     * Wraps InterruptedException in an unchecked exception, so helpers such as openProfile can
     * advance the app without a throws clause.
     */
    private void go(long ms) {
        try {
            run.run(ms, null);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The profile by the user's taps: the side menu, then its header's login row (the user's name). */
    private void openProfile() {
        AppRun.click(host.findViewById(R.id.iv_menu));
        go(1_000);
        // The login row sits in the home fragment's view, so it can only be tapped after the menu
        // opens and go lets it appear. The caller still has to run the app before the profile
        // fragment can be looked up.
        AppRun.click(frag("HardeesHomeFragment").findViewById(R.id.rl_login));
    }

    /**
     * Joins the text of every shown TextView in the tree, depth first, and ends each text with
     * '|'. A check such as contains("4242|") therefore matches a text that ends in 4242.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is hidden, so returning here skips the
        // whole hidden subtree.
        if (!view.isShown()) return;
        // Checked before the ViewGroup branch, so a text view that is also a container gives its
        // own text before its children's.
        if (view instanceof android.widget.TextView) out.append(((android.widget.TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void anEditedNameReachesTheServerAndShowsAfterReopening() throws Exception {
        openProfile();
        go(2_000);
        // Looked up once; the same view is used again after Save and Back, so the fragment has to
        // stay added.
        View profile = frag("HardeesProfileFragment");
        AppRun.click(profile.findViewById(R.id.tv_edit_profile));
        go(500);
        ((EditText) profile.findViewById(R.id.et_name)).setText("Sam Rivers");
        AppRun.click(profile.findViewById(R.id.bt_save));
        go(2_000);
        AppRun.click(profile.findViewById(R.id.iv_back));
        go(500);
        // The side menu's header names the user by the new name.
        AppRun.click(host.findViewById(R.id.iv_menu));
        go(1_000);
        // The header name is read while the side menu is open, before the tap on the login row
        // moves on to the profile.
        String menu = ((android.widget.TextView) frag("HardeesHomeFragment").findViewById(R.id.tv_name)).getText().toString();
        AppRun.click(frag("HardeesHomeFragment").findViewById(R.id.rl_login));
        go(2_000);

        // Read straight from the server, so this checks that the save was sent and not only shown
        // on screen.
        assertEquals("Sam Rivers", ApiManager.getInstance().apiClient.getProfileData().execute().body().getData().get(0).getName());
        assertEquals("Sam Rivers", menu);
        String screen = texts(frag("HardeesProfileFragment"));
        assertTrue(screen, screen.contains("Sam Rivers|") && !screen.contains("Sam Carter"));
    }

    @Test
    public void afterSaveTheProfileShowsOneEditLinkAndNoCompleteProfile() throws Exception {
        openProfile();
        go(2_000);
        View profile = frag("HardeesProfileFragment");
        // A Save with a name, then one with the name left empty (the e-mail cleared, so the empty name leaves Save enabled).
        for (String name : new String[] {"Sam Rivers", ""}) {
            AppRun.click(profile.findViewById(R.id.tv_edit_profile));
            go(500);
            ((EditText) profile.findViewById(R.id.et_email)).setText("");
            ((EditText) profile.findViewById(R.id.et_name)).setText(name);
            AppRun.click(profile.findViewById(R.id.bt_save));
            go(2_000);
            String screen = texts(profile);
            // A split limit of -1 keeps trailing empty pieces, so exactly one "Edit profile|"
            // gives 2 pieces. For example, "a|Edit profile|" splits into "a|" and "", while two
            // copies give 3 pieces.
            assertTrue(name + ": " + screen, screen.split("Edit profile\\|", -1).length == 2 && !screen.contains("Complete your profile"));
        }
    }

    @Test
    public void deletingTheAccountRemovesTheUserAndReturnsToTheStart() throws Exception {
        openProfile();
        go(2_000);
        AppRun.click(frag("HardeesProfileFragment").findViewById(R.id.tv_delete_acc));
        go(1_000);
        // The first dialog offers the deletion; its button opens a second dialog, which is looked
        // up again as the latest dialog.
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_acc));
        go(1_000);
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        go(2_000);
        // An exact match: the deletion screen shows just these two texts and nothing else.
        assertEquals("Your account has been deleted|Exit|", texts(frag("AccountDeletionFragment")));
        AppRun.click(frag("AccountDeletionFragment").findViewById(R.id.btn_exit));
        go(3_000);

        // The number logs in again to a new account: Sam Carter's is gone from the server (the app goes on as a guest).
        ApiClient api = ApiManager.getInstance().apiClient;
        // Asks the server for a login code for the same UAE number; the returned otp id is paired
        // with the code the server last sent to that number.
        String otpId = api.sendOtpWithCountry(new OTPRequestModel("501234567", "+971", "UAE", "PHONE", "LOGIN", "")).execute().body().getData().getOtpid();
        // A null name from verification shows the number now maps to a new account, with no trace
        // of the deleted profile.
        assertEquals(null, api.verifyOtp(new OTPVerificationRequestModel(run.server.lastOtp("501234567"), 0, "UAE", 0, otpId, "LOGIN", null, null))
                .execute().body().getData().getName());
        String screen = AppRun.describe(run.current);
        assertTrue(screen, screen.contains("HardeesHomeFragment") && screen.contains("Log in to unlock rewards")
                && !screen.contains("HardeesProfileFragment") && !screen.contains("501234567"));
    }

    @Test
    public void aSavedAddressIsDeleted() throws Exception {
        CartStart.addDeliveryAddress(run);
        openProfile();
        go(2_000);
        AppRun.click(frag("HardeesProfileFragment").findViewById(R.id.tv_addresses));
        go(2_000);
        View list = frag("MyAddressesFragment");
        RecyclerView rows = list.findViewById(R.id.rv_address_list);
        // Waits until the first row has a bound holder, because the rows only exist once the
        // server's address list has arrived.
        run.runUntil(() -> rows.findViewHolderForAdapterPosition(0) != null, 50, 200); // the list comes from the server
        AppRun.click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_more));
        go(300);
        // The row's more menu is a PopupWindow rather than a dialog, so it is taken from the
        // application's shadow.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppRun.click(menu.getContentView().findViewById(R.id.tv_address_delete));
        go(2_000);

        // The server's address list is empty, so the delete menu entry sent a delete request and
        // did not only hide the row.
        assertEquals(0, ApiManager.getInstance().apiClient.fetchAddresses().execute().body().getData().size());
        assertTrue(texts(list), !texts(list).contains("Marina Tower"));
        // The emptied list offers its Add address, which opens the map.
        AppRun.click(list.findViewById(R.id.btn_add_address));
        go(3_000);
        assertTrue(AppRun.describe(host), AppRun.describe(host).contains("LocationFragment > SupportMapFragment"));
    }

    /**
     * Types a 4-character code, one character per box, then taps Verify and lets the reply arrive;
     * a code shorter than 4 characters makes charAt throw.
     */
    private void enterOtp(String code) {
        int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        for (int i = 0; i < 4; i++) ((EditText) host.findViewById(boxes[i])).setText(String.valueOf(code.charAt(i)));
        AppRun.click(host.findViewById(R.id.bt_verify));
        go(2_000);
    }

    @Test
    public void anAddedNumberIsConfirmedWithTheSentOtpAndAWrongOneIsRefused() throws Exception {
        openProfile();
        go(2_000);
        AppRun.click(frag("HardeesProfileFragment").findViewById(R.id.tv_add_new_number));
        go(1_000);
        View add = frag("AddNumberFragment");
        ((EditText) add.findViewById(R.id.et_mobile_number)).setText("521234567");
        AppRun.click(add.findViewById(R.id.bt_select));
        go(2_000);
        String otp = run.server.lastOtp("521234567");
        // The wrong code is chosen so it can never equal the sent one: 1111 if the server sent
        // 0000, otherwise 0000.
        enterOtp(otp.equals("0000") ? "1111" : "0000");
        assertEquals("The code you entered is incorrect", ShadowToast.getTextOfLatestToast());
        assertEquals("501234567", ApiManager.getInstance().apiClient.getProfileData().execute().body().getData().get(0).getPhnNo());
        // Searched from the root view, because the OTP prompt's sent-to line is shown in the
        // window but not inside the add-number fragment's own view.
        assertTrue(texts(frag("AddNumberFragment").getRootView()).contains("sent to +971 521234567|"));
        enterOtp(otp);

        assertEquals("521234567", ApiManager.getInstance().apiClient.getProfileData().execute().body().getData().get(0).getPhnNo());
        // The OTP and add-number screens close and the profile lists the number.
        String screen = AppRun.describe(host);
        assertTrue(screen, screen.contains("> HardeesProfileFragment\n"));
        assertTrue(screen, texts(frag("HardeesProfileFragment")).contains("521234567|"));
        // The new number takes the old one's place (the server holds only the new one).
        assertTrue(screen, !texts(frag("HardeesProfileFragment")).contains("501234567|"));
    }

    @Test
    public void theAddNumberDropDownArrowOpensTheCountryPicker() throws Exception {
        openProfile();
        go(2_000);
        AppRun.click(frag("HardeesProfileFragment").findViewById(R.id.tv_add_new_number));
        go(1_000);
        // Saved so the assertion below can tell, by identity, that the arrow tap opened a new
        // dialog and not an earlier one.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        AppRun.click(frag("AddNumberFragment").findViewById(R.id.drop_down));
        go(1_000);

        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(picker), picker != before && picker instanceof com.google.android.material.bottomsheet.BottomSheetDialog && picker.isShowing());
    }

    @Test
    public void termsOfUseFromTheSideMenuShowTheServersTermsPage() throws Exception {
        run.openSideMenuRow(host, "Terms of use");
        go(2_000);

        View page = frag("StaticPageFragment");
        assertTrue(texts(page), texts(page).contains("Terms & conditions|"));
        // Holds the URL the web view loaded and the page body fetched again from that URL; the
        // body is where the server's wording is checked.
        String[] shown = loadedPage(page);
        assertTrue(shown[0] + " " + shown[1], shown[0].startsWith(run.server.baseUrl()) && shown[1].contains("Prices include VAT"));
    }

    @Test
    public void privacyPolicyFromTheSideMenuShowsTheServersPrivacyPage() throws Exception {
        run.openSideMenuRow(host, "Privacy policy");
        go(2_000);

        View page = frag("StaticPageFragment");
        assertTrue(texts(page), texts(page).contains("Privacy policy|"));
        String[] shown = loadedPage(page);
        assertTrue(shown[0] + " " + shown[1], shown[1].contains("only to take and deliver your orders"));
    }

    /** The profile's saved cards screen, the server keeping one card (4242) for the user. */
    private View savedCardsWithOneCard() throws Exception {
        // Stored on the server before the profile opens, so the saved-cards screen loads this one
        // card when it first appears.
        run.server.saveCard("501234567", "VISA", "4242", "tok_4242");
        openProfile();
        go(2_000);
        AppRun.click(frag("HardeesProfileFragment").findViewById(R.id.tv_save_cards));
        go(2_000);
        return frag("SavedCardsFragment");
    }

    @Test
    public void aSavedCardFromTheServerIsListedAndDeleted() throws Exception {
        View cards = savedCardsWithOneCard();
        assertTrue(texts(cards), texts(cards).contains("4242|") && !texts(cards).contains("Verify mobile number"));
        RecyclerView rows = cards.findViewById(R.id.rv_save_cards);
        AppRun.click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete_card));
        go(500);
        String dialog = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("Remove this card?|Remove|Cancel|", dialog);
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_remove));
        go(2_000);

        assertEquals(0, ApiManager.getInstance().apiClient.getSavedCardsList().execute().body().getData().getUserCards().size());
        assertTrue(texts(cards), !texts(cards).contains("4242|"));
    }

    @Test
    public void lightningPayTurnedOnForASavedCardReachesTheServer() throws Exception {
        RecyclerView rows = savedCardsWithOneCard().findViewById(R.id.rv_save_cards);
        // The row's switch does not change the card on its own; it opens a confirmation popup,
        // checked next.
        AppRun.click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switchview));
        go(500);
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(texts(popup.getWindow().getDecorView()), texts(popup.getWindow().getDecorView()).contains("Enable lightning pay|")
                && texts(popup.getWindow().getDecorView()).contains(" 100 with this card"));
        // Tapping this view in the popup confirms the change; the server's card flag then reads 1.
        AppRun.click(popup.findViewById(R.id.shimmer_layout));
        go(2_000);

        assertEquals(1, ApiManager.getInstance().apiClient.getSavedCardsList().execute().body().getData().getUserCards().get(0).getEnableLightningPayInNextPay());
    }

    @Test
    public void theMarketingConsentToggleReachesTheServer() throws Exception {
        openProfile();
        go(2_000);
        View profile = frag("HardeesProfileFragment");
        assertTrue(texts(profile), texts(profile).contains("Offers and news: off|Get our offers and news by SMS and e-mail|"));
        AppRun.click(profile.findViewById(R.id.switchview));
        go(2_000);

        assertTrue(ApiManager.getInstance().apiClient.getProfileData().execute().body().getData().get(0).getConsents().getMarketing().getAccepted());
        // Exactly one Marketing Consent event in the app's analytics user log, so the single
        // toggle was logged once.
        assertEquals(1, com.sydevan.me.App.getCleverTap().getUserEventLogCount("Marketing Consent"));
        assertTrue(texts(profile), texts(profile).contains("Offers and news: on|") && !texts(profile).contains("Get our offers"));
    }

    @Test
    public void supportOnTheProfileDialsTheCountrysCustomerCare() throws Exception {
        // The phone's dialer.
        android.content.ComponentName dialer = new android.content.ComponentName("com.example.dialer", "com.example.dialer.Dial");
        // Adds an activity that accepts ACTION_DIAL with a tel: URI in the default category, so
        // the support tap's dial intent has an activity in the test package manager that matches
        // it.
        org.robolectric.shadows.ShadowPackageManager phone = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        phone.addActivityIfNotPresent(dialer);
        android.content.IntentFilter dial = new android.content.IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        phone.addIntentFilterForActivity(dialer, dial);
        openProfile();
        go(2_000);
        run.follow = false;
        AppRun.click(frag("HardeesProfileFragment").findViewById(R.id.tv_support));
        go(500);

        // The dial intent is taken from the host's queue of started activities, and both its
        // action and its tel: data are checked.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel: 800 4273", started.getDataString());
    }

    @Test
    public void theSideMenuNamesTheSignedInUsersRewards() throws Exception {
        AppRun.click(host.findViewById(R.id.iv_menu));
        go(1_000);

        String screen = AppRun.describe(host);
        assertTrue(screen, screen.contains("Sam Carter") && screen.contains("Rewards") && !screen.contains("Log in to unlock rewards"));
    }

    /** The address the page's web view loaded and the page as the server sends it. */
    private static String[] loadedPage(View page) throws Exception {
        // The web view is found inside the page, and its shadow gives the last URL loaded. That
        // URL is then opened again over HTTP, and the body is read as UTF-8.
        String url = shadowOf(AppRun.findWeb(page)).getLastLoadedUrl();
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        // Returns the URL first and the page body second, the order the two page tests index.
        return new String[] {url, new String(http.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)};
    }
}
