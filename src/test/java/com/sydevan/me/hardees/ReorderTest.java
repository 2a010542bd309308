package com.sydevan.me.hardees;

import static com.sydevan.me.AppRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.shared.CartItem;

/**
 * A signed-in user's delivered order in My orders (side menu) with its items and count, and on the home's reorder card
 * (Order again); each one's Reorder fills the cart with the order's lines and opens the cart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class ReorderTest {

    @Test
    public void myOrdersListsADeliveredOrderAndReorderFillsTheCart() throws Exception {
        AppRun run = new AppRun();
        HardeesHomeActivity host = DeliveredOrder.homeWithDeliveredOrder(run);
        find(host.findViewById(R.id.rv_side_menu), "My orders").performClick();
        run.run(3_000, null);
        String history = AppRun.describe(host);
        assertTrue(history, history.contains("OrderHistoryScreen") && history.contains("Chicken Tenders 3 pcs")
                && history.contains("2 items") && history.contains("Delivered"));

        RecyclerView orders = host.findViewById(R.id.rv_order_list);
        find(orders.getChildAt(0), "Reorder").performClick();
        run.run(4_000, null);

        String screen = AppRun.describe(host);
        assertTrue(screen, screen.contains("CartFragment") && screen.contains("Chicken Tenders 3 pcs"));
        List<CartItem> lines = Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().getCartItems()).get();
        assertEquals(1, lines.size());
        assertEquals(201, lines.get(0).getProductId());
        assertEquals(2, lines.get(0).getQuantity());
        Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().clearCart()).get();
    }

    @Test
    public void homeShowsTheDeliveredOrderAndItsReorderFillsTheCart() throws Exception {
        AppRun run = new AppRun();
        DeliveredOrder.homeWithDeliveredOrder(run);
        // The home as the app opens it next, with the delivered order on the server.
        HardeesHomeActivity host = (HardeesHomeActivity) run.start(new Intent(RuntimeEnvironment.getApplication(), HardeesHomeActivity.class));
        run.run(3_000, null);
        host.findViewById(R.id.btn_no_thanks).performClick();
        run.run(3_000, null);
        RecyclerView rows = host.findViewById(R.id.rv_home);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        run.run(1_000, null);
        String home = AppRun.describe(host);
        assertTrue(home, home.contains("Order again") && home.contains("Order No. UAE-100001") && home.contains("2 Chicken Tenders 3 pcs"));

        host.findViewById(R.id.ll_one_click_reorder).performClick();
        run.run(4_000, null);

        String screen = AppRun.describe(host);
        assertTrue(screen, screen.contains("CartFragment"));
        List<CartItem> lines = Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().getCartItems()).get();
        assertEquals(1, lines.size());
        assertEquals(201, lines.get(0).getProductId());
        assertEquals(2, lines.get(0).getQuantity());
        Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().clearCart()).get();
    }
}
