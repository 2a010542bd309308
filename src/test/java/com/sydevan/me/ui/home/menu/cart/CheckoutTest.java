package com.sydevan.me.ui.home.menu.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hardees.uae.R;
import com.sydevan.gms.map.LatLng;
import com.sydevan.me.AppRun;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.savedcards.LightningPayCardStatus;
import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.webview.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import app.shared.ApiManager;
import app.shared.MenuItemDetailFragment;

/**
 * A user logged in with the server's OTP, with a delivery address picked, places the cart's order from the checkout:
 * with cash the server takes the order and its status screen opens, and the next order holds only its own lines; with a
 * card the payment page answers unpaid and the checkout pays again, and leaving the page cancels the order; with a saved card whose lightning pay is on (a pickup) the card is charged without the page,
 * after the config's countdown and behind its loading screen (unpaid: the order fails); a new card beside saved ones is
 * first offered lightning pay; a go-green option ticked on the checkout is added to the order's notes. The checkout's
 * order summary lists the cart's lines above its totals; its Change beside the address opens the location screen, and the
 * address chosen there comes back to the checkout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CheckoutTest {

    @Test
    public void aCashOrderReachesTheServerAndOpensItsStatus() throws Exception {
        AppRun app = new AppRun();
        try {
            pay(app, "Cash");

            List<OrderInfo> orders = ApiManager.getInstance().getOrderList(1, 0, 0).execute().body().getData().getOrderList();
            assertEquals(1, orders.size());
            assertEquals("Cash", orders.get(0).getPayment().getName());
            String screen = AppRun.describe(app.current);
            assertTrue(screen, screen.contains("HardeesOrderStatusFragment") && screen.contains("Chicken Tenders 3 pcs"));
        } finally {
            CartStart.leave(app);
        }
    }

    @Test
    public void anOrderLeavesAnEmptyCartAndTheNextOrderHoldsOnlyItsOwnLines() throws Exception {
        AppRun app = new AppRun();
        try {
            pay(app, "Cash");
            // Started again from the launcher, the user orders a Spicy Chicken Sandwich alone.
            app.startAgain();
            CartStart.openWith(app, "Spicy Chicken Sandwich");
            CartStart.placeOrder(app);
            CartStart.choose(app, "Cash");

            OrderInfo order = ApiManager.getInstance().getOrderList(1, 0, 0).execute().body().getData().getOrderList().get(0);
            assertEquals(1, order.getItems().size());
            assertEquals("Spicy Chicken Sandwich", order.getItems().get(0).getName());
            assertEquals(1, order.getItems().get(0).getQty());
        } finally {
            CartStart.leave(app);
        }
    }

    @Test
    public void theCardPageAnswersUnpaidAndTheUserPaysAgain() throws Exception {
        AppRun app = new AppRun();
        try {
            Activity host = pay(app, "Card");
            Activity web = app.current;
            assertTrue(String.valueOf(web), web instanceof WebviewActivity);

            // The web view loads the server's payment page and follows its answer, as a phone's would.
            WebView page = find(web.getWindow().getDecorView(), WebView.class);
            ShadowWebView browser = shadowOf(page);
            okhttp3.Response answer = new okhttp3.OkHttpClient.Builder().followRedirects(false).build()
                    .newCall(new okhttp3.Request.Builder().url(browser.getLastLoadedUrl()).build()).execute();
            browser.getWebViewClient().shouldOverrideUrlLoading(page, answer.header("Location"));
            app.run(500, null);
            returnToHost(app, host, web);

            assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
            List<OrderInfo> orders = ApiManager.getInstance().getOrderList(1, 0, 0).execute().body().getData().getOrderList();
            assertEquals("Card", orders.get(0).getPayment().getName());
            assertEquals(OrderInfo.OrderStatus.FAILURE, orders.get(0).getStatus());
            assertTrue(AppRun.describe(host), AppRun.describe(host).contains("HardeesCheckOutFragment"));

            // The checkout shows the chosen method's bar with the order's total: its pay button orders the same cart again, to the card page.
            View bar = CartStart.checkout(app).getView().findViewById(R.id.cl_make_payment);
            TextView total = bar.findViewById(R.id.tv_total_amount);
            assertTrue(total.getText().toString(), total.isShown() && total.getText().toString().endsWith("45 AED"));
            AppRun.click(bar.findViewById(R.id.cl_make_payment_fast));
            app.run(4_000, null);
            assertTrue(String.valueOf(app.current), app.current instanceof WebviewActivity && app.current != web);
            assertEquals(2, ApiManager.getInstance().getOrderList(1, 0, 0).execute().body().getData().getOrderList().size());
        } finally {
            CartStart.leave(app);
        }
    }

    @Test
    public void leavingTheCardPageCancelsTheUnpaidOrder() throws Exception {
        AppRun app = new AppRun();
        try {
            Activity host = pay(app, "Card");
            Activity web = app.current;
            AppRun.click(web.findViewById(R.id.iv_back));
            app.run(500, null);
            AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_explore_menu)); // OK: cancel the transaction
            app.run(500, null);
            returnToHost(app, host, web);

            List<OrderInfo> orders = ApiManager.getInstance().getOrderList(1, 0, 0).execute().body().getData().getOrderList();
            assertEquals(OrderInfo.OrderStatus.CANCELED, orders.get(0).getStatus());
            assertTrue(AppRun.describe(host), AppRun.describe(host).contains("HardeesCheckOutFragment"));
        } finally {
            CartStart.leave(app);
        }
    }

    @Test
    public void theCheckoutListsTheCartsLinesAboveItsTotals() throws Exception {
        AppRun app = new AppRun();
        try {
            openCheckout(app);
            // Each line's name shows in the window, swiped to, above the Subtotal.
            View screen = CartStart.checkout(app).getView();
            int[] line = new int[2], subtotal = new int[2];
            for (String name : new String[] {"Chicken Tenders 3 pcs", "Spicy Chicken Sandwich"}) {
                View shown = AppRun.find(screen.findViewById(R.id.listViewItem), name);
                assertTrue(name, shown != null && CartStart.swipeTo(app, shown).getGlobalVisibleRect(new Rect()));
                shown.getLocationInWindow(line);
                AppRun.find(screen, "Subtotal").getLocationInWindow(subtotal);
                assertTrue(name, line[1] < subtotal[1]);
            }
        } finally {
            CartStart.leave(app);
        }
    }

    @Test
    public void anAddressChosenFromTheCheckoutsChangeComesBackToTheCheckout() throws Exception {
        AppRun app = new AppRun();
        try {
            openCheckout(app);
            AppRun.tap(CartStart.checkout(app).getView(), "Change"); // beside the delivery address: the location screen
            app.run(3_000, null);
            CartStart.addressOnTheLocationScreen(app, new LatLng(25.1972, 55.2744), "Burj Views", "804", "Mohammed bin Rashid Blvd", "8");

            String checkout = AppRun.describe(app.current);
            assertTrue(checkout, checkout.startsWith("HardeesHomeActivity > HardeesHomeFragment > MenuFragment > MenuListFragment > CartFragment > HardeesCheckOutFragment\n")
                    && checkout.contains("We deliver your order here, Change, 804, Burj Views, Downtown Dubai, Dubai"));
        } finally {
            CartStart.leave(app);
        }
    }

    @Test
    public void aSavedAddressChosenFromTheCheckoutsChangeComesBackToTheCheckoutAndTakesTheOrder() throws Exception {
        AppRun app = new AppRun();
        try {
            // Two saved addresses: Marina Tower, then Burj Views from the home's location bar (its Current location).
            FragmentActivity host = (FragmentActivity) signIn(app);
            AppRun.click(host.findViewById(R.id.rl_select_location));
            app.run(3_000, null);
            AppRun.tap(host.findViewById(R.id.fl_full_menu_container), "Current location");
            app.run(3_000, null);
            CartStart.addressOnTheLocationScreen(app, new LatLng(25.1972, 55.2744), "Burj Views", "804", "Mohammed bin Rashid Blvd", "8");
            CartStart.openWith(app, "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich");
            CartStart.placeOrder(app);
            AppRun.tap(CartStart.checkout(app).getView(), "Change"); // beside Burj Views: the saved addresses
            app.run(3_000, null);
            View saved = CartStart.checkout(app).getView().findViewById(R.id.rv_saved_address);
            AppRun.tap(app.scrollTo(saved, "1203, Marina Tower, Dubai Marina, Dubai"), "1203, Marina Tower, Dubai Marina, Dubai");
            app.run(4_000, null);

            String checkout = AppRun.describe(app.current);
            assertTrue(checkout, checkout.startsWith("HardeesHomeActivity > HardeesHomeFragment > MenuFragment > MenuListFragment > CartFragment > HardeesCheckOutFragment\n")
                    && checkout.contains("We deliver your order here, Change, 1203, Marina Tower"));
            CartStart.choose(app, "Cash");
            OrderInfo order = ApiManager.getInstance().getOrderList(1, 0, 0).execute().body().getData().getOrderList().get(0);
            assertEquals("Marina Tower", order.getAddress().getBuildingName());
        } finally {
            CartStart.leave(app);
        }
    }

    @Test
    public void aLaterSlotChosenOnTheCheckoutReachesTheOrder() throws Exception {
        AppRun app = new AppRun();
        try {
            openCheckout(app);
            CartStart.chooseLaterSlot(app, "02:00 PM");
            CartStart.choose(app, "Cash");

            OrderInfo order = ApiManager.getInstance().getOrderList(1, 0, 0).execute().body().getData().getOrderList().get(0);
            ZonedDateTime at = Instant.ofEpochMilli(order.getAdvanceTime()).atZone(ZoneId.of("Asia/Dubai"));
            assertEquals(LocalDate.now(ZoneId.of("Asia/Dubai")).plusDays(1), at.toLocalDate());
            assertEquals(14, at.getHour());
            assertEquals("Cash", order.getPayment().getName());
            String screen = AppRun.describe(app.current);
            assertTrue(screen, screen.contains("HardeesOrderStatusFragment") && screen.contains("02:00 PM"));
        } finally {
            CartStart.leave(app);
        }
    }

    @Test
    public void aPickupAtAStoreThatTakesNoLaterPickupsOffersNoLaterChoice() throws Exception {
        AppRun app = new AppRun();
        try {
            // The Dubai Marina store's advance-order flags take later deliveries only.
            signIn(app);
            CartStart.pickupAtDubaiMarina(app);
            CartStart.openWith(app, "Chicken Tenders 3 pcs");
            CartStart.placeOrder(app);
            View later = CartStart.checkout(app).getView().findViewById(R.id.rb_future);
            AppRun.click(CartStart.swipeTo(app, CartStart.checkout(app).getView().findViewById(R.id.tv_future)));
            app.run(3_000, null);

            assertFalse(later.isEnabled() || ((RadioButton) later).isChecked());
            for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing() && shown.findViewById(R.id.tv_future_order_proceed) != null);
        } finally {
            CartStart.leave(app);
        }
    }

    @Test
    public void instructionsGivenOnTheCheckoutReachTheOrder() throws Exception {
        AppRun app = new AppRun();
        try {
            openCheckout(app);
            View screen = CartStart.checkout(app).getView();
            AppRun.click(CartStart.swipeTo(app, screen.findViewById(R.id.tv_add_instructions)));
            app.run(1_000, null);
            // One of the country's predefined instructions, and one typed.
            AppRun.click(CartStart.swipeTo(app, AppRun.find(screen, "Leave at the door")));
            app.run(500, null);
            ((EditText) screen.findViewById(R.id.et_instruction)).setText("No onions");
            AppRun.click(CartStart.swipeTo(app, screen.findViewById(R.id.tv_instructions_done)));
            app.run(2_000, null);
            // Done keeps them and goes back to the cart (the host's back); the checkout shows them again.
            CartStart.placeOrder(app);
            String shown = AppRun.describe(app.current);
            assertTrue(shown, shown.contains("Leave at the door") && shown.contains("No onions"));
            CartStart.choose(app, "Cash");

            OrderInfo order = ApiManager.getInstance().getOrderList(1, 0, 0).execute().body().getData().getOrderList().get(0);
            assertEquals("Leave at the door,No onions,", order.getFoodInstr());
        } finally {
            CartStart.leave(app);
        }
    }

    @Test
    public void aGoGreenOptionTickedOnTheCheckoutReachesTheOrderNotes() throws Exception {
        AppRun app = new AppRun();
        try {
            openCheckout(app);
            // The country's go-green widget (its heading and options, from the server's go-green config): tick one.
            String shown = AppRun.describe(app.current);
            assertTrue(shown, shown.contains("Go green") && shown.contains("No cutlery"));
            AppRun.click(CartStart.swipeTo(app, AppRun.find(CartStart.checkout(app).getView(), "No cutlery")));
            app.run(500, null);
            CartStart.choose(app, "Cash");

            OrderInfo order = ApiManager.getInstance().getOrderList(1, 0, 0).execute().body().getData().getOrderList().get(0);
            assertEquals("No cutlery", order.getDeliveryInstructions());
        } finally {
            CartStart.leave(app);
        }
    }

    @Test
    public void aFreeSidePickedInTheCartReachesTheOrder() throws Exception {
        AppRun app = new AppRun();
        try {
            CartFragment cart = pickFreeSide(app);
            String shown = AppRun.describe(app.current);
            assertTrue(shown, shown.contains("Onion Rings"));

            CartStart.placeOrder(app);
            CartStart.choose(app, "Cash");
            OrderInfo order = ApiManager.getInstance().getOrderList(1, 0, 0).execute().body().getData().getOrderList().get(0);
            assertEquals(List.of(302), order.getFreeItemIds());
            assertEquals("Onion Rings", order.getItems().get(order.getItems().size() - 1).getName());

            // Back from its status, the next cart is the user's own: the order's coupon is not applied again.
            app.current.onBackPressed();
            app.run(2_000, null);
            assertEquals("", com.sydevan.me.data.preference.PrefManager.getInstance().getCouponCode()); // what the next cart reads back
            cart = CartStart.openWith(app, "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich");
            CartStart.settle(app, cart, 38f);
            String next = AppRun.describe(app.current);
            assertTrue(next, AppRun.find(app.scrollTo(cart.rvCart, "Apply coupon"), "Apply coupon") != null && !next.contains("FREESIDE"));
        } finally {
            CartStart.leave(app);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedFreeSideIsCheckedOnceAndTheCartKeepsItsLines() throws Exception {
        AppRun app = new AppRun();
        try {
            CartFragment cart = pickFreeSide(app);
            CartStart.settle(app, cart, 38f);
            new AppRun.Screens().record(app.current);
            // Confirm sends one cart check with the pick (the next follows the location check that its answer's lines ask
            // for): two at once would each write their answer's lines into the cart.
            List<String> asked = new ArrayList<>(app.server.requests);
            int checks = 0;
            for (String request : asked.subList(servedAtConfirm, asked.size())) {
                if (request.startsWith("GET /location-service/v3/location/validate")) break;
                if (request.startsWith("POST /order-service/v3/cart?")) checks++;
            }
            assertEquals(1, checks);
            CartStart.placeOrder(app);
            CartStart.choose(app, "Cash");
            OrderInfo order = ApiManager.getInstance().getOrderList(1, 0, 0).execute().body().getData().getOrderList().get(0);
            // The order keeps the cart's 2 lines with Onion Rings, at the cart's total.
            assertEquals(3, order.getItems().size());
            assertEquals(45f, order.getAmount().get(order.getAmount().size() - 1).getAmount(), 0.001f);
        } finally {
            CartStart.leave(app);
        }
    }

    @Test
    public void theCheckoutListsTheFreeSideWithThePaidLines() throws Exception {
        AppRun app = new AppRun();
        try {
            pickFreeSide(app);
            CartStart.placeOrder(app);
            View screen = CartStart.checkout(app).getView();
            View rings = AppRun.find(screen.findViewById(R.id.listViewItem), "Onion Rings");
            assertTrue(rings != null && CartStart.swipeTo(app, rings).getGlobalVisibleRect(new Rect()));
            assertEquals("3 items", ((TextView) screen.findViewById(R.id.tv_total_items)).getText().toString());
        } finally {
            CartStart.leave(app);
        }
    }

    @Test
    public void aLargeFriesIsOrderedAtTheLargePrice() throws Exception {
        AppRun app = new AppRun();
        try {
            Activity host = signIn(app);
            app.openSideMenuRow(host, "Explore menu");
            app.run(3_000, null);
            MenuFragment menu = (MenuFragment) ((FragmentActivity) host).getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName());
            AppRun.click(menu.tabLayout.getTabAt(2).view); // Sides
            app.run(3_000, null);
            for (Fragment page : menu.getChildFragmentManager().getFragments()) if (page.isVisible()) AppRun.tap(page.getView(), "Fries");
            app.run(3_000, null);
            View detail = ((FragmentActivity) host).getSupportFragmentManager().findFragmentByTag(MenuItemDetailFragment.class.getSimpleName()).getView();
            AppRun.tap(detail, "Large");
            app.run(500, null);
            AppRun.click(detail.findViewById(R.id.tv_add_to_cart));
            app.run(2_000, null);
            CartStart.openWith(app, "Chicken Tenders 3 pcs"); // over the delivery minimum
            CartStart.placeOrder(app);
            CartStart.choose(app, "Cash");

            OrderInfo order = ApiManager.getInstance().getOrderList(1, 0, 0).execute().body().getData().getOrderList().get(0);
            assertEquals(3012, order.getItems().get(0).getSelectedItem());
            assertEquals(10f, order.getItems().get(0).getSellingPrice(), 0.001f);
            assertEquals(28f, order.getAmount().get(0).getAmount(), 0.001f);
        } finally {
            CartStart.leave(app);
        }
    }

    @Test
    public void lightningPayChargesTheSavedCardWithoutTheCardPage() throws Exception {
        AppRun app = new AppRun();
        try {
            // A pickup at the Dubai Marina store.
            Activity host = signIn(app);
            CartStart.pickupAtDubaiMarina(app);
            CartStart.openWith(app, "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich");
            CartStart.placeOrder(app);
            // A saved card with lightning pay turned on, as the saved cards screen leaves it.
            app.server.saveCard("501234567", "VISA", "4242", "tok_4242");
            ApiManager.getInstance().apiClient.changeLightningPayStatus(new LightningPayCardStatus(1, "tok_4242")).execute();
            Dialog sheet = CartStart.paymentSheet(app);
            // The card shows the country's lightning-pay terms.
            View terms = AppRun.find(sheet.getWindow().getDecorView(), "One-tap payments up to the limit, terms apply");
            assertTrue(terms != null && terms.isShown());
            // A verified user is not asked to verify the number beside the cards.
            assertFalse(sheet.findViewById(R.id.tv_verify_label).isShown());
            AppRun.click(sheet.findViewById(R.id.iv_card));
            app.run(1_000, null);
            AppRun.click(sheet.findViewById(R.id.btn_payment));
            // The total is within the country's limit: the config's pre-payment sheet counts down before the charge.
            Dialog timer = ShadowDialog.getLatestDialog();
            assertTrue(timer.isShowing() && AppRun.find(timer.getWindow().getDecorView(), "Paying with lightning pay").isShown());
            app.run(4_000, null);
            // Then the card was charged behind the config's lightning loading screen, which the server's answer closed.
            boolean loading = false;
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                loading |= !shown.isShowing() && AppRun.find(shown.getWindow().getDecorView(), "Processing your lightning payment") != null;
            }
            assertTrue(!timer.isShowing() && loading);

            // No card page: the card is charged at once, and the server's card payments answer unpaid.
            assertTrue(String.valueOf(app.current), app.current == host);
            OrderInfo order = ApiManager.getInstance().getOrderList(1, 0, 0).execute().body().getData().getOrderList().get(0);
            assertEquals("Card", order.getPayment().getName());
            assertEquals(OrderInfo.OrderStatus.FAILURE, order.getStatus());
            String screen = AppRun.describe(host);
            assertTrue(screen, screen.contains("HardeesOrderStatusFragment") && screen.contains("Oops the order failed"));
        } finally {
            CartStart.leave(app);
        }
    }

    @Test
    public void aNewCardBesideSavedOnesIsOfferedLightningPay() throws Exception {
        AppRun app = new AppRun();
        try {
            openCheckout(app);
            // A saved card whose lightning pay was never set; the user pays with a new card.
            app.server.saveCard("501234567", "VISA", "4242", "tok_4242");
            CartStart.choose(app, "Card");

            Dialog offer = ShadowDialog.getLatestDialog();
            String text = ((TextView) offer.findViewById(R.id.tv_dialog_msg)).getText().toString();
            assertTrue(text, offer.isShowing() && text.contains("100 in one tap next time"));
            assertTrue(AppRun.find(offer.getWindow().getDecorView(), "Enable lightning pay").isShown());
            AppRun.click(offer.findViewById(R.id.shimmer_layout));
            app.run(4_000, null);
            // Enabled: the new card goes on to the card page.
            assertTrue(String.valueOf(app.current), app.current instanceof WebviewActivity);
        } finally {
            CartStart.leave(app);
        }
    }

    /** From the launcher to the checkout ({@link #openCheckout}), then the given method ({@link #choose}). Answers the home host. */
    private static Activity pay(AppRun app, String method) throws Exception {
        Activity host = openCheckout(app);
        CartStart.choose(app, method);
        return host;
    }

    /**
     * From the launcher: the OTP login and a new profile, a delivery address added from the home's location bar,
     * Chicken Tenders and a Spicy Chicken Sandwich added from the menu, the cart's Place order: the checkout. Answers
     * the home host.
     */
    private static Activity openCheckout(AppRun app) throws Exception {
        Activity host = signIn(app);
        CartStart.openWith(app, "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich");
        CartStart.placeOrder(app);
        return host;
    }

    /** How many requests the local server had served when {@link #pickFreeSide} tapped the sheet's Confirm. */
    private static int servedAtConfirm;

    /** From the launcher ({@link #signIn}), a cart of Chicken Tenders and a Spicy Chicken Sandwich whose FREESIDE coupon's sheet picked Onion Rings. Answers the cart. */
    private static CartFragment pickFreeSide(AppRun app) throws Exception {
        signIn(app);
        CartFragment cart = CartStart.openWith(app, "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich");
        // The cart's coupons: FREESIDE (a free side on an order of 30) offers the server's Sides in a sheet.
        AppRun.tap(app.scrollTo(cart.rvCart, "Apply coupon"), "Apply coupon");
        app.run(3_000, null);
        View row = AppRun.find(app.scrollTo(((FragmentActivity) app.current).getSupportFragmentManager().findFragmentByTag(DealsAndOffersFragment.class.getSimpleName()).getView().findViewById(R.id.rv_deals), "FREESIDE"), "FREESIDE");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        AppRun.click(CartStart.swipeTo(app, row.findViewById(R.id.tv_offer_apply)));
        app.run(5_000, null);
        Dialog sheet = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown.isShowing() && shown.findViewById(R.id.ll_free_item) != null) sheet = shown;
        View rings = AppRun.find(sheet.getWindow().getDecorView(), "Onion Rings");
        // with the country's free-items message (its config's pop-up)
        assertTrue(AppRun.find(sheet.getWindow().getDecorView(), "Congratulations! Your coupon gets you a free item").isShown());
        assertTrue(AppRun.find(sheet.getWindow().getDecorView(), "Fries").isShown());
        while (!rings.isClickable()) rings = (View) rings.getParent();
        AppRun.click(rings);
        app.run(300, null);
        servedAtConfirm = app.server.requests.size();
        AppRun.click(sheet.findViewById(com.pelrolia.sdk.R.id.btn_confirm));
        app.run(5_000, null);
        app.scrollTo(cart.rvCart, "Onion Rings");
        return cart;
    }

    /** From the launcher: the OTP login and a new profile, a delivery address added from the home's location bar. Answers the home host. */
    private static Activity signIn(AppRun app) throws Exception {
        Activity host = app.signInByTaps("501234567", "Sara Test", "sara@example.com");
        CartStart.addDeliveryAddress(app);
        return host;
    }

    /** The card page closed (AppRun hands its result to the host that started it, as the system does): back on the host. */
    private static void returnToHost(AppRun app, Activity host, Activity web) throws Exception {
        assertTrue(web.isFinishing());
        app.current = host;
        app.run(1_000, null);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
