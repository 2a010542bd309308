/*
 * Two Robolectric tests run the app through AppRun and the CartStart helpers. Each builds a cart
 * from two menu items, then opens the deals screen with couponScreen, types a code and taps apply.
 * The first test checks that a refused code shows its message, then applies FLAT5 and reads the
 * DISCOUNT and TOTAL rows from the cart. The second test signs in, places a cash order and reads
 * that order back from the server through ApiManager. Both tests call CartStart.leave in a finally
 * block, so it runs whether their assertions pass or fail.
 */
package com.sydevan.me.ui.home.menu.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.shared.ApiManager;

/** The cart's coupon row, with a cart filled from the menu: an unknown code is refused on the deals screen; FLAT5 takes the server's 5 off the cart's total, and a typed FLAT5 reaches the order placed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CouponTest {

    @Test
    public void aValidCouponLowersTheTotalAndAnUnknownOneIsRefused() throws Exception {
        AppRun app = new AppRun();
        try {
            CartStart.homeWithStore(app);
            CartFragment cart = CartStart.openWith(app, "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich");
            // The TOTAL before any coupon is kept as the baseline, so the later rows can be
            // checked against it: a cart of 45 must drop to 40.
            float total = CartStart.amount(cart, "TOTAL");
            View deals = couponScreen(app, cart);

            ((EditText) deals.findViewById(R.id.et_coupon_code)).setText("NOPE99");
            AppRun.click(deals.findViewById(R.id.tv_apply));
            // Letting the app run gives the server's answer time to arrive, so the refusal message
            // is on screen before the screen is described.
            app.run(3_000, null);
            String screen = AppRun.describe(app.current);
            assertTrue(screen, screen.contains("Coupon not valid"));

            AppRun.click(deals.findViewById(R.id.tv_apply)); // "Remove" clears the refused code
            app.run(300, null);
            ((EditText) deals.findViewById(R.id.et_coupon_code)).setText("FLAT5");
            AppRun.click(deals.findViewById(R.id.tv_apply));
            app.run(5_000, null);

            // The cart is looked up again by its tag after the apply, so the amounts are read from
            // the fragment attached now, not from the reference taken before the deals screen
            // opened.
            cart = (CartFragment) ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentByTag("CartFragment");
            assertEquals(5f, CartStart.amount(cart, "DISCOUNT"), 0.001f);
            // The 0.001 tolerance absorbs float rounding; the discount must come exactly off the
            // baseline total.
            assertEquals(total - 5f, CartStart.amount(cart, "TOTAL"), 0.001f);
            cart.rvCart.scrollToPosition(cart.rvCart.getAdapter().getItemCount() - 1); // below the suggestions row
            app.run(300, null);
            screen = AppRun.describe(app.current);
            // Math.round turns the float total into a whole number, for example 45 - 5 = 40.0
            // becomes 40, which is the form the described total text is matched in.
            assertTrue(screen, screen.contains("Coupon applied, you saved AED 5") && screen.contains("FLAT5 applied") && screen.contains("Total, \uE902 " + Math.round(total - 5f) + ","));
        } finally {
            CartStart.leave(app);
        }
    }

    @Test
    public void aTypedCouponReachesTheOrder() throws Exception {
        AppRun app = new AppRun();
        try {
            app.signInByTaps("501234567", "Sara Test", "sara@example.com");
            CartStart.addDeliveryAddress(app);
            CartFragment cart = CartStart.openWith(app, "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich");
            View deals = couponScreen(app, cart);
            ((EditText) deals.findViewById(R.id.et_coupon_code)).setText("FLAT5");
            AppRun.click(deals.findViewById(R.id.tv_apply));
            app.run(5_000, null);
            CartStart.placeOrder(app);
            CartStart.choose(app, "Cash");

            // The order is placed with the typed code: its total is the cart's 45 less FLAT5's 5.
            OrderInfo order = ApiManager.getInstance().getOrderList(1, 0, 0).execute().body().getData().getOrderList().get(0);
            // The last Amount entry is read as the grand total, and the check on its code TOTAL
            // confirms that this entry really is the total.
            Amount total = order.getAmount().get(order.getAmount().size() - 1);
            assertEquals("TOTAL", total.getCode());
            assertEquals(40f, total.getAmount(), 0.001f);
        } finally {
            CartStart.leave(app);
        }
    }

    /** The cart's coupon row (below its lines) opens the code's screen: its view. */
    private static View couponScreen(AppRun app, CartFragment cart) throws Exception {
        // The coupon row sits below the cart lines, so scrollTo brings it into the list before the
        // tap.
        AppRun.tap(app.scrollTo(cart.rvCart, "Apply coupon"), "Apply coupon");
        app.run(3_000, null);
        // The deals fragment is found by its simple class name used as a tag, and its root view is
        // returned so the callers can reach et_coupon_code and tv_apply.
        return ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentByTag(DealsAndOffersFragment.class.getSimpleName()).getView();
    }
}
