package com.sydevan.me.hardees;

import static com.sydevan.me.AppRun.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.clevertap.android.sdk.CleverTapAPI;
import com.hardees.uae.R;
import com.sydevan.me.App;
import com.sydevan.me.AppRun;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.gms.map.LatLng;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.CartStart;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.onboarding.splash.SplashDataClearProgressActivity;
import com.sydevan.me.ui.home.sidemenu.SideMenuBaseFragment;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Arrays;
import java.util.concurrent.Executors;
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
import app.shared.AppPreferences;
import app.shared.CacheManager;
import app.shared.CartItem;

/**
 * The home host against the local server: past the location prompt ("No thanks") the home screen
 * shows, its menu button opens the side menu (a touch on the home beside it closes it), its FAQs row opens the
 * server's questions, its bell opens the notification inbox with the engagement SDK's messages (Clear all empties
 * it; a message's button opens its link); its language link turns the app Arabic and right to left, and back.
 * Back after three hours away, the host returns to the home and reloads it; a country picked on the login screen asks
 * the home for a location; a data-clear push clears what it names and the home fetches it again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class HomeHostTest {

    private AppRun run;
    private HardeesHomeActivity host;

    @Before
    public void startHome() throws Exception {
        // A guest from the launcher (Skip): a home started with no session at all is logged out by its first 401.
        run = new AppRun();
        run.launch(null);
        run.run(3_000, null);
        AppRun.click(run.current.findViewById(R.id.tv_skip_login));
        run.runUntil(() -> run.current instanceof HardeesHomeActivity, 30, 200);
        host = (HardeesHomeActivity) run.current;
        AppRun.click(host.findViewById(R.id.btn_no_thanks));
        run.run(3_000, null);
    }

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void theLocationPromptAnsweredIsNotAskedOnTheNextStart() throws Exception {
        HardeesHomeActivity next = (HardeesHomeActivity) run.start(new Intent(RuntimeEnvironment.getApplication(), HardeesHomeActivity.class));
        run.run(3_000, null);

        String screen = AppRun.describe(next);
        assertTrue(screen, screen.contains("HardeesHomeFragment") && !screen.contains("HardeesLocationPermissionFragment"));
    }

    @Test
    public void aSignedInUserWhosePickIsADayOldIsStillSignedInOnTheNextStart() throws Exception {
        AppRun.click(host.findViewById(R.id.iv_menu));
        run.run(1_000, null);
        AppRun.click(host.findViewById(R.id.rl_guest_login));
        run.run(3_000, null);
        run.signInOnLoginScreen("505556688", "Omar Haddad", "omar@example.com");
        run.current = host; // the login screen closed, back on the home
        CartStart.addDeliveryAddress(run);
        assertTrue(AppRun.describe(host), AppRun.describe(host).contains("1203, Marina Tower"));
        // A day later: the app reads the wall clock, which the test's looper does not move, so the pick's time is moved back.
        SavedAddress pick = AppPreferences.getInstance().getSavedAddress();
        pick.setTime(pick.getTime() - 25 * 3_600_000L);
        AppPreferences.getInstance().setSavedAddress(pick);
        int served = run.server.requests.size();

        HardeesHomeActivity next = (HardeesHomeActivity) run.startAgain();
        String screen = AppRun.describe(next), calls = String.valueOf(run.server.requests.subList(served, run.server.requests.size()));
        assertTrue(calls, !calls.contains("logout") && !calls.contains("guest/login"));
        // The home with its header back at the prompt, not the location screen; the side menu names the user.
        assertTrue(screen, screen.startsWith("HardeesHomeActivity > HardeesHomeFragment\n") && screen.contains("SELECT LOCATION"));
        AppRun.click(next.findViewById(R.id.iv_menu));
        run.run(1_000, null);
        assertTrue(AppRun.describe(next), AppRun.describe(next).contains("Omar Haddad"));
    }

    @Test
    public void menuButtonOpensTheSideMenu() throws Exception {
        SideMenuBaseFragment home = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof SideMenuBaseFragment) home = (SideMenuBaseFragment) f;
        }
        AppRun.click(home.getView().findViewById(R.id.iv_menu));
        run.run(1_000, null);

        assertTrue(home.menuOpen);
        String screen = AppRun.describe(host);
        assertTrue(screen, screen.contains("My orders") && screen.contains("FAQs"));
        // The titles and one separator: the last row is the last title.
        RecyclerView rows = host.findViewById(R.id.rv_side_menu);
        assertEquals("Privacy policy", ((TextView) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.tv_side_menu_name)).getText().toString());
    }

    @Test
    public void touchingTheHomeBesideTheSideMenuClosesIt() throws Exception {
        AppRun.click(host.findViewById(R.id.iv_menu));
        run.run(1_000, null);
        // A finger on the home shown shrunk beside the menu (the top banner's colour comes back to the header).
        Rect home = new Rect();
        host.findViewById(R.id.overlay_view).getGlobalVisibleRect(home);
        long now = SystemClock.uptimeMillis();
        host.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, home.centerX(), home.centerY(), 0));
        host.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, home.centerX(), home.centerY(), 0));
        run.run(1_000, null);

        assertTrue(AppRun.describe(host), !host.findViewById(R.id.overlay_view).isShown() && AppRun.describe(host).contains("HardeesHomeFragment"));
    }

    /** The phone leaves the app (pause, stop) and comes back to it (restart, start, resume) after the given time. */
    private void leaveAndComeBackAfter(long millis) {
        Instrumentation phone = InstrumentationRegistry.getInstrumentation();
        phone.callActivityOnPause(host);
        phone.callActivityOnStop(host);
        // The app reads the wall clock, which the test's looper does not move: the time it kept on leaving is moved back.
        CacheManager.instance.updatedAt -= millis;
        phone.callActivityOnRestart(host);
        phone.callActivityOnStart(host);
        phone.callActivityOnResume(host);
    }

    @Test
    public void backAfterThreeHoursAwayTheHomeShowsAgainReloaded() throws Exception {
        run.openSideMenuRow(host, "FAQs");
        run.run(3_000, null);
        leaveAndComeBackAfter(60_000);
        run.run(1_000, null);
        assertTrue(AppRun.describe(host), AppRun.describe(host).contains("FAQCategoriesFragment"));

        int served = run.server.requests.size();
        leaveAndComeBackAfter(3 * 3_600_000L);
        run.run(3_000, null);
        String screen = AppRun.describe(host);
        assertTrue(screen, screen.contains("HardeesHomeFragment") && !screen.contains("FAQCategoriesFragment"));
        String reloads = String.valueOf(run.server.requests.subList(served, run.server.requests.size()));
        assertTrue(reloads, reloads.contains("GET /user-service/v11/config") && reloads.contains("/blob/v1/hrd_uae_1_1_En.json"));
    }

    @Test
    public void aCountryPickedOnTheLoginScreenAsksTheHomeForALocation() throws Exception {
        run.keepConfig();
        AppRun.click(host.findViewById(R.id.iv_menu));
        run.run(1_000, null);
        AppRun.click(host.findViewById(R.id.rl_guest_login));
        run.run(3_000, null);
        AppRun.click(run.current.findViewById(R.id.iv_flag));
        run.run(500, null);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppRun.click(find(sheet, "Saudi Arabia"));
        AppRun.click(find(sheet, "Done"));
        run.run(3_000, null);

        // The home below the login screen heard the change.
        String home = AppRun.describe(host);
        assertTrue(home, home.contains("SELECT LOCATION") && home.contains("Get accurate pricing and menu listing"));
        // The login screen closes (its menu-sync observer, kept on the app-wide progress, goes with its view).
        Instrumentation phone = InstrumentationRegistry.getInstrumentation();
        phone.callActivityOnPause(run.current);
        phone.callActivityOnStop(run.current);
        phone.callActivityOnDestroy(run.current);
    }

    @Test
    public void aDataClearPushEmptiesTheCartAndTheHomeFetchesTheMenuAgain() throws Exception {
        CartItem line = new CartItem();
        line.setProductId(201);
        line.setQuantity(1);
        Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().insert(line)).get();
        int served = run.server.requests.size();

        // What a silent push starts: the categories to clear.
        Activity progress = run.start(new Intent(RuntimeEnvironment.getApplication(), SplashDataClearProgressActivity.class)
                .putStringArrayListExtra("PUSH_DATA", new ArrayList<>(Arrays.asList("Cart_Purge", "Menu_DB"))));
        run.run(4_000, null);

        assertTrue(progress.isFinishing());
        assertEquals(0, Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().getAllCartItems().size()).get().intValue());
        String fetched = String.valueOf(run.server.requests.subList(served, run.server.requests.size()));
        assertTrue(fetched, fetched.contains("GET /blob/v1/hrd_uae_1_1_En.json"));
    }

    /**
     * A push that clears the preferences restarts the app at its splash: a guest's home that stays (no new home, no
     * logout), whose menu adds to the cart. There a cart purge reaches the open menu's rows: Water's row shows Add again.
     */
    @Test
    public void aPreferencesClearPushRestartsTheAppOnceAndACartPurgeEmptiesTheMenusRows() throws Exception {
        run.start(new Intent(RuntimeEnvironment.getApplication(), SplashDataClearProgressActivity.class)
                .putStringArrayListExtra("PUSH_DATA", new ArrayList<>(Arrays.asList("User_Preferences"))));
        run.run(15_000, null);
        Activity home = run.current;
        int served = run.server.requests.size();
        run.run(10_000, null);
        String asked = String.valueOf(run.server.requests.subList(served, run.server.requests.size()));
        assertTrue(asked + AppRun.describe(home), home instanceof HardeesHomeActivity && run.current == home && !asked.contains("logout"));

        MenuFragment menu = CartStart.exploreMenu(run, (HardeesHomeActivity) home, "Drinks");
        RecyclerView rows = null;
        for (Fragment page : menu.getChildFragmentManager().getFragments()) if (page.isVisible()) rows = page.getView().findViewById(R.id.rv_items);
        AppRun.click(row(rows, "Water").findViewById(R.id.tv_add_to_cart).findViewById(R.id.tv_title));
        run.run(3_000, null);
        assertTrue(menu.getView().findViewById(R.id.cl_view_cart).isShown());

        Activity progress = run.start(new Intent(RuntimeEnvironment.getApplication(), SplashDataClearProgressActivity.class)
                .putStringArrayListExtra("PUSH_DATA", new ArrayList<>(Arrays.asList("Cart_Purge", "Menu_DB"))));
        run.runUntil(progress::isFinishing, 60, 200);
        run.run(2_000, null);
        String water = AppRun.texts(row(rows, "Water"));
        assertTrue(water, water.contains("Add"));
        // The row ignores a tap within 1.5 s of the one before.
        Thread.sleep(1_500);
        AppRun.click(row(rows, "Water").findViewById(R.id.tv_add_to_cart).findViewById(R.id.tv_title));
        run.run(3_000, null);
        List<CartItem> cart = Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().getCartItems()).get();
        assertEquals(1, cart.size());
        assertEquals(1, cart.get(0).getQuantity());
        assertEquals(3f, cart.get(0).getSellingPrice(), 0.001f);
    }

    /** The list's row that shows the text. */
    private static View row(RecyclerView rows, String text) {
        View row = find(rows, text);
        while (row.getParent() != rows) row = (View) row.getParent();
        return row;
    }

    @Test
    public void backOnTheHomeAsksAgainAfterTheLocationScreen() throws Exception {
        host.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        AppRun.click(host.findViewById(R.id.rl_select_location));
        run.run(3_000, null);
        host.onBackPressed();
        run.run(2_000, null);
        ShadowToast.reset();

        host.onBackPressed();
        assertTrue(!host.isFinishing());
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void faqRowListsTheServersQuestions() throws Exception {
        run.openSideMenuRow(host, "FAQs");
        run.run(3_000, null);

        String screen = AppRun.describe(host);
        assertTrue(screen, screen.contains("FAQCategoriesFragment") && screen.contains("How do I track my order?")
                && screen.contains("Can I cancel an order?"));
    }

    /** The side menu's language link (its footer) restarts the home in Arabic, right to left; there it reads English and turns it back. */
    @Test
    public void theSideMenusLanguageLinkTurnsTheAppArabicAndBack() throws Exception {
        Activity arabic = switchLanguage(host, "العربية");
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.getWindow().getDecorView().getLayoutDirection());
        Activity english = switchLanguage(arabic, "English");
        assertEquals(View.LAYOUT_DIRECTION_LTR, english.getWindow().getDecorView().getLayoutDirection());
        assertEquals("العربية", ((TextView) english.findViewById(R.id.tv_language)).getText().toString());
    }

    private Activity switchLanguage(Activity home, String link) throws Exception {
        AppRun.click(home.findViewById(R.id.iv_menu));
        run.run(1_000, null);
        assertEquals(link, ((TextView) home.findViewById(R.id.tv_language)).getText().toString());
        AppRun.click(home.findViewById(R.id.tv_language));
        run.runUntil(() -> run.current != home, 30, 200);
        run.run(3_000, null);
        return run.current;
    }

    /** A message (the SDK's "msg" object) put in the engagement SDK's own inbox store, as an answer of its servers leaves one; then the side menu's bell. */
    private CleverTapAPI openInboxWith(String id, String msg) throws Exception {
        CleverTapAPI sdk = App.getCleverTap();
        sdk.initializeInbox();
        for (int i = 0; i < 50 && sdk.getCoreState().getControllerManager().getCTInboxController() == null; i++) run.run(100, null);
        long now = System.currentTimeMillis() / 1000;
        sdk.getCoreState().getControllerManager().getCTInboxController().updateMessages(new JSONArray("[{\"_id\": \"" + id + "\", "
                + "\"date\": " + now + ", \"wzrk_ttl\": " + (now + 86_400) + ", \"msg\": " + msg + "}]"));
        AppRun.click(host.findViewById(R.id.iv_menu));
        run.run(1_000, null);
        AppRun.click(host.findViewById(R.id.iv_notification));
        run.run(2_000, null);
        return sdk;
    }

    @Test
    public void theSideMenusBellOpensTheNotificationInbox() throws Exception {
        CleverTapAPI sdk = openInboxWith("offer-1", "{\"type\": \"simple\", \"bg\": \"#FFFFFF\", "
                + "\"orientation\": \"p\", \"tags\": [], \"content\": [{\"key\": 1, \"title\": {\"text\": \"Weekend offer\"}, "
                + "\"message\": {\"text\": \"Two burgers for one\"}, \"media\": {}, \"icon\": {}, \"action\": {\"hasUrl\": false, "
                + "\"hasLinks\": false, \"links\": []}}]}");

        String screen = AppRun.describe(host);
        assertTrue(screen, screen.contains("AppInboxFragment") && screen.contains("Weekend offer") && screen.contains("Two burgers for one"));
        AppRun.click(host.getSupportFragmentManager().findFragmentByTag("AppInboxFragment").getView().findViewById(R.id.tv_cta_action));
        run.run(500, null);
        assertTrue(AppRun.describe(host), AppRun.describe(host).contains("No notifications yet") && sdk.getAllInboxMessages().isEmpty());
    }

    @Test
    public void anInboxMessagesButtonOpensItsLink() throws Exception {
        // A message with an icon and a call-to-action button whose link opens a product.
        openInboxWith("tenders-1", "{\"type\": \"message-icon\", \"bg\": \"#FFFFFF\", "
                + "\"orientation\": \"p\", \"tags\": [], \"content\": [{\"key\": 1, \"title\": {\"text\": \"Tenders are back\"}, "
                + "\"message\": {\"text\": \"Three pieces\"}, \"media\": {}, \"icon\": {}, \"action\": {\"hasUrl\": false, "
                + "\"url\": {\"android\": {\"text\": \"\"}}, \"hasLinks\": true, \"links\": [{\"type\": \"url\", \"text\": \"Order now\", "
                + "\"url\": {\"android\": {\"text\": \"foodapp://product?submenuId=2&productId=201\"}}}]}}]}");
        AppRun.click(find(host.getSupportFragmentManager().findFragmentByTag("AppInboxFragment").getView(), "Order now"));
        run.run(3_000, null);

        String screen = AppRun.describe(host);
        assertTrue(screen, !screen.contains("AppInboxFragment") && screen.contains("MenuListFragment") && screen.contains("Chicken Tenders 3 pcs"));
    }

    @Test
    public void anInboxProductLinkBringsTheProductIntoView() throws Exception {
        // The product is the category's second, below the first row's fold: the menu scrolls to it.
        openInboxWith("rings-1", "{\"type\": \"message-icon\", \"bg\": \"#FFFFFF\", "
                + "\"orientation\": \"p\", \"tags\": [], \"content\": [{\"key\": 1, \"title\": {\"text\": \"Rings are in\"}, "
                + "\"message\": {\"text\": \"Crispy onion rings\"}, \"media\": {}, \"icon\": {}, \"action\": {\"hasUrl\": false, "
                + "\"url\": {\"android\": {\"text\": \"\"}}, \"hasLinks\": true, \"links\": [{\"type\": \"url\", \"text\": \"Get rings\", "
                + "\"url\": {\"android\": {\"text\": \"foodapp://product?submenuId=3&productId=302\"}}}]}}]}");
        AppRun.click(find(host.getSupportFragmentManager().findFragmentByTag("AppInboxFragment").getView(), "Get rings"));
        View[] rings = new View[1];
        run.runUntil(() -> {
            Fragment menu = host.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
            rings[0] = menu == null || menu.getView() == null ? null : find(menu.getView(), "Onion Rings");
            return rings[0] != null && rings[0].getGlobalVisibleRect(new Rect());
        }, 30, 100);

        assertTrue(AppRun.describe(host), rings[0] != null && rings[0].getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void aCountryChangedOnTheCartsMapRestartsIntoAKsaHomeThatTakesAnOrder() throws Exception {
        // A guest's Place order asks for the delivery point on the map: dragged to Riyadh, the sheet offers the change.
        CartFragment cart = CartStart.openWith(run, "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich");
        CartStart.awaitAnswer(run, cart);
        AppRun.click(cart.getView().findViewById(R.id.cl_view_cart));
        run.run(3_000, null);
        LocationFragment map = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (f instanceof LocationFragment) map = (LocationFragment) f;
        map.map.moveCamera(new LatLng(24.6911, 46.6850), 16f);
        run.run(3_000, null);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_drop_cart_msg).isShown());
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_change_country));
        AppRun.Screens screens = new AppRun.Screens();
        run.run(5_000, screens);
        // The app restarts into the home (restartHome), which asks for the location first.
        AppRun.click(run.current.findViewById(R.id.btn_no_thanks));
        run.run(5_000, screens);

        String home = AppRun.describe(run.current);
        assertTrue(home, home.startsWith("HomeActivity > HomeFragment\n") && home.contains("KSA"));
        // No address yet: the header asks for one.
        assertTrue(home, home.contains("SELECT LOCATION") && home.contains("Get accurate pricing and menu listing")
                && "Select".equals(((TextView) run.current.findViewById(R.id.btn_change_location)).getText().toString()));
        CartFragment next = CartStart.openWith(run, "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich");
        CartStart.awaitAnswer(run, next);
        screens.record(run.current);
        String shown = AppRun.describe(run.current);
        assertTrue(shown, shown.startsWith("HomeActivity > HomeFragment > MenuFragment > MenuListFragment > CartFragment\n") && shown.contains("2 items"));
        // Its Place order asks for the delivery point (a Riyadh address, the KSA store's), then the guest's profile with a KSA number and its OTP.
        Activity ksaHome = run.current;
        AppRun.click(next.getView().findViewById(R.id.cl_view_cart));
        run.run(3_000, null);
        CartStart.addressOnTheLocationScreen(run, new LatLng(24.6911, 46.6850), "Olaya Tower", "1203", "Olaya Street", "12");
        screens.record(run.current);
        ((EditText) run.current.findViewById(R.id.et_name)).setText("Khalid Guest");
        ((EditText) run.current.findViewById(R.id.et_email)).setText("khalid@example.com");
        ((EditText) run.current.findViewById(R.id.et_mobile_number)).setText("551234567");
        AppRun.click(run.current.findViewById(R.id.bt_save_guest));
        run.run(3_000, null);
        run.enterOtp(run.server.lastOtp("+966551234567"));
        // Back on the home's checkout: Cash, Continue, Place order.
        run.current = ksaHome;
        run.run(4_000, screens);
        Dialog sheet = CartStart.paymentSheet(run);
        AppRun.tap(sheet.getWindow().getDecorView(), "Cash");
        run.run(1_000, null);
        AppRun.click(sheet.findViewById(R.id.btn_payment));
        run.run(4_000, screens);
        // The checkout's lines come from the database's own threads: waited for in real time.
        run.runUntil(() -> ((CheckOutFragment) CartStart.checkout(run)).cartItems != null, 100, 200);
        // The delivery address's area and city.
        assertEquals("Olaya, Riyadh", ((TextView) CartStart.checkout(run).getView().findViewById(R.id.tv_store_name)).getText().toString());
        AppRun.click(CartStart.checkout(run).getView().findViewById(R.id.cl_make_payment_fast));
        // The status screen, then its order's lines, come over the network: waited for in real time.
        run.runUntil(() -> AppRun.describe(run.current).contains(" > OrderStatusFragment") && AppRun.describe(run.current).contains("Items, "), 50, 200);
        screens.record(run.current);
        // Its lines at their prices (after the riyal's sign, \uE903), with their quantities.
        String status = AppRun.describe(run.current);
        assertTrue(status, status.contains("Items, Chicken Tenders 3 pcs, \uE903 18, 1, Spicy Chicken Sandwich, \uE903 20, 1, Grand total"));

        List<OrderInfo> orders = ApiManager.getInstance().getOrderList(1, 0, 0).execute().body().getData().getOrderList();
        assertEquals(1, orders.size());
        assertEquals(3001, orders.get(0).getStore().getStoreId());
        assertEquals("Spicy Chicken Sandwich", orders.get(0).getItems().get(1).getName());

        // Back on the home, its location bar opens the saved list: the Olaya row picked closes it and sets the header.
        AppRun.click(run.current.findViewById(R.id.iv_home));
        run.run(3_000, screens);
        AppRun.click(run.current.findViewById(R.id.tv_address));
        run.run(3_000, screens);
        AppRun.tap(run.current.findViewById(R.id.rv_saved_address), "1203, Olaya Tower, Olaya, Riyadh");
        run.run(4_000, screens);
        String picked = AppRun.describe(run.current);
        assertTrue(picked, picked.startsWith("HomeActivity > HomeFragment\n")
                && ((TextView) run.current.findViewById(R.id.tv_address)).getText().toString().equals("1203, Olaya Tower, Olaya, Riyadh"));
        CartStart.leave(run);
    }
}
