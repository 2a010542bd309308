/*
 * Tests of the loyalty SDK inside the app, run against a local server. Most tests first create a
 * customer on the server over raw HTTP: OTP sign-in, a profile, and a collected pickup order. Some
 * then also register that customer as a member or redeem rewards. AppRun then signs the same phone
 * in by taps, opens the loyalty home from the side menu, and checks views, the latest dialog, the
 * cart's amounts, or state read back from the server. The static server is started once and kept
 * for the class, and setUp points preferences at it and clears the access token before each test.
 * One test wires the member view model by hand on a service of its own and awaits its LiveData.
 */
package com.pelrolia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.LiveData;

import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse;
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.remote.PelroliaService;
import com.google.gson.JsonParser;
import com.pelrolia.sdk.data.repository.LoyaltyMemberRepositoryImpl;
import com.pelrolia.sdk.presentation.pelrolia_home.ui.HomeLoyaltyFragment;
import com.pelrolia.sdk.presentation.pelrolia_rewards_history.ui.RewardsHistoryDetailsFragment;
import com.pelrolia.sdk.domain.use_case.profile.LoyaltyMemberProfileUseCase;
import com.pelrolia.sdk.presentation.member_profile.LoyaltyMemberViewModel;
import com.sydevan.me.data.model.Event;

import org.junit.Before;

import com.sydevan.me.AppRun;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.CartStart;
import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment;
import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.shared.AppPreferences;
import localserver.LocalServer;

/**
 * The native graphics mode and fixed screen size apply to every test here, so views get real sizes
 * and positions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class LoyaltyConfigTest {

    // The loyalty service is built once, on the base URL set first.
    private static LocalServer server;
    /**
     * Built again in each setUp, on the static server's address.
     */
    private PelroliaService service;

    @Before
    public void setUp() throws Exception {
        // The null check starts the server only for the first test; later tests reuse it.
        if (server == null) server = LocalServer.start();
        AppPreferences.getInstance().setBaseUrl(server.baseUrl());
        // Without a token, calls start signed out; the member-details test depends on this to get
        // its 401.
        AppPreferences.getInstance().setAccessToken(null);
        // A service of its own on this test's server: the app-wide one keeps the address of the first server it met.
        service = new ApiManager().getPelroliaService();
    }

    /**
     * Polls up to 100 times with 50 ms sleeps (about five seconds), idling the main looper so
     * posted values are delivered. Returns null if no value ever arrives.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 100 && data.getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    @Test
    public void theLoyaltyConfigLoadsFromTheServerAtTheStart() throws Exception {
        // Only launches the app and lets it run, then checks what the start-up config call left in
        // the loyalty preferences.
        AppRun run = new AppRun();

        run.launch(null);
        run.run(2000, null);

        LoyaltyPrefManager prefs = LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager();
        // Image and animation keys are stored as full URLs: the server's base URL followed by the
        // relative path.
        assertEquals(run.server.baseUrl() + "images/loyalty/welcome.json", prefs.getWelcomePopUpDta().getLottieKey());
        assertEquals(run.server.baseUrl() + "images/loyalty/no-points.png", prefs.getWidgetData().getNoPointsLoggedInImg());
        // The exact request, query string included, must appear; on failure the message lists
        // every recorded request.
        assertTrue(run.server.requests.toString(), run.server.requests.contains("GET /loyalty-service/v1/config?brand=hrd&country=UAE"));
    }

    @Test
    public void memberDetailsFailureIsReportedAsTheMemberCall() throws Exception {
        // The view model, use case and repository are wired directly on this test's service, with
        // no screen involved.
        LoyaltyMemberViewModel viewModel = new LoyaltyMemberViewModel(new LoyaltyMemberProfileUseCase(new LoyaltyMemberRepositoryImpl(service)));

        viewModel.callMemberDetailsApi();
        Event<PelroliaFailureResponse> failure = await(viewModel.getPelroliaFailureResponseLiveData());

        // 105 tags the failure as the member-details call, and 401 is the server's answer to a
        // call made without a token.
        assertEquals(105, failure.peekContent().getAPI_TYPE());
        assertEquals(401, failure.peekContent().getCode());
    }

    /**
     * Uses its own OkHttp client, separate from the app's. The caller must close the response or
     * read its body.
     */
    private static okhttp3.Response call(String method, String url, String json, String token) throws Exception {
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(url)
                .method(method, json == null ? null : okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json")));
        // The bearer header is added only when a token is given, as for calls made after sign-in.
        if (token != null) request.header("Authorization", "Bearer " + token);
        return new okhttp3.OkHttpClient().newCall(request.build()).execute();
    }

    private static com.google.gson.JsonObject data(okhttp3.Response response) throws Exception {
        // string() reads and closes the body, so each response can be read only once. The result
        // is the envelope's "data" object.
        return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
    }

    /**
     * On the server's side, a customer with a profile (Sam) whose pickup order (five burgers, cash) has been collected,
     * made by a client of the test's own; answers that client's access token. The app signs them in by taps later.
     */
    private static String customerWithACollectedOrder(AppRun run, String phone) throws Exception {
        String base = run.server.baseUrl();
        // The otpId from send-otp is needed to verify the code.
        String otpId = data(call("POST", base + "user-service/v5/login/send-otp", "{\"phnNo\":\"" + phone + "\"}", null)).get("otpId").getAsString();
        // The access token comes back as a response header, as in the app's own sign-in.
        String token = call("POST", base + "user-service/v5/login/verify-otp",
                "{\"otpId\":\"" + otpId + "\",\"otp\":\"" + run.server.lastOtp(phone) + "\"}", null).header("accessToken");
        call("PUT", base + "user-service/v5/profile/create", "{\"name\":\"Sam\"}", token).close();
        // A store pickup cart: five of product 101 at store 1001.
        call("POST", base + "order-service/v3/cart", "{\"items\":[{\"id\":101,\"qty\":5}],\"orderType\":\"STORE\",\"storeId\":1001}", token).close();
        call("POST", base + "order-service/v3/order", "{\"paymentMethodId\":1}", token).close();
        // One millisecond per status step lets the order run through its statuses almost at once.
        run.server.setStatusStepMillis(1);
        Thread.sleep(100); // its steps run out: collected
        return token;
    }

    /** From the launcher, the customer (their profile the server's) signed in by taps: the home host, past its location prompt. */
    private static HardeesHomeActivity signIn(AppRun run, String phone) throws Exception {
        // signInByTaps returns the screen it ends on, expected here to be the home host.
        return (HardeesHomeActivity) run.signInByTaps(phone, "Sam", "sam@example.com");
    }

    /**
     * Returns the amount of the last DISCOUNT line in the cart's amounts, or 0 when there is none.
     * For example, FLAT5 applied gives 5.
     */
    private static float discount(CartFragment cart) {
        float discount = 0;
        for (com.sydevan.me.data.model.Amount amount : cart.amounts) if ("DISCOUNT".equals(amount.getCode())) discount = amount.getAmount();
        return discount;
    }

    /** On the home host, the side menu's Rewards row: the loyalty home. */
    private static HomeLoyaltyFragment openLoyaltyHomeFromTheSideMenu(AppRun run) throws Exception {
        // The current screen must be the home host, or this cast fails.
        HardeesHomeActivity host = (HardeesHomeActivity) run.current;
        AppRun.click(host.findViewById(com.hardees.uae.R.id.iv_menu));
        run.run(500, null);
        AppRun.click(host.findViewById(com.hardees.uae.R.id.ll_rewards));
        run.run(3_000, null);
        // Null if no fragment was added under its class's simple name as the tag.
        return (HomeLoyaltyFragment) host.getSupportFragmentManager().findFragmentByTag(HomeLoyaltyFragment.class.getSimpleName());
    }

    @Test
    public void aCustomerJoinsFromTheWalkThroughAndTheWelcomePopUpShowsTheirPoints() throws Exception {
        AppRun run = new AppRun();
        String token = customerWithACollectedOrder(run, "501234570");
        int points = data(call("GET", run.server.baseUrl() + "loyalty-service/v1/member", null, token)).getAsJsonObject("pointMetrics").get("pointBalance").getAsInt();
        // Signed in from the start (the splash keeps the loyalty config), the side menu's Rewards row.
        HardeesHomeActivity host = signIn(run, "501234570");
        openLoyaltyHomeFromTheSideMenu(run);

        // The walk-through's pages; its terms ticked, Sign me up; the welcome pop-up's points, one digit a cell.
        android.app.Dialog walkThrough = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.find(walkThrough.getWindow().getDecorView(), "Unlock rewards") != null);
        AppRun.click(walkThrough.findViewById(R.id.cb_terms));
        // The terms box is ticked before "become member" is pressed.
        AppRun.click(walkThrough.findViewById(R.id.tv_become_member));
        run.run(3_000, null);
        android.view.ViewGroup cells = ShadowDialog.getLatestDialog().findViewById(R.id.ll_rewards_points);
        StringBuilder welcomePoints = new StringBuilder();
        // The digits are joined in cell order. For example, cells "1", "2", "0" give "120" for a
        // balance of 120.
        for (int i = 0; i < cells.getChildCount(); i++) welcomePoints.append(((TextView) cells.getChildAt(i).findViewById(R.id.tv_point)).getText());
        android.view.View explore = ShadowDialog.getLatestDialog().findViewById(R.id.tv_explore_rewards);
        int[] cellsAt = new int[2], exploreAt = new int[2];
        cells.getLocationInWindow(cellsAt);
        explore.getLocationInWindow(exploreAt);
        // The bottom of the points cells, top plus height, must lie at or above the top of the
        // explore button.
        assertTrue("Explore rewards below the points", cellsAt[1] + cells.getHeight() <= exploreAt[1]);
        AppRun.click(explore);
        run.run(3_000, null);

        HomeLoyaltyFragment loyalty = (HomeLoyaltyFragment) host.getSupportFragmentManager().findFragmentByTag(HomeLoyaltyFragment.class.getSimpleName());
        // The server confirms the customer is now a loyalty member.
        assertTrue(data(call("POST", run.server.baseUrl() + "loyalty-service/v1/auth", "{}", token)).get("isLoyaltyMember").getAsBoolean());
        assertEquals(String.valueOf(points), welcomePoints.toString());
        assertEquals(points + " points", ((TextView) loyalty.requireView().findViewById(R.id.tv_tb_points)).getText().toString());
    }

    @Test
    public void aMembersSideMenuShowsTheirPoints() throws Exception {
        AppRun run = new AppRun();
        String token = customerWithACollectedOrder(run, "501234576");
        call("POST", run.server.baseUrl() + "loyalty-service/v1/member/register", "{}", token).close();
        int points = data(call("GET", run.server.baseUrl() + "loyalty-service/v1/member", null, token)).getAsJsonObject("pointMetrics").get("pointBalance").getAsInt();

        HardeesHomeActivity host = signIn(run, "501234576");
        AppRun.click(host.findViewById(com.hardees.uae.R.id.iv_menu));
        run.run(500, null);

        TextView shown = host.findViewById(com.hardees.uae.R.id.tv_rewards_points);
        // isShown is true only when the view and all its ancestors are visible, so the menu must
        // really be open.
        assertTrue(shown.isShown());
        assertEquals(String.valueOf(points), shown.getText().toString());
    }

    @Test
    public void aVoucherAppliedFromTheLoyaltyHomeLowersTheCartByItsDiscount() throws Exception {
        AppRun run = new AppRun();
        String token = customerWithACollectedOrder(run, "501234571");
        // Enrolled, the member has redeemed a reward: its voucher is FLAT5 (5 off a cart of 25 or more).
        call("POST", run.server.baseUrl() + "loyalty-service/v1/member/register", "{}", token).close();
        call("POST", run.server.baseUrl() + "loyalty-service/v1/rewards/redeem?rewardId=1", "{}", token).close();

        // Signed in, two products (38) added from the menu; back from the cart and the menu to the home.
        HardeesHomeActivity host = signIn(run, "501234571");
        CartStart.openWith(run, "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich");
        // Two back presses, each followed by a second of running, leave the cart and then the menu
        // for the home.
        host.onBackPressed();
        run.run(1_000, null);
        host.onBackPressed();
        run.run(1_000, null);
        HomeLoyaltyFragment loyalty = openLoyaltyHomeFromTheSideMenu(run);
        RecyclerView vouchers = loyalty.requireView().findViewById(R.id.rv_vouchers);
        // Applies the first voucher listed, the one redeemed before sign-in.
        AppRun.click(vouchers.getChildAt(0).findViewById(R.id.tv_apply_now));
        run.run(4_000, null);

        String screen = AppRun.describe(run.current);
        // Applying the voucher leaves the current host showing the cart fragment under the tag
        // "CartFragment".
        CartFragment cart = (CartFragment) ((HardeesHomeActivity) run.current).getSupportFragmentManager().findFragmentByTag("CartFragment");
        assertEquals(5f, discount(cart), 0.001f);
        assertTrue(screen, screen.contains("FLAT5"));
    }

    @Test
    public void aRewardRedeemedOnTheLoyaltyHomeSpendsItsPointsAndGivesItsVoucher() throws Exception {
        AppRun run = new AppRun();
        String token = customerWithACollectedOrder(run, "501234572");
        call("POST", run.server.baseUrl() + "loyalty-service/v1/member/register", "{}", token).close();
        signIn(run, "501234572");
        HomeLoyaltyFragment loyalty = openLoyaltyHomeFromTheSideMenu(run);

        // The cheapest reward first (Free fries, 100 points), its Redeem, then the dialog's Redeem now.
        RecyclerView offers = loyalty.requireView().findViewById(R.id.rv_rewards_offer);
        AppRun.click(offers.getChildAt(0).findViewById(R.id.tv_redeem));
        run.run(1_000, null);
        // Taps the dialog's control by its visible text.
        AppRun.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Redeem now");
        run.run(4_000, null);

        int points = data(call("GET", run.server.baseUrl() + "loyalty-service/v1/member", null, token)).getAsJsonObject("pointMetrics").get("pointBalance").getAsInt();
        RecyclerView vouchers = loyalty.requireView().findViewById(R.id.rv_vouchers);
        // The balance left on the server after the redemption, which the loyalty home's toolbar
        // must also show.
        assertEquals(10, points);
        assertEquals("FLAT5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_coupon_code)).getText().toString());
        assertEquals("Apply now", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_got_it)).getText().toString());
        assertEquals("10 points", ((TextView) loyalty.requireView().findViewById(R.id.tv_tb_points)).getText().toString());
        assertEquals("FLAT5", ((TextView) vouchers.getChildAt(0).findViewById(R.id.tv_coupon_code)).getText().toString());
    }

    @Test
    public void aRewardWhosePointsWereSpentElsewhereIsRefusedWithTheServersReason() throws Exception {
        AppRun run = new AppRun();
        String token = customerWithACollectedOrder(run, "501234577");
        call("POST", run.server.baseUrl() + "loyalty-service/v1/member/register", "{}", token).close();
        signIn(run, "501234577");
        HomeLoyaltyFragment loyalty = openLoyaltyHomeFromTheSideMenu(run);
        // Meanwhile the member spends the points on Free fries on another phone; the list on this one still offers it.
        call("POST", run.server.baseUrl() + "loyalty-service/v1/rewards/redeem?rewardId=1", "{}", token).close();

        RecyclerView offers = loyalty.requireView().findViewById(R.id.rv_rewards_offer);
        // Both offers are still listed, showing the list was not refreshed by the other
        // redemption.
        assertEquals(2, offers.getChildCount());
        AppRun.click(offers.getChildAt(0).findViewById(R.id.tv_redeem));
        run.run(1_000, null);
        // Clicks the dialog's redeem area by its id.
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.cl_redeem_offer));
        run.run(4_000, null);

        android.view.View failure = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The failure dialog shows the server's own message.
        assertEquals("You don't have enough points for this reward", ((TextView) failure.findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void theLoyaltyHomeListsFirstThePersonalisedRewardsTheMembersPointsCover() throws Exception {
        AppRun run = new AppRun();
        String token = customerWithACollectedOrder(run, "501234575");
        // A second collected order of ten burgers: the member's points cover both rewards (Free burger is the dearer).
        call("POST", run.server.baseUrl() + "order-service/v3/cart", "{\"items\":[{\"id\":101,\"qty\":10}],\"orderType\":\"STORE\",\"storeId\":1001}", token).close();
        call("POST", run.server.baseUrl() + "order-service/v3/order", "{\"paymentMethodId\":1}", token).close();
        call("POST", run.server.baseUrl() + "loyalty-service/v1/member/register", "{}", token).close();
        signIn(run, "501234575");
        HomeLoyaltyFragment loyalty = openLoyaltyHomeFromTheSideMenu(run);

        RecyclerView offers = loyalty.requireView().findViewById(R.id.rv_rewards_offer);
        assertEquals("Free burger", ((TextView) offers.getChildAt(0).findViewById(R.id.tv_offer_title)).getText().toString());
        assertEquals("Free fries", ((TextView) offers.getChildAt(1).findViewById(R.id.tv_offer_title)).getText().toString());
    }

    @Test
    public void theRewardsHistoryListsARedemptionWhoseVoucherOpensFromIt() throws Exception {
        AppRun run = new AppRun();
        String token = customerWithACollectedOrder(run, "501234573");
        call("POST", run.server.baseUrl() + "loyalty-service/v1/member/register", "{}", token).close();
        call("POST", run.server.baseUrl() + "loyalty-service/v1/rewards/redeem?rewardId=1", "{}", token).close();
        signIn(run, "501234573");
        HomeLoyaltyFragment loyalty = openLoyaltyHomeFromTheSideMenu(run);

        AppRun.click(loyalty.requireView().findViewById(R.id.ll_rewards_points));
        run.run(3_000, null);
        RecyclerView history = ((HardeesHomeActivity) run.current).getSupportFragmentManager()
                .findFragmentByTag(RewardsHistoryDetailsFragment.class.getSimpleName()).requireView().findViewById(R.id.rv_rewards_history);
        // A single redemption gives one row.
        assertEquals(1, history.getChildCount());
        assertEquals("Redeemed", ((TextView) history.getChildAt(0).findViewById(R.id.tv_action)).getText().toString());
        assertEquals("Voucher 2", ((TextView) history.getChildAt(0).findViewById(R.id.tv_reference)).getText().toString());
        // Clicking the history row opens the voucher dialog for that redemption.
        AppRun.click(history.getChildAt(0));
        run.run(3_000, null);

        assertEquals("FLAT5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_coupon_code)).getText().toString());
    }

    @Test
    public void aMembersVoucherOnTheCartsDealsScreenAppliesToTheCart() throws Exception {
        AppRun run = new AppRun();
        String token = customerWithACollectedOrder(run, "501234574");
        call("POST", run.server.baseUrl() + "loyalty-service/v1/member/register", "{}", token).close();
        // Signed in, two products (38) added from the menu, the menu's cart bar.
        HardeesHomeActivity host = signIn(run, "501234574");
        CartFragment cart = CartStart.openWith(run, "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich");
        // The cart line shows no countdown (not a limited offer).
        String cartScreen = AppRun.describe(host);
        assertTrue(cartScreen, cartScreen.contains("Chicken Tenders") && !cartScreen.contains("00:00"));

        // The coupon row may lie below the fold, so the cart list is scrolled to the text before
        // tapping it.
        AppRun.tap(run.scrollTo(cart.getView().findViewById(com.hardees.uae.R.id.rv_cart), "Apply coupon"), "Apply coupon");
        run.run(3_000, null);
        android.view.View deals = host.getSupportFragmentManager().findFragmentByTag(DealsAndOffersFragment.class.getSimpleName()).requireView();
        assertEquals("Apply", ((TextView) deals.findViewById(com.hardees.uae.R.id.tv_apply)).getText().toString());
        RecyclerView vouchers = deals.findViewById(com.hardees.uae.R.id.rv_hrd_rewards);
        // The member's vouchers, the welcome one first.
        assertEquals("WELCOME10", ((TextView) vouchers.getChildAt(0).findViewById(com.hardees.uae.R.id.tv_coupon_code)).getText().toString());
        assertEquals("FLAT5", ((TextView) vouchers.getChildAt(1).findViewById(com.hardees.uae.R.id.tv_coupon_code)).getText().toString());
        // Applies the second voucher listed, FLAT5.
        AppRun.click(vouchers.getChildAt(1).findViewById(com.hardees.uae.R.id.tv_offer_apply));
        run.run(5_000, null);

        // The cart fragment is looked up again on the host after the deals screen applies the
        // voucher.
        assertEquals(5f, discount((CartFragment) host.getSupportFragmentManager().findFragmentByTag("CartFragment")), 0.001f);
    }
}
