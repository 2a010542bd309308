package com.sydevan.me.hardees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper;
import com.app.ridertrackinglibrary.views.activities.RiderSDKMainActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.data.cartModel.CartValidateForCheckoutModel;
import com.sydevan.me.data.cartModel.CartValidateModel;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.NoonPayCancelIdModel;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.OTPVerificationRequestModel;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.requestmodel.RegisterAddressRequest;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.menu.track_order.HardeesTrackOrderStatusFragment;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.core.main.shared.common.internal.CheckoutRepository;
import app.shared.ApiManager;
import app.shared.AppContainer;
import app.shared.AppPreferences;
import retrofit2.Response;

/**
 * A signed-in user's delivery order on the local server (placed by the checkout's own calls), followed from the
 * home host: its status screen as the server moves it on, and the rider screen it opens.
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
    private Address address;

    @Before
    public void signInAndStartHome() throws Exception {
        run = new AppRun();
        ApiManager.resetInstance();
        // The OTP login as the login screen makes it, leaving what it leaves: the tokens, the user, the logged-in flag.
        // The splash's config step first: the config kept and the blob client on the server's JSON host.
        run.keepConfig();
        AppPreferences.getInstance().saveUser(signIn(PHONE));
        AppPreferences.getInstance().setLoggedIn(true);
        address = registerAddress();
        AppPreferences.getInstance().setBlobStorageApi(run.server.baseUrl() + "blob/");
        ApiManager.getInstance().initBlobClient(run.server.baseUrl() + "blob/");
        host = (HardeesHomeActivity) run.start(new Intent(RuntimeEnvironment.getApplication(), HardeesHomeActivity.class));
        run.run(3_000, null);
        host.findViewById(R.id.btn_no_thanks).performClick();
        run.run(2_000, null);
    }

    /** The OTP login of the number: its tokens are the app's. */
    private UserModel signIn(String phone) throws Exception {
        BaseResponse<OtpResponseData> sent = ApiManager.getInstance()
                .sendOtp(new OTPRequestModel(phone, "+971", "AE", "SMS", "SMS", null)).execute().body();
        Response<BaseResponse<UserModel>> login = ApiManager.getInstance().verifyOtp(new OTPVerificationRequestModel(
                run.server.lastOtp(phone), 0, "AE", 0, sent.getData().getOtpid(), "LOGIN", null, null)).execute();
        AppPreferences.getInstance().setAccessToken(login.headers().get("accessToken"));
        AppPreferences.getInstance().setRefreshToken(login.headers().get("refreshToken"));
        return login.body().getData();
    }

    private Address registerAddress() throws Exception {
        return ApiManager.getInstance().registerAddress(new RegisterAddressRequest(25.0805, 55.1403, "Marina Walk", "Home",
                "Marina Walk", "APARTMENT", "DELIVERY", "DELIVERY", "DEFAULT", "HOME", "Tower 1", "Near the mall", "12"))
                .execute().body().getData();
    }

    /** A burger delivered to the user's address, placed with the cart and checkout calls the checkout screen makes. */
    private String placeOrder() throws Exception {
        return placeOrder(1);
    }

    /** The same, paid by cash (1) or by card (2: unpaid, so pending, until the card payment is made). */
    private String placeOrder(int paymentMethodId) throws Exception {
        return placeOrder(paymentMethodId, null);
    }

    /** The same, or, with a store's id, picked up at that store. */
    private String placeOrder(int paymentMethodId, String pickupStoreId) throws Exception {
        return placeOrder(paymentMethodId, pickupStoreId, null);
    }

    /** The same, for later: at a slot ("yyyy-MM-dd HH:mm") of the checkout's later choice. */
    private String placeOrder(int paymentMethodId, String pickupStoreId, String slot) throws Exception {
        String mode = pickupStoreId == null ? "DELIVERY" : "PICKUP";
        String addressId = pickupStoreId == null ? address.getAddressId() : null;
        ProductDbDto burger = new ProductDbDto();
        burger.setId(101);
        burger.setName("Famous Star Burger");
        burger.setQty(1);
        CartValidateModel cart = new CartValidateModel(mode, null, 1, 0, 25.0805, 55.1403, addressId, null, Collections.singletonList(burger),
                null, false, mode, pickupStoreId == null ? "DELIVERY" : "STORE", 1, "1", pickupStoreId, null, null);
        String cartId = ApiManager.getInstance().validateCart(cart).execute().body().getData().getCartId();
        CartValidateForCheckoutModel checkout = new CartValidateForCheckoutModel();
        checkout.setCartId(cartId);
        checkout.setAddressId(addressId);
        checkout.setOrderType(mode);
        checkout.setPaymentMethodId(paymentMethodId);
        checkout.advanceTime = slot;
        return ApiManager.getInstance().checkoutOrder(checkout).execute().body().getData().getOrderPlaced().getOrderInfo().getOrderId();
    }

    private boolean waitFor(String text, int seconds) throws Exception {
        for (int i = 0; i < seconds * 2 && !AppRun.describe(host).contains(text); i++) {
            run.run(500, null);
            Thread.sleep(400);
        }
        return AppRun.describe(host).contains(text);
    }

    @Test
    public void aPlacedOrderShowsItsStatusAndMovesOnAsTheServerAdvancesIt() throws Exception {
        run.server.setStatusStepMillis(6_000);
        String orderId = placeOrder();
        host.openOrderStatus(orderId, true, false);
        run.run(1_000, null);

        String pending = AppRun.describe(host);
        assertTrue(pending, pending.contains("HardeesOrderStatusFragment") && pending.contains("Marina Walk"));
        assertFalse(pending, pending.contains("Order confirmed"));
        assertTrue(AppRun.describe(host), waitFor("Order confirmed", 12));
        assertTrue(AppRun.describe(host), AppRun.describe(host).contains("Order No. UAE-") && AppRun.describe(host).contains("Thank you!"));
        // Its feedback's reason pickers stay closed until the user opens them.
        assertFalse(AppRun.describe(host), AppRun.describe(host).contains("Food quality"));
    }

    @Test
    public void aConfirmedDeliveryOrderOpensTheRiderScreen() throws Exception {
        String orderId = placeOrder();
        host.openOrderStatus(orderId, true, false);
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
    public void getSmsOnTheStatusScreenAsksForTheOrdersStatusBySms() throws Exception {
        run.server.setStatusStepMillis(60_000);
        host.openOrderStatus(placeOrder(), true, false);
        run.run(2_000, null);
        View getSms = host.findViewById(R.id.tv_get_sms);
        assertTrue(getSms.isShown() && AppRun.find(getSms, "Get order updates by SMS") != null);

        getSms.performClick();
        run.run(2_000, null);

        // The server sends the SMS for the user's own order only: the link dims once it has.
        assertFalse(getSms.isEnabled());
    }

    /** The order placed as the checkout leaves it (its status screen), then back on the home. */
    private void backOnTheHome(String orderId) throws Exception {
        host.openOrderStatus(orderId, true, false);
        run.run(1_000, null);
        host.onBackPressed();
        run.run(3_000, null);
    }

    /** The same, then the home's Track your order card (a delivery's; a pickup has only the tracking widget's card). */
    private View homeCardOfPlacedOrder(String orderId) throws Exception {
        backOnTheHome(orderId);
        RecyclerView rows = host.findViewById(R.id.rv_home);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        run.run(1_000, null);
        return (View) AppRun.find(rows, "Track your order").getParent();
    }

    /** An order confirmed five seconds after it is placed (on its way until it is delivered twenty seconds after), back on the home. */
    private String confirmedOrderOnTheHome() throws Exception {
        run.server.setStatusStepMillis(5_000);
        String orderId = placeOrder();
        Thread.sleep(5_000);
        homeCardOfPlacedOrder(orderId);
        return orderId;
    }

    @Test
    public void backOnTheHomeAnOrderInProgressIsTrackedAndItsCardOpensItsStatus() throws Exception {
        // Pending for a minute: still in progress when the user is back on the home.
        run.server.setStatusStepMillis(60_000);
        String orderId = placeOrder();
        View card = homeCardOfPlacedOrder(orderId);

        assertTrue(card.isShown());
        assertTrue(AppRun.find(card, "1 Famous Star Burger") != null && AppRun.find(card, "Pending confirmation") != null);
        run.server.requests.clear();
        card.performClick();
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

        widget.getChildAt(0).performClick();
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

        widget.getChildAt(0).findViewById(com.app.ridertrackinglibrary.R.id.iv_close).performClick();
        run.run(1_000, null);
        assertTrue(widget.getChildCount() == 0);

        // Back on the home, whose order list is asked again while the server still has the order on its way: the
        // closed card stays away.
        host.openOrderStatus(orderId, true, false);
        run.run(1_000, null);
        host.onBackPressed();
        run.run(3_000, null);
        widget = host.findViewById(R.id.orderTrackingWidget).findViewById(com.app.ridertrackinglibrary.R.id.recycler_view);
        assertTrue(widget.getChildCount() == 0);
    }

    @Test
    public void aPickupOrdersWidgetCardShowsTheConfigsPickupTexts() throws Exception {
        // Pending for a minute at the Dubai Marina store: its card (the kiosk card) shows the pickup texts.
        run.server.setStatusStepMillis(60_000);
        backOnTheHome(placeOrder(1, "1001"));
        RecyclerView widget = host.findViewById(R.id.orderTrackingWidget).findViewById(com.app.ridertrackinglibrary.R.id.recycler_view);
        assertTrue(widget.isShown() && AppRun.find(widget.getChildAt(0), "The store will confirm your pickup order shortly") != null);
    }

    @Test
    public void aLaterPickupsWidgetCardShowsItsSlotInTheStoresTime() throws Exception {
        // A pickup at the Dubai Marina store for tomorrow at 12:00 in the UAE, back on the home.
        backOnTheHome(placeOrder(1, "1001", tomorrowAt(12)));
        RecyclerView widget = host.findViewById(R.id.orderTrackingWidget).findViewById(com.app.ridertrackinglibrary.R.id.recycler_view);
        assertTrue(AppRun.describe(host), widget.isShown() && AppRun.find(widget.getChildAt(0), "Tomorrow, 12:00 PM") != null);
        // Its number with the country's prefix, as the other screens show it.
        assertTrue(AppRun.describe(host), AppRun.find(widget.getChildAt(0), "Order UAE - 100001") != null);
    }

    @Test
    public void anOrderOpenedFromTheHomesCardThenCancelledGivesTheCustomerCareNumber() throws Exception {
        // A card order stays pending until paid; its status screen asks the server again every two seconds.
        run.server.setStatusStepMillis(2_000);
        String orderId = placeOrder(2);
        homeCardOfPlacedOrder(orderId).performClick();
        run.run(2_000, null);
        // The card payment given up, as the payment page's cancel does.
        ApiManager.getInstance().apiClient.userCancelCardPayment(new NoonPayCancelIdModel(orderId)).execute();

        assertTrue(AppRun.describe(host), waitFor("call us on 800 4273", 8));
    }

    /** The side menu's Track order row: the track-order screen. */
    private void openTrackOrderScreen() throws Exception {
        run.openSideMenuRow(host, "Track order");
        run.run(3_000, null);
    }

    @Test
    public void trackOrderFromTheSideMenuFollowsTheDeliveryOnItsWay() throws Exception {
        // Confirmed three seconds after it is placed, kept on the phone as the checkout keeps it: a delivery that can be tracked.
        run.server.setStatusStepMillis(3_000);
        new CheckoutRepository(AppContainer.getInstance()).saveOrderInfoInDb(ApiManager.getInstance().getOrderDetails(placeOrder()).execute().body().getData());
        Thread.sleep(3_000);
        openTrackOrderScreen();
        // The track-order screen lists the user's recent orders, the one just placed first.
        AppRun.find(host.findViewById(R.id.rv_order_track_list), "Track order").performClick();
        run.run(3_000, null);

        String screen = AppRun.describe(host);
        assertTrue(screen, screen.contains(" > TrackOrderFragment > HardeesTrackOrderStatusFragment") && screen.contains("Order confirmed"));
        // Its steps move on with the server: the delivery's on-the-way step.
        assertTrue(AppRun.describe(host), waitFor("Your order is on its way to you", 12));
    }

    @Test
    public void anOwnOrderThePhoneDoesNotKeepOpensItsStatusFromTheTrackOrderList() throws Exception {
        // A delivery confirmed three seconds after it is placed, kept nowhere on the phone (as after a data clear): the
        // app started again.
        run.server.setStatusStepMillis(3_000);
        String number = ApiManager.getInstance().getOrderDetails(placeOrder()).execute().body().getData().getuOrderRef();
        Thread.sleep(3_000);
        host.finish();
        host = (HardeesHomeActivity) run.start(new Intent(RuntimeEnvironment.getApplication(), HardeesHomeActivity.class));
        run.run(3_000, null);
        openTrackOrderScreen();
        AppRun.find(host.findViewById(R.id.rv_order_track_list), "Track order").performClick();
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
        host.findViewById(R.id.btn_submit).performClick();
        run.run(3_000, null);
    }

    @Test
    public void anOrderFoundByItsNumberAndPhoneOnTheTrackOrderScreenOpensItsStatus() throws Exception {
        // The number the app shows for the order (its list rows, its status screen), as the user would type it.
        searchOnTheTrackOrderScreen(ApiManager.getInstance().getOrderDetails(placeOrder()).execute().body().getData().getuOrderRef(), PHONE);

        // Still pending (cash, not yet confirmed): the order's status screen, with its items.
        String screen = AppRun.describe(host);
        assertTrue(screen, screen.contains("HardeesOrderStatusFragment") && screen.contains("Famous Star Burger"));
    }

    @Test
    public void anotherPhonesDeliveryFoundOnTheTrackOrderScreenShowsItsStatus() throws Exception {
        // A delivery placed with the checkout's calls by another phone's user (so not kept on this phone), confirmed five
        // seconds later: an active delivery until it is delivered twenty seconds after.
        run.server.setStatusStepMillis(5_000);
        signIn(OTHER_PHONE);
        address = registerAddress();
        String number = ApiManager.getInstance().getOrderDetails(placeOrder()).execute().body().getData().getuOrderRef();
        // This phone's user is the app's again.
        signIn(PHONE);
        Thread.sleep(5_000);
        searchOnTheTrackOrderScreen(number, OTHER_PHONE);

        // The status screen of the order the search found: its status, items and address.
        String screen = AppRun.describe(host);
        assertTrue(screen, screen.contains("HardeesTrackOrderStatusFragment") && screen.contains("Order confirmed")
                && screen.contains("Famous Star Burger") && screen.contains("Marina Walk"));
    }

    @Test
    public void aRefusedSubmitOnTheTrackOrderScreenSaysWhatIsWrong() throws Exception {
        openTrackOrderScreen();
        ((TextView) host.findViewById(R.id.et_mobile_number)).setText("12");
        host.findViewById(R.id.btn_submit).performClick();
        run.run(1_000, null);

        // The config's validation messages: no order number, and a phone number that is not one.
        assertTrue("Please enter the order number".equals(String.valueOf(((TextInputLayout) host.findViewById(R.id.til_order_id)).getError())));
        assertTrue("Please enter a valid mobile number".equals(String.valueOf(((TextInputLayout) host.findViewById(R.id.til_mobile_num)).getError())));
    }

    /** Tomorrow at hour:00 in the UAE, as the slot sheets give it. */
    private static String tomorrowAt(int hour) {
        return LocalDate.now(DUBAI).plusDays(1) + String.format(Locale.ROOT, " %02d:00", hour);
    }

    /** A pickup at the Dubai Marina store for tomorrow at 14:00 (paid by cash): its status screen, where the store has yet to start it. */
    private String laterPickupOnItsStatusScreen() throws Exception {
        String orderId = placeOrder(1, "1001", tomorrowAt(14));
        host.openOrderStatus(orderId, true, false);
        run.run(3_000, null);
        return orderId;
    }

    /** The status screen's Reschedule: the slot sheet, the slot at time picked, Proceed. */
    private void rescheduleTo(String time) throws Exception {
        View reschedule = host.findViewById(R.id.reschedule_with_border_view);
        assertTrue(AppRun.describe(host), reschedule.isShown() && AppRun.find(reschedule, "Reschedule") != null);
        reschedule.performClick();
        run.run(3_000, null);
        Dialog slots = ShadowDialog.getLatestDialog();
        View slot = AppRun.find(slots.getWindow().getDecorView(), time);
        while (!slot.isClickable()) slot = (View) slot.getParent();
        slot.performClick();
        run.run(500, null);
        slots.findViewById(R.id.tv_future_order_proceed).performClick();
        run.run(3_000, null);
    }

    private long advanceTimeOf(String orderId) throws Exception {
        return ApiManager.getInstance().getOrderDetails(orderId).execute().body().getData().getAdvanceTime();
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
        // Once prepared now, the store confirms it three seconds later.
        run.server.setStatusStepMillis(3_000);
        String orderId = laterPickupOnItsStatusScreen();

        View prepareNow = host.findViewById(R.id.prepare_now_with_border_view);
        assertTrue(AppRun.describe(host), prepareNow.isShown() && AppRun.find(prepareNow, "Prepare now") != null);
        prepareNow.performClick();
        run.run(2_000, null);
        // The scheduled order's sheet: prepare it now rather than keep the time.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_prepare_now).performClick();
        run.run(3_000, null);

        assertEquals(0L, advanceTimeOf(orderId));
        assertFalse(host.findViewById(R.id.prepare_now_with_border_view).isShown() || host.findViewById(R.id.reschedule_with_border_view).isShown());
        // The screen keeps no slot: confirmed, without its old time.
        assertTrue(AppRun.describe(host), waitFor("Order confirmed", 12));
        assertFalse(AppRun.describe(host), AppRun.describe(host).contains("02:00 PM") || AppRun.describe(host).contains("Order scheduled"));
    }
}
