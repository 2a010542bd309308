/*
 * Tests that open the rider-tracking activity for a real order on a local server, push tracking
 * documents to Firestore, and check what the screen and its bottom sheets show and send.
 * placeDeliveryOrder goes through OTP sign-in, address registration, cart pricing and checkout to
 * get an order id. riderScreen opens the activity for that id and writes a tracking document with
 * a given status. Assertions then read views, opened sheets, started intents, toasts and the
 * server's recorded requests. Asynchronous work is awaited by polling: waitFor idles the main
 * looper between short sleeps, openedSheet searches child fragment managers for a sheet of a given
 * class, and drag feeds synthetic touches to the window. The server field and the ApiManager
 * instance are set up fresh for each test by setUp and cleared by tearDown.
 */
package com.app.ridertrackinglibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ridertrackinglibrary.entity.EnvironmentData;
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper;
import com.app.ridertrackinglibrary.views.activities.RiderSDKMainActivity;
import com.app.ridertrackinglibrary.views.bottomsheets.CallDeliveryRiderBottomSheet;
import com.app.ridertrackinglibrary.views.bottomsheets.OrderNotDeliveredBottomSheet;
import com.app.ridertrackinglibrary.views.bottomsheets.RatingBottomSheet;
import com.app.ridertrackinglibrary.views.bottomsheets.RiderDeliveryInstructionBottomSheet;
import com.app.ridertrackinglibrary.views.bottomsheets.ThankYouBottomSheet;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sydevan.me.AppRun;
import com.sydevan.me.ui.home.menu.cart.CartStart;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.OTPVerificationRequestModel;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.checkoutApi.Data;
import com.sydevan.me.data.cartModel.CartValidateForCheckoutModel;
import com.sydevan.me.data.cartModel.CartValidateModel;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.requestmodel.RegisterAddressRequest;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.koin.core.Koin;
import org.koin.java.KoinJavaComponent;

import app.shared.ApiManager;
import app.shared.AppContainer;
import app.shared.AppPreferences;
import localserver.LocalServer;
import retrofit2.Response;
import t.tc.mtm.slky.cegcp.inappui.RiderDiModulesKt;

/** The rider-tracking screen opened for an order placed on the local server. */
@RunWith(RobolectricTestRunner.class)
public class RiderTrackingScreenTest {
    /**
     * The number signed in by OTP; server.lastOtp reads back the code the local server issued for
     * it.
     */
    private static final String PHONE = "501234567";
    private LocalServer server;

    /**
     * Order matters: the server must be running before its base URL is stored, and the URL must be
     * stored before the reset, so the next getInstance builds its client on this test's server.
     */
    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AppPreferences.getInstance().setBaseUrl(server.baseUrl());
        ApiManager.resetInstance();
    }

    /**
     * Resetting before stopping drops the instance bound to this server's port, so the next test's
     * setUp builds a new one.
     */
    @After
    public void tearDown() {
        ApiManager.resetInstance();
        server.stop();
    }

    /**
     * Each step feeds the next: the OTP id goes into verification, the registered address id goes
     * into both the cart and the checkout, and the priced cart id goes into the checkout. Returns
     * the id of the order just placed.
     */
    private String placeDeliveryOrder() throws Exception {
        BaseResponse<OtpResponseData> sent = ApiManager.getInstance()
                .sendOtp(new OTPRequestModel(PHONE, "+971", "AE", "SMS", "SMS", null)).execute().body();
        // The OTP is the one the local server recorded for PHONE, so no message has to be read.
        Response<BaseResponse<UserModel>> r = ApiManager.getInstance().verifyOtp(new OTPVerificationRequestModel(
                server.lastOtp(PHONE), 0, "AE", 0, sent.getData().getOtpid(), "LOGIN", null, null)).execute();
        // The tokens arrive as response headers, not in the body, and are stored before any call
        // made as the signed-in user.
        AppPreferences.getInstance().setAccessToken(r.headers().get("accessToken"));
        AppPreferences.getInstance().setRefreshToken(r.headers().get("refreshToken"));
        Address address = ApiManager.getInstance().registerAddress(new RegisterAddressRequest(25.0805, 55.1403, "Marina Walk", "Home",
                "Marina Walk", "APARTMENT", "DELIVERY", "DELIVERY", "DEFAULT", "HOME", "Tower 1", "Near the mall", "12"))
                .execute().body().getData();
        // One unit of the product with id 101 is the whole cart.
        ProductDbDto burger = new ProductDbDto();
        burger.setId(101);
        burger.setQty(1);
        CartValidateModel cart = new CartValidateModel("DELIVERY", null, 1, 0, 25.0805, 55.1403, address.getAddressId(), null,
                Collections.singletonList(burger), null, false, "DELIVERY", "DELIVERY", 1, "1", null, null, null);
        // Validation prices the cart and returns the cart id that the checkout refers to.
        CartValidationResModel priced = ApiManager.getInstance().validateCart(cart).execute().body().getData();
        CartValidateForCheckoutModel checkout = new CartValidateForCheckoutModel();
        checkout.setCartId(priced.getCartId());
        checkout.setAddressId(address.getAddressId());
        checkout.setOrderType("DELIVERY");
        checkout.setPaymentMethodId(1);
        Data placed = ApiManager.getInstance().checkoutOrder(checkout).execute().body().getData();
        // The order id is nested under the placed order's info in the checkout response.
        return placed.getOrderPlaced().getOrderInfo().getOrderId();
    }

    @Test
    public void theTrackingScreenLoadsTheOrderAndShowsTheRiderOfItsTrackingDocument() throws Exception {
        String orderId = placeDeliveryOrder();
        Application app = RuntimeEnvironment.getApplication();
        // App.onCreate has started the rider SDK (Koin) with the app's settings.
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();

        // The activity reads the order to track from the "order_id" extra.
        Intent intent = new Intent(app, RiderSDKMainActivity.class).putExtra("order_id", orderId);
        ActivityController<RiderSDKMainActivity> controller = Robolectric.buildActivity(RiderSDKMainActivity.class, intent).setup();
        TextView orderRef = controller.get().findViewById(R.id.tv_order_id);
        // A filled order-reference view shows the order has loaded before any tracking document is
        // written.
        waitFor(() -> orderRef.getText().length() > 0);

        Map<String, Object> doc = new HashMap<>();
        doc.put("orderId", orderId);
        doc.put("almpStatusId", "6");
        doc.put("riderName", "Omar");
        doc.put("riderLatitude", "25.0810");
        doc.put("riderLongitude", "55.1410");
        // The collection name is derived per order by SdkConfigDataHelper, and the document id is
        // the order id itself.
        firestore.collection(SdkConfigDataHelper.INSTANCE.getCollectionName(orderId)).document(orderId).set(doc);
        TextView riderName = controller.get().findViewById(R.id.tv_rider_name);
        waitFor(() -> riderName.getText().length() > 0);

        assertEquals("Omar", riderName.getText().toString());
    }

    @Test
    public void callRiderDialsTheRidersNumber() throws Exception {
        RiderSDKMainActivity activity = riderScreen(placeDeliveryOrder(), "6");

        AppRun.click(activity.findViewById(R.id.btn_call_rider));
        View sheet = openedSheet(activity, CallDeliveryRiderBottomSheet.class);
        TextView call = sheet.findViewById(R.id.btn_call_rider);
        assertEquals("Call rider", call.getText().toString());
        AppRun.click(call);
        // The condition is never true, so all 200 rounds run, about five seconds of 25 ms sleeps
        // with looper idles. This gives the click time to start an activity before it is read.
        waitFor(() -> false);

        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is the riderPhone that document() writes.
        assertEquals("tel:0501112233", dial.getDataString());
    }

    @Test
    public void aDeliveryInstructionSentReachesTheServer() throws Exception {
        RiderSDKMainActivity activity = riderScreen(placeDeliveryOrder(), "6");

        dragSheetUp(activity); // the button lies below the sheet's peek
        AppRun.click(activity.findViewById(R.id.btn_instruction));
        View sheet = openedSheet(activity, RiderDeliveryInstructionBottomSheet.class);
        assertEquals("Tell the rider", ((TextView) sheet.findViewById(R.id.title_text)).getText().toString());
        RecyclerView instructions = sheet.findViewById(R.id.instructions_recycler_view);
        // Assumes each instruction row keeps its checkbox as the first child and, for the note
        // row, its text field as the second.
        CheckBox leaveAtTheDoor = (CheckBox) ((ViewGroup) instructions.getChildAt(0)).getChildAt(0);
        assertEquals("Leave at the door", leaveAtTheDoor.getText().toString());
        AppRun.click(leaveAtTheDoor);
        // The last instruction takes a note of the user's own, which the send button waits for.
        ((android.widget.EditText) ((ViewGroup) instructions.getChildAt(2)).getChildAt(1)).setText("Ring twice");
        View send = sheet.findViewById(R.id.confirm_button);
        assertTrue(send.isEnabled());
        AppRun.click(send);
        // Waits until any toast has been shown; ShadowToast keeps the most recent one.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        // The server keeps a chat's messages only when one is chosen, and then the sheet says they are sent.
        assertEquals(activity.getString(R.string.delivery_instruction_sent), ShadowToast.getTextOfLatestToast());
        // The server records each request as "METHOD path" text; startsWith also matches a request
        // that has a query string.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /bs/prodcs/api/v1/chat/chatMessages")));
    }

    @Test
    public void notDeliveredContactDialsTheStore() throws Exception {
        String orderId = placeDeliveryOrder();
        RiderSDKMainActivity activity = riderScreen(orderId, "6");
        trackingDocument(orderId, "8");
        // The card has no view until the delivered layout is inflated, so null means not yet.
        waitFor(() -> activity.findViewById(R.id.not_delivered_card) != null);

        View card = activity.findViewById(R.id.not_delivered_card);
        // Each drag moves the finger from y 400 to y 100, 300 px up. Dragging stops as soon as any
        // part of the card is on screen, or after eight tries.
        for (int i = 0; i < 8 && !card.getGlobalVisibleRect(new android.graphics.Rect()); i++) drag(activity, 400, 100); // the delivered screen swiped up to the card
        AppRun.click(card);
        View sheet = openedSheet(activity, OrderNotDeliveredBottomSheet.class);
        assertEquals("Order not delivered yet?", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        // an integrated partner's rider can be called too
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.btn_call_rider).getVisibility());
        assertEquals("Call rider", ((TextView) sheet.findViewById(R.id.btn_call_rider)).getText().toString());
        AppRun.click(sheet.findViewById(R.id.btn_contact));
        waitFor(() -> false);

        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // This store number differs from the riderPhone in document(), so the contact button does
        // not dial the rider.
        assertEquals("tel:+97140000001", dial.getDataString());
    }

    @Test
    public void aRiderRatingSentReachesTheServerAndItsThankYouSheetCloses() throws Exception {
        String orderId = placeDeliveryOrder();
        RiderSDKMainActivity activity = riderScreen(orderId, "6");
        trackingDocument(orderId, "8");
        waitFor(() -> activity.findViewById(R.id.rating_bar) != null);

        ((RatingBar) activity.findViewById(R.id.rating_bar)).setRating(5f);
        // The rating sheet opens from the rating change alone, with no click, and carries the
        // chosen value (asserted next).
        View rating = openedSheet(activity, RatingBottomSheet.class);
        assertEquals(5f, ((RatingBar) rating.findViewById(R.id.rating_bar)).getRating(), 0f);
        AppRun.click(rating.findViewById(R.id.btn_submit));
        // The server takes a rating from 1 to 5 only; the thank-you sheet opens once it has.
        View thankYou = openedSheet(activity, ThankYouBottomSheet.class);
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /bs/prodrs/api/v1/rider/giveRiderRating")));
        assertEquals("Thank you!", ((TextView) thankYou.findViewById(R.id.title_text)).getText().toString());
        AppRun.click(thankYou.findViewById(R.id.done_button));
        // The done button dismisses the sheet, detaching its view from the window.
        waitFor(() -> !thankYou.isAttachedToWindow());

        assertFalse(thankYou.isAttachedToWindow());
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDeliveredScreenShowsTheMinutesTheDeliveryTookAgainstTheStoresPromise() throws Exception {
        // From the launcher: signed in by the OTP, an address from the home's location bar, Chicken Tenders and a Spicy
        // Chicken Sandwich paid in cash.
        AppRun run = new AppRun();
        // The finally block makes CartStart.leave run even when an assertion fails.
        try {
            run.signInByTaps(PHONE, "Sam Carter", "sam@example.com");
            CartStart.addDeliveryAddress(run);
            CartStart.openWith(run, "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich");
            CartStart.placeOrder(run);
            CartStart.choose(run, "Cash");
            // Takes the first entry of the order list's first page as the order just placed
            // through the UI.
            String orderId = ApiManager.getInstance().getOrderList(1, 0, 0).execute().body().getData().getOrderList().get(0).getOrderId();
            // The rider system takes the order (the status screen opens the rider screen), then marks it delivered 25
            // minutes after the store took it; the store promises 30.
            Map<String, Object> doc = document(orderId, "6");
            // Besides status "6", the document marks the order confirmed.
            doc.put("orderStatus", "CONFIRMED");
            FirebaseFirestore.getInstance().collection(SdkConfigDataHelper.INSTANCE.getCollectionName(orderId)).document(orderId).set(doc);
            run.run(3_000, null);
            // On failure, the message names the screen that is showing instead.
            assertTrue(String.valueOf(run.current), run.current instanceof RiderSDKMainActivity);
            // The same map is written again in full, so the rider fields stay and only the status
            // and the two timestamps change.
            doc.put("almpStatusId", "8");
            doc.put("posCreatedAtTimezone", "2026-12-17T12:00:00.000+04:00");
            doc.put("payloadUpdateTime", "2026-12-17T12:25:00.000+04:00");
            FirebaseFirestore.getInstance().collection(SdkConfigDataHelper.INSTANCE.getCollectionName(orderId)).document(orderId).set(doc);
            run.run(3_000, null);

            // AppRun.describe gives a text form of the current screen, which is searched for both
            // phrases and shown on failure.
            String screen = AppRun.describe(run.current);
            assertTrue(screen, screen.contains("Delivered in 25 min") && screen.contains("Delivered ahead of time"));
        } finally {
            // Runs on every exit from the try block.
            CartStart.leave(run);
        }
    }

    /**
     * The rider screen of the order with the config in use and the rider's tracking document in this status. The rider
     * SDK keeps the settings App gave it for the process (its base URL that of the first run's server): its clients
     * are built again on this run's server, as in a process started on it.
     */
    private RiderSDKMainActivity riderScreen(String orderId, String status) throws Exception {
        // Stores this server's config in AppContainer before the activity starts.
        AppContainer.getInstance().saveConfig(ApiManager.getInstance().getConfig().execute().body().getData(), "en", true);
        EnvironmentData environment = KoinJavaComponent.get(EnvironmentData.class);
        // EnvironmentData's baseUrl is a private field, so it is set by reflection on the very
        // instance Koin holds.
        Field baseUrl = EnvironmentData.class.getDeclaredField("baseUrl");
        baseUrl.setAccessible(true);
        baseUrl.set(environment, server.baseUrl());
        Koin koin = KoinJavaComponent.getKoin();
        // Unloading and then reloading the rider module makes Koin build its definitions again,
        // now with the changed base URL.
        koin.unloadModules(Collections.singletonList(RiderDiModulesKt.getRiderModule()));
        koin.loadModules(Collections.singletonList(RiderDiModulesKt.getRiderModule()), false, false);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RiderSDKMainActivity.class).putExtra("order_id", orderId);
        RiderSDKMainActivity activity = Robolectric.buildActivity(RiderSDKMainActivity.class, intent).setup().get();
        TextView orderRef = activity.findViewById(R.id.tv_order_id);
        // As in the first test, the order must have loaded before its tracking document is
        // written; a filled rider name then shows the document was read.
        waitFor(() -> orderRef.getText().length() > 0);
        trackingDocument(orderId, status);
        TextView riderName = activity.findViewById(R.id.tv_rider_name);
        waitFor(() -> riderName.getText().length() > 0);
        return activity;
    }

    /** The rider system writes the order's tracking document: its own rider Omar (not a partner's) and this status. */
    private static void trackingDocument(String orderId, String status) {
        FirebaseFirestore.getInstance().collection(SdkConfigDataHelper.INSTANCE.getCollectionName(orderId)).document(orderId).set(document(orderId, status));
    }

    /**
     * Builds a new map on each call, so a caller may add keys, as the delivered-screen test does.
     * All values are strings except the partner flag, which is a boolean.
     */
    private static Map<String, Object> document(String orderId, String status) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("orderId", orderId);
        doc.put("almpStatusId", status);
        doc.put("riderId", "rider-7");
        doc.put("riderName", "Omar");
        doc.put("riderPhone", "0501112233");
        doc.put("riderLatitude", "25.0810");
        doc.put("riderLongitude", "55.1410");
        doc.put("isNonIntegratedPartner", false);
        return doc;
    }

    /** The view of the sheet of this kind that a screen of the rider activity has opened. */
    private static View openedSheet(RiderSDKMainActivity activity, Class<? extends DialogFragment> kind) throws InterruptedException {
        // A one-element array lets the lambda store its result, since a lambda can only capture
        // effectively final locals.
        Fragment[] sheet = new Fragment[1];
        waitFor(() -> {
            // Only one level is searched: the children of each top-level fragment. If several
            // sheets match, the last one found wins.
            for (Fragment screen : activity.getSupportFragmentManager().getFragments()) {
                for (Fragment child : screen.getChildFragmentManager().getFragments()) {
                    // Requiring a view skips a sheet that has been added but not yet created its
                    // layout.
                    if (kind.isInstance(child) && child.getView() != null) sheet[0] = child;
                }
            }
            return sheet[0] != null;
        });
        // If no sheet appeared within waitFor's 200 rounds, sheet[0] is still null and this line
        // throws, failing the test.
        return sheet[0].getView();
    }

    /** A finger drags the screen's sheet up by its top edge to the window's top, and lets go. */
    private static void dragSheetUp(RiderSDKMainActivity activity) {
        int[] at = new int[2];
        // getLocationInWindow writes x and y into the array; at[1] is the y of the sheet's top
        // edge.
        activity.findViewById(R.id.bottom_sheet).getLocationInWindow(at);
        // The drag starts 10 px below that edge so the touch lands on the sheet, and ends at y 10.
        drag(activity, at[1] + 10, 10);
    }

    /** A finger's drag in the middle of the window from one height to another, then let go. */
    private static void drag(RiderSDKMainActivity activity, float y, float to) {
        // The decor view receives the events the way it would receive a real finger.
        View window = activity.getWindow().getDecorView();
        float x = window.getWidth() / 2f;
        // Every event shares this down time; event times then rise in 10 ms steps.
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves in equal steps. For example, with y 400 and to 100 each step is 30 px: 370,
        // 340, and so on down to 100.
        for (int i = 1; i <= 10; i++) window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * (y - to) / 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, to, 0));
        // Running one second of looper time lets the release and any settling animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private interface Condition {
        boolean met();
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 25 ms each round (about five
     * seconds), and returns early once the condition holds. It does not fail when the condition is
     * never met; the caller's assertions catch that.
     */
    private static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.met(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle runs tasks posted during the final round or by the condition check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
