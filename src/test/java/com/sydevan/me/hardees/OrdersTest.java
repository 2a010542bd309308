package com.sydevan.me.hardees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper;
import com.app.ridertrackinglibrary.views.activities.RiderSDKMainActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.data.api.ApiClient;
import com.sydevan.me.data.cartModel.CartValidateForCheckoutModel;
import com.sydevan.me.data.cartModel.CartValidateModel;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.NoonPayCancelIdModel;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.OTPVerificationRequestModel;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.requestmodel.RegisterAddressRequest;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.menu.track_order.HardeesTrackOrderStatusFragment;
import com.sydevan.me.hardees.ui.orderstatus.HardeesOrderStatusFragment;
import com.sydevan.me.ui.home.menu.cart.CartStart;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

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

import app.shared.AppPreferences;
import app.shared.ApiManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A new user signed in from the launcher, with a delivery address added from the home's location bar, orders from the
 * menu through the cart and the checkout on the local server, and follows the order from the home host: its status
 * screen as the server moves it on, the home's cards and the rider screen they open, the track-order screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class OrdersTest {
    private static final String PHONE = "501234567";
    private static final String OTHER_PHONE = "509876543";
    private static final ZoneId DUBAI = ZoneId.of("Asia/Dubai");

    private AppRun run;
    private HardeesHomeActivity host;

    @Before
    public void signInAndAddAnAddress() throws Exception {
        run = new AppRun();
        host = (HardeesHomeActivity) run.signInByTaps(PHONE, "Sam Carter", "sam@example.com");
        CartStart.addDeliveryAddress(run);
    }

    @After
    public void leave() throws Exception {
        CartStart.leave(run);
    }

    /** Chicken Tenders and a Spicy Chicken Sandwich delivered, paid by cash: the order's id; the checkout leaves its status screen. */
    private String placeOrder() throws Exception {
        return placeOrder("Cash", "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich").getOrderId();
    }

    /**
     * The products added from the menu, the cart's Place order, the payment method ("Cash", or "Card": the card page
     * opens): the order the server took.
     */
    private OrderInfo placeOrder(String method, String... products) throws Exception {
        CartStart.openWith(run, products);
        CartStart.placeOrder(run);
        CartStart.choose(run, method);
        return ApiManager.getInstance().getOrderList(1, 0, 0).execute().body().getData().getOrderList().get(0);
    }

    /**
     * A later pickup of Chicken Tenders at the Downtown Dubai store (its flags take later pickups), tomorrow's slot at time
     * by the checkout's later choice, paid by cash: the order's id; the checkout leaves its status screen.
     */
    private String laterPickup(String time) throws Exception {
        CartStart.pickupAt(run, 12);
        CartStart.openWith(run, "Chicken Tenders 3 pcs");
        CartStart.placeOrder(run);
        CartStart.chooseLaterSlot(run, time);
        CartStart.choose(run, "Cash");
        return ApiManager.getInstance().getOrderList(1, 0, 0).execute().body().getData().getOrderList().get(0).getOrderId();
    }

    /** A burger's cart validated and checked out (cash) by that client, delivered to the address. */
    private static String checkoutCalls(ApiClient api, String addressId) throws Exception {
        ProductDbDto burger = new ProductDbDto();
        burger.setId(101);
        burger.setName("Famous Star Burger");
        burger.setQty(1);
        CartValidateModel cart = new CartValidateModel("DELIVERY", null, 1, 0, 25.0805, 55.1403, addressId, null, Collections.singletonList(burger),
                null, false, "DELIVERY", "DELIVERY", 1, "1", null, null, null);
        CartValidateForCheckoutModel checkout = new CartValidateForCheckoutModel();
        checkout.setCartId(api.callCartValidateApi(cart).execute().body().getData().getCartId());
        checkout.setAddressId(addressId);
        checkout.setOrderType("DELIVERY");
        checkout.setPaymentMethodId(1);
        return api.callOrderAPI(checkout).execute().body().getData().getOrderPlaced().getOrderInfo().getOrderId();
    }

    /**
     * A delivery of a burger to Marina Walk placed on another phone (so not kept on this one) by the user of that number:
     * that phone's own OTP login, address, cart and checkout calls on the server. Answers the order's number.
     */
    private String orderOnAnotherPhone(String phone) throws Exception {
        String[] token = {""};
        ApiClient api = new Retrofit.Builder().baseUrl(run.server.baseUrl()).addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", "Bearer " + token[0]).build())).build())
                .build().create(ApiClient.class);
        String otpId = api.sendOTP(new OTPRequestModel(phone, "+971", "AE", "SMS", "SMS", null)).execute().body().getData().getOtpid();
        token[0] = api.verifyOtp(new OTPVerificationRequestModel(run.server.lastOtp(phone), 0, "AE", 0, otpId, "LOGIN", null, null))
                .execute().headers().get("accessToken");
        String addressId = api.registerAddress(new RegisterAddressRequest(25.0805, 55.1403, "Marina Walk", "Home", "Marina Walk",
                "APARTMENT", "DELIVERY", "DELIVERY", "DEFAULT", "HOME", "Tower 1", "Near the mall", "12")).execute().body().getData().getAddressId();
        String orderId = checkoutCalls(api, addressId);
        return api.getOrderInfo(orderId).execute().body().getData().getuOrderRef();
    }

    private boolean waitFor(String text, int seconds) throws Exception {
        for (int i = 0; i < seconds * 2 && !AppRun.describe(host).contains(text); i++) {
            run.run(500, null);
            Thread.sleep(400);
        }
        return AppRun.describe(host).contains(text);
    }

    /** The view under root showing the text, swiped to as a finger scrolls its screen: whether a part of it lies in the window. */
    private boolean shownBySwipe(View root, String text) throws Exception {
        View view = AppRun.find(root, text);
        return view != null && CartStart.swipeTo(run, view).getGlobalVisibleRect(new Rect());
    }

    @Test
    public void aPlacedOrderShowsItsStatusAndMovesOnAsTheServerAdvancesIt() throws Exception {
        run.server.setStatusStepMillis(6_000);
        placeOrder();

        String pending = AppRun.describe(host);
        assertTrue(pending, pending.contains("HardeesOrderStatusFragment") && pending.contains("Marina Tower"));
        assertFalse(pending, pending.contains("Order confirmed"));
        assertEquals("Pending confirmation", ((TextView) host.findViewById(R.id.tv_status)).getText().toString());
        assertTrue(AppRun.describe(host), waitFor("Order confirmed", 12));
        assertTrue(AppRun.describe(host), AppRun.describe(host).contains("Order No. UAE-") && AppRun.describe(host).contains("Thank you!"));
        // Its items and bill lines lie in the window, each swiped to; the order's time beside its date.
        View items = host.findViewById(R.id.ll_items_container), bill = host.findViewById(R.id.ll_billing_container);
        assertTrue(shownBySwipe(items, "Spicy Chicken Sandwich") && shownBySwipe(items, "20 AED") && shownBySwipe(bill, "Delivery fee")
                && shownBySwipe(bill, "7 AED") && shownBySwipe(bill, "Total") && shownBySwipe(bill, "45 AED"));
        View content = (View) bill.getParent();
        int[] date = new int[2], time = new int[2];
        content.findViewById(R.id.tv_date).getLocationInWindow(date);
        content.findViewById(R.id.tv_time).getLocationInWindow(time);
        assertEquals(date[1], time[1]);
        // Its feedback's reason pickers stay closed until the user opens them.
        assertFalse(AppRun.describe(host), AppRun.describe(host).contains("Food quality"));
    }

    @Test
    public void aDeliveredOrdersStatusScreenSendsTheReasonPickedAndTheLineWritten() throws Exception {
        // Delivered as soon as it is placed: its status screen offers the rating and the feedback.
        run.server.setStatusStepMillis(50);
        placeOrder();
        run.run(2_000, null);
        View status = host.getSupportFragmentManager().findFragmentByTag("HardeesOrderStatusFragment").getView();

        // The feedback's header opens the reasons; the reason's row opens their list: Delivery time.
        AppRun.click(CartStart.swipeTo(run, status.findViewById(R.id.cl_feedback_header_view)));
        run.run(500, null);
        AppRun.click(CartStart.swipeTo(run, status.findViewById(R.id.tv_select_reason)));
        run.run(500, null);
        ListView reasons = (ListView) AppRun.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                "Delivery time").getParent().getParent();
        View row = (View) AppRun.find(reasons, "Delivery time").getParent();
        assertTrue(row.isShown() && row.getGlobalVisibleRect(new Rect()));
        reasons.performItemClick(row, reasons.getPositionForView(row), reasons.getItemIdAtPosition(reasons.getPositionForView(row)));
        run.run(500, null);
        EditText line = (EditText) CartStart.swipeTo(run, status.findViewById(R.id.et_description));
        assertTrue(line.isShown());
        line.setText("The fries came cold");
        AppRun.click(CartStart.swipeTo(run, status.findViewById(R.id.btn_send)));
        run.run(3_000, null);

        // The server's order, as the order list sends it, carries the reason and the line.
        String orders = new OkHttpClient().newCall(new Request.Builder().url(run.server.baseUrl() + "order-service/v3/order?page=1")
                .header("Authorization", "Bearer " + AppPreferences.getInstance().getAccessToken()).build()).execute().body().string();
        assertTrue(orders, orders.contains("\"ratingReason\":\"Delivery time\"") && orders.contains("\"ratingDescription\":\"The fries came cold\""));
    }

    @Test
    public void aConfirmedDeliveryOrderOpensTheRiderScreen() throws Exception {
        String orderId = placeOrder();
        run.run(2_000, null);

        // The rider system writes the order's live tracking document.
        Map<String, Object> doc = new HashMap<>();
        doc.put("orderId", orderId);
        doc.put("orderStatus", "CONFIRMED");
        doc.put("riderName", "Omar");
        FirebaseFirestore.getInstance().collection(SdkConfigDataHelper.INSTANCE.getCollectionName(orderId)).document(orderId).set(doc);
        run.run(2_000, null);

        assertTrue(String.valueOf(run.current), run.current instanceof RiderSDKMainActivity);
    }

    @Test
    public void trackOrderOnTheStatusScreenOpensTheOrdersTracking() throws Exception {
        // Confirmed three seconds after it is placed: the status screen's Track order is enabled.
        run.server.setStatusStepMillis(3_000);
        placeOrder();
        assertTrue(AppRun.describe(host), waitFor("Order confirmed", 12));

        AppRun.click(CartStart.swipeTo(run, host.findViewById(R.id.tv_track_order)));
        run.run(3_000, null);

        String screen = AppRun.describe(host);
        assertTrue(screen, screen.contains("HardeesTrackOrderStatusFragment") && !screen.contains("OrderSelectionFragment"));
    }

    @Test
    public void getSmsOnTheStatusScreenAsksForTheOrdersStatusBySms() throws Exception {
        run.server.setStatusStepMillis(60_000);
        placeOrder();
        run.run(2_000, null);
        View getSms = host.findViewById(R.id.tv_get_sms);
        assertTrue(getSms.isShown() && AppRun.find(getSms, "Get order updates by SMS") != null);

        AppRun.click(getSms);
        run.run(2_000, null);

        // The server sends the SMS for the user's own order only: the link dims once it has.
        assertFalse(getSms.isEnabled());
    }

    /** From the screen the order left (its status screen, or the checkout), back until the home shows. */
    private void backOnTheHome() throws Exception {
        for (int i = 0; i < 4 && !AppRun.describe(host).startsWith("HardeesHomeActivity > HardeesHomeFragment\n"); i++) {
            host.onBackPressed();
            run.run(3_000, null);
        }
    }

    /** The same, then the home's Track your order card (a delivery's; a pickup has only the tracking widget's card). */
    private View homeCardOfPlacedOrder() throws Exception {
        backOnTheHome();
        RecyclerView rows = host.findViewById(R.id.rv_home);
        rows.fling(0, 8_000); // swiped up: the header folds away, the list runs to its end
        run.run(1_000, null);
        return (View) AppRun.find(rows, "Track your order").getParent();
    }

    /** An order confirmed five seconds after it is placed (on its way until it is delivered twenty seconds after), back on the home. */
    private String confirmedOrderOnTheHome() throws Exception {
        run.server.setStatusStepMillis(5_000);
        String orderId = placeOrder();
        Thread.sleep(5_000);
        homeCardOfPlacedOrder();
        return orderId;
    }

    @Test
    public void backOnTheHomeAnOrderInProgressIsTrackedAndItsCardOpensItsStatus() throws Exception {
        // Pending for a minute: still in progress when the user is back on the home.
        run.server.setStatusStepMillis(60_000);
        String orderId = placeOrder();
        View card = homeCardOfPlacedOrder();

        assertTrue(card.isShown());
        assertTrue(AppRun.describe(host), AppRun.find(card, "1 Chicken Tenders 3 pcs, 1 Spicy Chicken Sandwich") != null && AppRun.find(card, "Pending confirmation") != null);
        run.server.requests.clear();
        AppRun.click(card);
        run.run(3_000, null);

        String screen = AppRun.describe(host);
        assertTrue(screen, screen.contains("HardeesOrderStatusFragment"));
        assertTrue(String.valueOf(run.server.requests), run.server.requests.toString().contains(orderId));
    }

    @Test
    public void theHomesTrackingWidgetShowsTheStatusAndOpensTheRiderScreenForADeliveryOnItsWay() throws Exception {
        String orderId = confirmedOrderOnTheHome();
        RecyclerView widget = host.findViewById(R.id.orderTrackingWidget).findViewById(com.app.ridertrackinglibrary.R.id.recycler_view);
        assertTrue(widget.isShown() && widget.getChildCount() > 0);
        // Its card shows the status texts of the server's config.
        assertTrue(AppRun.find(widget.getChildAt(0), "Order confirmed") != null && AppRun.find(widget.getChildAt(0), "The store has your order") != null);

        AppRun.click(widget.getChildAt(0));
        run.run(2_000, null);

        assertTrue(String.valueOf(run.current), run.current instanceof RiderSDKMainActivity);
        assertTrue(orderId.equals(run.current.getIntent().getStringExtra("order_id")));
        // Its profile card has the number the user signed in with.
        assertTrue(AppRun.describe(run.current), AppRun.describe(run.current).contains("+971 501234567"));
    }

    @Test
    public void aDeliveredOrdersWidgetCardClosesWithItsX() throws Exception {
        String orderId = confirmedOrderOnTheHome();
        RecyclerView widget = host.findViewById(R.id.orderTrackingWidget).findViewById(com.app.ridertrackinglibrary.R.id.recycler_view);
        // The rider system marks the order delivered (status id 8) in its live tracking document.
        Map<String, Object> doc = new HashMap<>();
        doc.put("orderId", orderId);
        doc.put("almpStatusId", "8");
        FirebaseFirestore.getInstance().collection(SdkConfigDataHelper.INSTANCE.getCollectionName(orderId)).document(orderId).set(doc);
        run.run(2_000, null);
        assertTrue(AppRun.find(widget.getChildAt(0), "Delivered") != null && AppRun.find(widget.getChildAt(0), "Enjoy your meal") != null);

        AppRun.click(widget.getChildAt(0).findViewById(com.app.ridertrackinglibrary.R.id.iv_close));
        run.run(1_000, null);
        assertTrue(widget.getChildCount() == 0);

        // Back on the home from the track-order screen, the home's order list is asked again while the server still
        // has the order on its way: the closed card stays away.
        run.server.requests.clear();
        ((RecyclerView) host.findViewById(R.id.rv_home)).fling(0, -8_000); // swiped down: the header and its menu button come back
        run.run(1_000, null);
        openTrackOrderScreen();
        backOnTheHome();
        assertTrue(String.valueOf(run.server.requests), run.server.requests.toString().contains("GET /order-service/v3/order?"));
        widget = host.findViewById(R.id.orderTrackingWidget).findViewById(com.app.ridertrackinglibrary.R.id.recycler_view);
        assertTrue(widget.getChildCount() == 0);
    }

    @Test
    public void aPickupOrdersWidgetCardShowsTheConfigsPickupTexts() throws Exception {
        // Pending for a minute at the Dubai Marina store: its card (the kiosk card) shows the pickup texts.
        run.server.setStatusStepMillis(60_000);
        CartStart.pickupAtDubaiMarina(run);
        placeOrder("Cash", "Chicken Tenders 3 pcs");
        backOnTheHome();
        RecyclerView widget = host.findViewById(R.id.orderTrackingWidget).findViewById(com.app.ridertrackinglibrary.R.id.recycler_view);
        assertTrue(widget.isShown() && AppRun.find(widget.getChildAt(0), "The store will confirm your pickup order shortly") != null);
    }

    @Test
    public void aLaterPickupsWidgetCardShowsItsSlotInTheStoresTime() throws Exception {
        // The phone in Los Angeles' zone, 12 hours behind the UAE: from 20:00 to 08:00 UTC its date is the UAE's day before.
        TimeZone phone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        try {
            // A pickup at the Downtown Dubai store for tomorrow at 12:00 in the UAE, back on the home.
            laterPickup("12:00 PM");
            backOnTheHome();
            RecyclerView widget = host.findViewById(R.id.orderTrackingWidget).findViewById(com.app.ridertrackinglibrary.R.id.recycler_view);
            assertTrue(AppRun.describe(host), widget.isShown() && AppRun.find(widget.getChildAt(0), "Tomorrow, 12:00 PM") != null);
            // Its number with the country's prefix, as the other screens show it.
            assertTrue(AppRun.describe(host), AppRun.find(widget.getChildAt(0), "Order UAE - 100001") != null);
            // A pickup placed after it comes first; the later pickup's card, swiped to, shows its slot whole above the bottom bar.
            run.server.setStatusStepMillis(60_000);
            CartStart.pickupAtDubaiMarina(run);
            placeOrder("Cash", "Chicken Tenders 3 pcs");
            backOnTheHome();
            widget = host.findViewById(R.id.orderTrackingWidget).findViewById(com.app.ridertrackinglibrary.R.id.recycler_view);
            widget.smoothScrollToPosition(1); // swiped to the next card
            run.run(2_000, null);
            View slot = AppRun.find(widget, "Tomorrow, 12:00 PM");
            Rect shown = new Rect();
            assertTrue(AppRun.describe(host), slot != null && slot.getGlobalVisibleRect(shown) && shown.height() == slot.getHeight());
        } finally {
            TimeZone.setDefault(phone);
        }
    }

    @Test
    public void anOrderOpenedFromTheHomesCardThenCancelledGivesTheCustomerCareNumber() throws Exception {
        // A card order stays pending until paid; its status screen asks the server again every two seconds.
        run.server.setStatusStepMillis(2_000);
        String orderId = placeOrder("Card", "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich").getOrderId();
        // The card page left unanswered: the app closed there and started again; the home's card of the order tapped.
        host = (HardeesHomeActivity) run.startAgain();
        AppRun.click(homeCardOfPlacedOrder());
        run.run(2_000, null);
        // Shortcut: the card payment given up by the page's cancel call. Its own back > OK makes that call (HomeActivity's
        // 1003 result, CheckoutTest) but takes the user to the checkout, and the home then lists no cancelled order (the
        // local server's active list leaves it out), so its card could not be tapped after it; the page is gone here.
        ApiManager.getInstance().apiClient.userCancelCardPayment(new NoonPayCancelIdModel(orderId)).execute();

        assertTrue(AppRun.describe(host), waitFor("call us on 800 4273", 8));
        // A cancelled order offers no rating: neither its stars nor Submit show.
        View status = null;
        for (androidx.fragment.app.Fragment screen : host.getSupportFragmentManager().getFragments()) {
            if (screen instanceof HardeesOrderStatusFragment && screen.isVisible()) status = screen.getView();
        }
        assertFalse(status.findViewById(R.id.rating_bar).isShown() || status.findViewById(R.id.btn_send).isShown());
    }

    /** The side menu's Track order row: the track-order screen. */
    private void openTrackOrderScreen() throws Exception {
        run.openSideMenuRow(host, "Track order");
        run.run(3_000, null);
    }

    @Test
    public void trackOrderFromTheSideMenuFollowsTheDeliveryOnItsWay() throws Exception {
        // Confirmed three seconds after it is placed, kept on the phone by the checkout: a delivery that can be tracked.
        run.server.setStatusStepMillis(3_000);
        placeOrder();
        Thread.sleep(3_000);
        backOnTheHome();
        openTrackOrderScreen();
        // The track-order screen lists the user's recent orders, the one just placed first.
        AppRun.click(AppRun.find(host.findViewById(R.id.rv_order_track_list), "Track order"));
        run.run(3_000, null);

        String screen = AppRun.describe(host);
        assertTrue(screen, screen.contains(" > TrackOrderFragment > HardeesTrackOrderStatusFragment") && screen.contains("Order confirmed"));
        // Its steps move on with the server: the delivery's on-the-way step.
        assertTrue(AppRun.describe(host), waitFor("Your order is on its way to you", 12));
        View status = host.getSupportFragmentManager().findFragmentByTag(HardeesTrackOrderStatusFragment.class.getSimpleName()).getView();
        assertTrue(shownBySwipe(status, "Your order is on its way to you"));
    }

    @Test
    public void anOwnOrderThePhoneDoesNotKeepOpensItsStatusFromTheTrackOrderList() throws Exception {
        // A delivery the user placed on another phone, confirmed three seconds later: kept nowhere on this phone.
        run.server.setStatusStepMillis(3_000);
        String number = orderOnAnotherPhone(PHONE);
        Thread.sleep(3_000);
        host = (HardeesHomeActivity) run.startAgain();
        openTrackOrderScreen();
        AppRun.click(AppRun.find(host.findViewById(R.id.rv_order_track_list), "Track order"));
        run.run(3_000, null);

        // The status screen of the order tapped: its number and its items.
        View status = host.getSupportFragmentManager().findFragmentByTag(HardeesTrackOrderStatusFragment.class.getSimpleName()).getView();
        assertTrue(AppRun.describe(host), AppRun.find(status, "Order No. UAE-" + number) != null && AppRun.find(status, "1 X Famous Star Burger") != null);
    }

    /** The order's number as the app shows it (its list rows, its status screen) and the phone it was placed with, submitted on the track-order screen. */
    private void searchOnTheTrackOrderScreen(String number, String phone) throws Exception {
        openTrackOrderScreen();
        ((TextView) host.findViewById(R.id.et_order_id)).setText(number);
        ((TextView) host.findViewById(R.id.et_mobile_number)).setText(phone);
        AppRun.click(host.findViewById(R.id.btn_submit));
        run.run(3_000, null);
    }

    @Test
    public void anOrderFoundByItsNumberAndPhoneOnTheTrackOrderScreenOpensItsStatus() throws Exception {
        // The number the app shows for the order (its list rows, its status screen), as the user would type it.
        String number = placeOrder("Cash", "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich").getuOrderRef();
        backOnTheHome();
        searchOnTheTrackOrderScreen(number, PHONE);

        // Still pending (cash, not yet confirmed): the order's status screen, with its items.
        String screen = AppRun.describe(host);
        assertTrue(screen, screen.contains("HardeesOrderStatusFragment") && screen.contains("Chicken Tenders 3 pcs"));
    }

    @Test
    public void anotherPhonesDeliveryFoundOnTheTrackOrderScreenShowsItsStatus() throws Exception {
        // A delivery placed on another phone by its user, confirmed five seconds later: an active delivery until it is
        // delivered twenty seconds after.
        run.server.setStatusStepMillis(5_000);
        String number = orderOnAnotherPhone(OTHER_PHONE);
        Thread.sleep(5_000);
        searchOnTheTrackOrderScreen(number, OTHER_PHONE);

        // The status screen of the order the search found: its status, items and address.
        String screen = AppRun.describe(host);
        assertTrue(screen, screen.contains("HardeesTrackOrderStatusFragment") && screen.contains("Order confirmed")
                && screen.contains("Famous Star Burger") && screen.contains("Marina Walk"));
    }

    @Test
    public void aWrongOrderNumberOnTheTrackOrderScreenSaysSoAndLeavesNoSpinner() throws Exception {
        searchOnTheTrackOrderScreen("999999", PHONE);

        assertEquals("No order matches this number", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRefusedSubmitOnTheTrackOrderScreenSaysWhatIsWrong() throws Exception {
        openTrackOrderScreen();
        ((TextView) host.findViewById(R.id.et_mobile_number)).setText("12");
        AppRun.click(host.findViewById(R.id.btn_submit));
        run.run(1_000, null);

        // The config's validation messages: no order number, and a phone number that is not one.
        assertTrue("Please enter the order number".equals(String.valueOf(((TextInputLayout) host.findViewById(R.id.til_order_id)).getError())));
        assertTrue("Please enter a valid mobile number".equals(String.valueOf(((TextInputLayout) host.findViewById(R.id.til_mobile_num)).getError())));
    }

    /** Tomorrow at hour:00 in the UAE, as the slot sheets give it. */
    private static String tomorrowAt(int hour) {
        return LocalDate.now(DUBAI).plusDays(1) + String.format(Locale.ROOT, " %02d:00", hour);
    }

    /** A pickup at the Downtown Dubai store for tomorrow at 14:00 (paid by cash): its status screen, where the store has yet to start it. */
    private String laterPickupOnItsStatusScreen() throws Exception {
        return laterPickup("02:00 PM");
    }

    /** The status screen's Reschedule: the slot sheet, the slot at time picked, Proceed. */
    private void rescheduleTo(String time) throws Exception {
        View reschedule = host.findViewById(R.id.reschedule_with_border_view);
        assertTrue(AppRun.describe(host), reschedule.isShown() && AppRun.find(reschedule, "Reschedule") != null);
        AppRun.click(CartStart.swipeTo(run, reschedule));
        run.run(3_000, null);
        Dialog slots = ShadowDialog.getLatestDialog();
        View slot = AppRun.find(slots.getWindow().getDecorView(), time);
        while (!slot.isClickable()) slot = (View) slot.getParent();
        AppRun.click(slot);
        run.run(500, null);
        AppRun.click(slots.findViewById(R.id.tv_future_order_proceed));
        run.run(3_000, null);
    }

    private long advanceTimeOf(String orderId) throws Exception {
        return ApiManager.getInstance().getOrderDetails(orderId).execute().body().getData().getAdvanceTime();
    }

    /** How many views under view are shown with exactly the text. */
    private static int shownWith(View view, String text) {
        int count = view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) count += shownWith(((ViewGroup) view).getChildAt(i), text);
        return count;
    }

    @Test
    public void aLaterOrdersStatusScreenOffersOnePrepareNowAndOneReschedule() throws Exception {
        laterPickupOnItsStatusScreen();

        View content = (View) host.findViewById(R.id.prepare_now_with_border_view).getParent();
        assertEquals(AppRun.describe(host), 1, shownWith(content, "Prepare now"));
        assertEquals(AppRun.describe(host), 1, shownWith(content, "Reschedule"));
    }

    @Test
    public void aLaterOrderRescheduledOnItsStatusScreenMovesToTheSlotPicked() throws Exception {
        String orderId = laterPickupOnItsStatusScreen();

        rescheduleTo("03:00 PM");

        assertEquals(LocalDateTime.parse(tomorrowAt(15).replace(' ', 'T')).atZone(DUBAI).toInstant().toEpochMilli(), advanceTimeOf(orderId));
        // The status screen shows the new time, the store's (the UAE's).
        assertTrue(AppRun.describe(host), AppRun.describe(host).contains(" - 3:00 PM"));
    }

    @Test
    public void aRescheduleToTheOrdersOwnSlotIsRefusedWithTheCallTheStoreSheet() throws Exception {
        String orderId = laterPickupOnItsStatusScreen();

        rescheduleTo("02:00 PM");

        assertTrue(AppRun.describe(host), AppRun.describe(host).contains("> RescheduleFailedSheet"));
        assertEquals(LocalDateTime.parse(tomorrowAt(14).replace(' ', 'T')).atZone(DUBAI).toInstant().toEpochMilli(), advanceTimeOf(orderId));
    }

    @Test
    public void aLaterOrderPreparedNowOnItsStatusScreenBecomesAnAsapOrder() throws Exception {
        // Once prepared now, the store confirms it eight seconds later.
        run.server.setStatusStepMillis(8_000);
        String orderId = laterPickupOnItsStatusScreen();
        rescheduleTo("03:00 PM"); // the slot moved first: the status card shows it

        View prepareNow = host.findViewById(R.id.prepare_now_with_border_view);
        assertTrue(AppRun.describe(host), prepareNow.isShown() && AppRun.find(prepareNow, "Prepare now") != null);
        AppRun.click(CartStart.swipeTo(run, prepareNow));
        run.run(2_000, null);
        // The scheduled order's sheet: prepare it now rather than keep the time.
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_prepare_now));
        run.run(3_000, null);

        assertEquals(0L, advanceTimeOf(orderId));
        assertFalse(host.findViewById(R.id.prepare_now_with_border_view).isShown() || host.findViewById(R.id.reschedule_with_border_view).isShown());
        // The screen keeps no slot: an ASAP order waiting for the store, then confirmed, without its old time (the home
        // under it keeps its card of the order until it is back on top).
        String prepared = AppRun.texts(host.getSupportFragmentManager().findFragmentByTag("HardeesOrderStatusFragment").getView());
        assertTrue(prepared, prepared.contains("Pending confirmation") && !prepared.contains("3:00 PM") && !prepared.toLowerCase().contains("order scheduled"));
        assertTrue(AppRun.describe(host), waitFor("Order confirmed", 12));
        // Confirmed: the pending texts have gone with their card.
        String confirmed = AppRun.texts(host.getSupportFragmentManager().findFragmentByTag("HardeesOrderStatusFragment").getView());
        assertFalse(confirmed, confirmed.contains("3:00 PM") || confirmed.toLowerCase().contains("order scheduled")
                || confirmed.contains("Pending confirmation") || confirmed.contains("will confirm"));
    }
}
