package com.sydevan.me.hardees;

import static com.sydevan.me.AppRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.home.menu.cart.CartStart;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.shared.ApiManager;
import app.shared.AppPreferences;
import app.shared.CartItem;
import localserver.ServerOrders;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A signed-in user's delivered order in My orders (side menu) with its items and count, and on the home's reorder card
 * (Order again); each one's Reorder fills the cart with the order's lines and opens the cart. My orders pages on
 * scroll, its heart makes an order a favourite on the server, and an order's details show its items, totals and address.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class ReorderTest {

    @Test
    public void myOrdersListsADeliveredOrderAndReorderFillsTheCart() throws Exception {
        AppRun run = new AppRun();
        HardeesHomeActivity host = DeliveredOrder.homeWithDeliveredOrder(run);
        RecyclerView orders = openMyOrders(run, host);
        String history = AppRun.describe(host);
        assertTrue(history, history.contains("OrderHistoryScreen") && history.contains("Chicken Tenders 3 pcs")
                && history.contains("2 items") && history.contains("Delivered") && history.contains("Order ID UAE-100001"));

        AppRun.click(find(orders.getChildAt(0), "Reorder"));
        run.run(4_000, null);

        String screen = AppRun.describe(host);
        assertTrue(screen, screen.contains("CartFragment") && screen.contains("Chicken Tenders 3 pcs"));
        List<CartItem> lines = Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().getCartItems()).get();
        assertEquals(1, lines.size());
        assertEquals(201, lines.get(0).getProductId());
        assertEquals(2, lines.get(0).getQuantity());
        Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().clearCart()).get();

        // The order on its way (the server's side): its row reads the config's label for the status.
        run.server.setStatusStepMillis(60_000);
        ServerOrders.atStep(run.server, 3);
        host.onBackPressed();
        run.run(2_000, null);
        AppRun.click(host.findViewById(R.id.iv_menu));
        run.run(1_000, null);
        TextView status = openMyOrders(run, host).getChildAt(0).findViewById(R.id.tv_order_status);
        assertEquals(AppRun.describe(host), "On the way", status.getText().toString());
    }

    @Test
    public void homeShowsTheDeliveredOrderAndItsReorderFillsTheCart() throws Exception {
        AppRun run = new AppRun();
        DeliveredOrder.homeWithDeliveredOrder(run);
        // The app started again from the launcher, with the delivered order on the server. The location prompt was
        // answered on the first home: the next one goes straight on.
        HardeesHomeActivity host = (HardeesHomeActivity) run.startAgain();
        RecyclerView rows = host.findViewById(R.id.rv_home);
        View reorder = run.flingTo(rows, R.id.ll_one_click_reorder);
        String home = AppRun.describe(host);
        assertTrue(home, home.contains("Order again") && home.contains("Order No. UAE-100001") && home.contains("2 Chicken Tenders 3 pcs"));

        AppRun.click(reorder);
        run.run(4_000, null);

        String screen = AppRun.describe(host);
        assertTrue(screen, screen.contains("CartFragment"));
        List<CartItem> lines = Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().getCartItems()).get();
        assertEquals(1, lines.size());
        assertEquals(201, lines.get(0).getProductId());
        assertEquals(2, lines.get(0).getQuantity());
        Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().clearCart()).get();
    }

    @Test
    public void theReorderShortcutOpensTheLastOrdersCheckoutAndCashPlacesIt() throws Exception {
        AppRun run = new AppRun();
        DeliveredOrder.homeWithDeliveredOrder(run);
        // The app started again from the launcher: its home sets the launcher's Reorder shortcut to the delivered order.
        run.launch(null);
        // The splash and the home's order list answer in real time.
        ShortcutManager launcher = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        run.runUntil(() -> !launcher.getDynamicShortcuts().isEmpty(), 150, 200);
        List<ShortcutInfo> shortcuts = launcher.getDynamicShortcuts();
        assertEquals(1, shortcuts.size());

        // A while later, the shortcut tapped on the launcher: the cart is filled with the order's lines and, all of them
        // at hand, the checkout opens over it at the order's address, for a delivery now, and shows the cart's total as the
        // server validates it (36 + 7 delivery): waited for in real time.
        run.run(3_000, null);
        run.start(shortcuts.get(0).getIntent());
        run.run(6_000, null);
        run.runUntil(() -> CartStart.checkout(run) instanceof CheckOutFragment && text(run, R.id.tv_total_amount).toString().contains("43"), 150, 200);
        String screen = AppRun.describe(run.current);
        assertTrue(screen, CartStart.checkout(run) instanceof CheckOutFragment && "1203, Marina Tower, Dubai Marina, Dubai".contentEquals(text(run, R.id.tv_store_name))
                && "Deliver now".contentEquals(text(run, R.id.tv_now)) && text(run, R.id.tv_total_amount).toString().contains("43"));
        List<CartItem> lines = Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().getCartItems()).get();
        assertEquals(1, lines.size());
        assertEquals(2, lines.get(0).getQuantity());

        // Cash, Continue: the order reaches the server and its status opens.
        CartStart.choose(run, "Cash");
        List<OrderInfo> orders = ApiManager.getInstance().getOrderList(1, 0, 0).execute().body().getData().getOrderList();
        assertEquals(2, orders.size());
        assertEquals("Cash", orders.get(0).getPayment().getName());
        assertTrue(AppRun.describe(run.current), AppRun.describe(run.current).contains("HardeesOrderStatusFragment"));
        Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().clearCart()).get();
    }

    @Test
    public void theReorderShortcutWithAColaInTheCartChecksOutTheOrdersLines() throws Exception {
        // A Famous Star Burger and Fries delivered, paid in cash.
        AppRun run = new AppRun();
        HardeesHomeActivity host = (HardeesHomeActivity) run.signInByTaps("501234567", "Sam Carter", "sam@example.com");
        CartStart.addDeliveryAddress(run);
        CartStart.addToCart(run, host, CartStart.exploreMenu(run, host, "Burgers"), "Famous Star Burger");
        CartStart.addToCart(run, host, CartStart.exploreMenu(run, host, "Sides"), "Fries");
        AppRun.click(host.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName()).getView().findViewById(R.id.cl_view_cart));
        run.run(4_000, null);
        DeliveredOrder.payCash(run);

        // The next start: a Cola added to the cart from the menu, then the launcher's Reorder shortcut tapped.
        run.launch(null);
        ShortcutManager launcher = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        run.runUntil(() -> !launcher.getDynamicShortcuts().isEmpty(), 150, 200);
        run.runUntil(() -> run.current instanceof HardeesHomeActivity, 40, 200);
        run.run(3_000, null);
        HardeesHomeActivity next = (HardeesHomeActivity) run.current;
        CartStart.addToCart(run, next, CartStart.exploreMenu(run, next, "Drinks"), "Cola");
        run.runUntil(() -> cartNames().equals(List.of("Cola")), 50, 200);
        run.start(launcher.getDynamicShortcuts().get(0).getIntent());
        run.run(6_000, null);
        run.runUntil(() -> CartStart.checkout(run) instanceof CheckOutFragment && text(run, R.id.tv_detail).toString().contains("Fries"), 150, 200);
        // The validations still on their way (the cart's and the checkout's, over the network) given real time to answer.
        Thread.sleep(2_000);
        run.run(3_000, null);

        // The checkout lists the order's lines, and Cash places them.
        String items = text(run, R.id.tv_detail).toString();
        assertTrue(AppRun.describe(run.current), items.contains("Famous Star Burger") && items.contains("Fries") && !items.contains("Cola")
                && text(run, R.id.tv_total_amount).toString().contains("37"));
        assertEquals(List.of("Famous Star Burger", "Fries"), cartNames());
        CartStart.choose(run, "Cash");
        List<OrderInfo> orders = ApiManager.getInstance().getOrderList(1, 0, 0).execute().body().getData().getOrderList();
        assertEquals(2, orders.size());
        OrderInfo order = orders.get(0);
        assertEquals(2, order.getItems().size());
        assertEquals("Famous Star Burger", order.getItems().get(0).getName());
        assertEquals("Fries", order.getItems().get(1).getName());
        Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().clearCart()).get();
    }

    @Test
    public void myOrdersLoadsTheNextPageOnScroll() throws Exception {
        AppRun run = new AppRun();
        HardeesHomeActivity host = DeliveredOrder.homeWithDeliveredOrder(run);
        placeOrders(run, host, 11);
        RecyclerView orders = openMyOrders(run, host);
        assertEquals(10, orders.getAdapter().getItemCount());

        orders.scrollBy(0, 10_000);
        run.run(3_000, null);
        assertEquals(12, orders.getAdapter().getItemCount());
    }

    @Test
    public void theHeartInMyOrdersMakesTheOrderAFavourite() throws Exception {
        AppRun run = new AppRun();
        HardeesHomeActivity host = DeliveredOrder.homeWithDeliveredOrder(run);
        RecyclerView orders = openMyOrders(run, host);
        AppRun.click(orders.getChildAt(0).findViewById(R.id.iv_fav_order));
        run.run(2_000, null);

        String favourites = new OkHttpClient().newCall(new Request.Builder().url(run.server.baseUrl() + "order-service/v3/order?page=1&isFavorite=1")
                .header("Authorization", "Bearer " + AppPreferences.getInstance().getAccessToken()).build()).execute().body().string();
        assertTrue(favourites, favourites.contains("\"uOrderRef\":\"100001\""));
    }

    @Test
    public void anOrdersDetailsFromMyOrdersShowItsItemsTotalsAndAddress() throws Exception {
        AppRun run = new AppRun();
        HardeesHomeActivity host = DeliveredOrder.homeWithDeliveredOrder(run);
        RecyclerView orders = openMyOrders(run, host);
        AppRun.click(orders.getChildAt(0)); // the row: its View details link is hidden for every status
        run.run(3_000, null);

        String screen = AppRun.describe(host);
        assertTrue(screen, screen.contains("HardeesOrderDetailsFragment") && screen.contains("Order ID UAE-100001")
                && screen.contains("Chicken Tenders 3 pcs, Hand-breaded chicken tenders, Qty: 2")
                && screen.contains("Subtotal, 36 \uE902, Delivery fee, 7 \uE902, Total, 43 \uE902") && screen.contains("1 Item, 1203, Marina Tower, Dubai Marina"));
        // No timer: the order has no delivery promise.
        assertFalse(screen, screen.contains("00:00"));
        // Its bill lines lie in the window.
        View prices = host.findViewById(R.id.ll_order_price_cont);
        assertTrue(find(prices, "Delivery fee").getGlobalVisibleRect(new Rect()) && find(prices, "Total").getGlobalVisibleRect(new Rect()));
    }

    /** The names of the cart table's lines. */
    private static List<String> cartNames() {
        List<String> names = new java.util.ArrayList<>();
        try {
            for (CartItem line : Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().getCartItems()).get()) names.add(line.getProductName());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return names;
    }

    /** The text of the checkout's view of that id. */
    private static CharSequence text(AppRun run, int id) {
        return ((TextView) CartStart.checkout(run).getView().findViewById(id)).getText();
    }

    /** The side menu's My orders row (the menu open): the order list. */
    private static RecyclerView openMyOrders(AppRun run, HardeesHomeActivity host) throws InterruptedException {
        AppRun.click(find(host.findViewById(R.id.rv_side_menu), "My orders"));
        run.run(3_000, null);
        return host.findViewById(R.id.rv_order_list);
    }

    /** That many more orders of two Chicken Tenders (the side menu open): each by My orders' Reorder, Place order and Cash. */
    private static void placeOrders(AppRun run, HardeesHomeActivity host, int count) throws Exception {
        for (int i = 0; i < count; i++) {
            AppRun.click(find(openMyOrders(run, host).getChildAt(0), "Reorder"));
            run.run(4_000, null);
            DeliveredOrder.payCash(run);
            host.onBackPressed();
            run.run(2_000, null);
            AppRun.click(host.findViewById(R.id.iv_menu));
            run.run(1_000, null);
        }
    }
}
