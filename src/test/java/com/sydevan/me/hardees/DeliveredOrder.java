package com.sydevan.me.hardees;

import android.view.ViewGroup;

import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.CartStart;

/**
 * The order tests' start: from the launcher, a new user signed in by the OTP (Sam Carter), a delivery address added from
 * the home's location bar, two Chicken Tenders ordered from the menu and paid in cash, the order delivered by the
 * server; back on the home, the side menu opened.
 */
final class DeliveredOrder {
    private static final String PHONE = "501234567";

    static HardeesHomeActivity homeWithDeliveredOrder(AppRun run) throws Exception {
        return homeWithDeliveredOrder(run, PHONE);
    }

    /** The same start for the user of that number (a test whose answer hangs on the user's own orders only). */
    static HardeesHomeActivity homeWithDeliveredOrder(AppRun run, String phone) throws Exception {
        HardeesHomeActivity host = (HardeesHomeActivity) run.signInByTaps(phone, "Sam Carter", "sam@example.com");
        CartStart.addDeliveryAddress(run);
        orderTwoTenders(run);
        Thread.sleep(500);
        // The status screen closed: the home.
        host.onBackPressed();
        run.run(2_000, null);
        AppRun.click(host.findViewById(R.id.iv_menu));
        run.run(1_000, null);
        return host;
    }

    /** On the home host: Chicken Tenders from the menu, its + to 2 in the cart, Place order, Cash; the server delivers it. */
    static void orderTwoTenders(AppRun run) throws Exception {
        CartFragment cart = CartStart.openWith(run, "Chicken Tenders 3 pcs");
        CartStart.settle(run, cart, 18f);
        AppRun.click(((ViewGroup) cart.getView().findViewById(R.id.rv_cart)).getChildAt(0).findViewById(R.id.iv_add_quantity));
        CartStart.settle(run, cart, 36f);
        payCash(run);
    }

    /** On the cart: Place order (once its answer is in), Cash; the server steps the order on to delivered. */
    static void payCash(AppRun run) throws Exception {
        run.server.setStatusStepMillis(50);
        CartStart.placeOrder(run);
        CartStart.choose(run, "Cash");
    }
}
