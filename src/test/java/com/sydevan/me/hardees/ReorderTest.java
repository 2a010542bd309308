package com.sydevan.me.hardees;

import static com.sydevan.me.AppRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.shared.CartItem;

/**
 * A signed-in user's delivered order in My orders (side menu) with its items and count; its Reorder fills the cart
 * with the order's lines and opens the cart.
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
}
