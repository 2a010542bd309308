package com.sydevan.me.ui.home.menu.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sydevan.me.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** From the start (skip login), a line in the cart: the cart screen shows it with the server's validated totals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CartScreenTest {

    @Test
    public void theCartShowsItsLineWithTheServersTotal() throws Exception {
        AppRun app = new AppRun();
        try {
            CartFragment cart = CartStart.openCartWithTenders(app);

            assertEquals(36f, CartStart.amount(cart, "SUB_TOTAL"), 0.001f);
            String screen = AppRun.describe(app.current);
            assertTrue(screen, screen.contains("Chicken Tenders 3 pcs"));
            assertTrue(screen, screen.contains(", " + Math.round(CartStart.amount(cart, "TOTAL")) + ","));
        } finally {
            CartStart.leave(app);
        }
    }
}
