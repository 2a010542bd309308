package com.sydevan.me.ui.home.menu.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.requestmodel.RegisterAddressRequest;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.ReviewCartDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.shared.ApiManager;
import app.shared.AppPreferences;

/**
 * From the start (skip login), a line in the cart: the cart screen shows it with the server's validated totals. A cart
 * under the country's minimum is refused with what is missing; a cart whose store now prices its menu from another
 * template asks to be reviewed.
 */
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

    @Test
    public void aCartUnderTheCountrysMinimumIsRefusedWithWhatIsMissing() throws Exception {
        AppRun app = new AppRun();
        try {
            CartFragment cart = CartStart.openCartWithTenders(app);
            // One of the two: 18, under the UAE's delivery minimum of 20 (the stepper's change settles in real time).
            cart.rvCart.getChildAt(0).findViewById(R.id.iv_remove_quantity).performClick();
            for (int i = 0; i < 20 && CartStart.amount(cart, "SUB_TOTAL") != 18f; i++) {
                Thread.sleep(100);
                app.run(300, null);
            }
            app.current.findViewById(R.id.cl_view_cart).performClick();
            app.run(3_000, null);

            Dialog refused = ShadowDialog.getLatestDialog();
            String message = ((TextView) refused.findViewById(R.id.tv_msg)).getText().toString();
            // The config's text with the 2 missing (after the currency sign of the store's menu: none picked here).
            assertTrue(message, refused.isShowing() && message.startsWith("Add ") && message.endsWith(" 2 more to reach the minimum order"));
            assertFalse(AppRun.describe(app.current), AppRun.describe(app.current).contains("CheckOutFragment"));
        } finally {
            CartStart.leave(app);
        }
    }

    @Test
    public void aCartPricedFromAnotherTemplateAsksToBeReviewed() throws Exception {
        AppRun app = new AppRun();
        try {
            CartStart.openCartWithTenders(app);
            HardeesHomeActivity host = (HardeesHomeActivity) app.current;
            host.onBackPressed();
            app.run(1_000, null);
            // A delivery address picked (the cart checks its store), and the phone still on another price template than the store's.
            Address address = ApiManager.getInstance().registerAddress(new RegisterAddressRequest(25.0805, 55.1403, "Marina Walk", "Home",
                    "Marina Walk", "APARTMENT", "DELIVERY", "DELIVERY", "DEFAULT", "HOME", "Tower 1", "Near the mall", "12")).execute().body().getData();
            SavedAddress picked = new SavedAddress();
            picked.setAddress(address);
            picked.setDeliveryType(2);
            picked.setTime(System.currentTimeMillis());
            AppPreferences.getInstance().setSavedAddress(picked);
            AppPreferences.getInstance().setMenuTempId(2);
            host.openCart();
            app.run(4_000, null);

            ReviewCartDialog review = (ReviewCartDialog) host.getSupportFragmentManager().findFragmentByTag(ReviewCartDialog.class.getSimpleName());
            assertEquals("Prices have changed", review.tvHeader.getText().toString());
            assertEquals("The store's prices differ from your cart's: please review it", review.tvMsg.getText().toString());
            assertEquals(1, AppPreferences.getInstance().getMenuTempId()); // the store's template is kept
            review.btnExploreMenu.performClick();
            app.run(1_000, null);
            assertFalse(review.isAdded());
        } finally {
            CartStart.leave(app);
        }
    }
}
