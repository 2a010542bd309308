package com.sydevan.me.ui.home.menu.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.requestmodel.RegisterAddressRequest;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.ReviewCartDialog;

import java.util.concurrent.Executors;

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
 * template asks to be reviewed; one whose store has another menu offers to empty it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CartScreenTest {

    @Test
    public void theCartShowsItsLineWithTheServersTotal() throws Exception {
        AppRun app = new AppRun();
        try {
            // A store picked first (a pickup store's link), then two products added by the menu's taps.
            CartStart.home(app);
            ((HardeesHomeActivity) app.current).onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("foodapp://pickupHome?type=fromStore&countryId=UAE&storeId=1002")));
            app.run(5_000, null);
            CartFragment cart = CartStart.openWith(app, "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich");

            assertEquals(38f, CartStart.amount(cart, "SUB_TOTAL"), 0.001f);
            String screen = AppRun.describe(app.current);
            assertTrue(screen, screen.contains("Chicken Tenders 3 pcs") && screen.contains("Spicy Chicken Sandwich"));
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
            // The config's text with the 2 missing, after the country's currency (AED's glyph; no store menu loaded here).
            assertTrue(message, refused.isShowing() && message.equals("Add \uE902 2 more to reach the minimum order"));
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
            HardeesHomeActivity host = pickDeliveryAddress(app);
            // The phone still on another price template than the store's.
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

    @Test
    public void aCartWhoseStoreHasAnotherMenuOffersToEmptyIt() throws Exception {
        AppRun app = new AppRun();
        try {
            CartStart.openCartWithTenders(app);
            HardeesHomeActivity host = pickDeliveryAddress(app);
            // The phone still on another menu (the KSA stores' 2) than the store's 1.
            AppPreferences.getInstance().setMenuId(2);
            host.openCart();
            app.run(4_000, null);

            Dialog drop = ShadowDialog.getLatestDialog();
            assertEquals("Start a new cart?", ((TextView) drop.findViewById(com.pelrolia.sdk.R.id.tv_header)).getText().toString());
            assertEquals("This store has another menu: your cart will be emptied", ((TextView) drop.findViewById(R.id.tv_msg)).getText().toString());
            TextView yes = drop.findViewById(R.id.btn_explore_menu);
            assertEquals("Yes", yes.getText().toString());
            yes.performClick();
            app.run(2_000, null);
            assertTrue(Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().getCartItems().isEmpty()).get());
        } finally {
            CartStart.leave(app);
        }
    }

    /** Back on the home from the cart, a delivery address picked (the cart checks its store); the host. */
    private static HardeesHomeActivity pickDeliveryAddress(AppRun app) throws Exception {
        HardeesHomeActivity host = (HardeesHomeActivity) app.current;
        host.onBackPressed();
        app.run(1_000, null);
        Address address = ApiManager.getInstance().registerAddress(new RegisterAddressRequest(25.0805, 55.1403, "Marina Walk", "Home",
                "Marina Walk", "APARTMENT", "DELIVERY", "DELIVERY", "DEFAULT", "HOME", "Tower 1", "Near the mall", "12")).execute().body().getData();
        SavedAddress picked = new SavedAddress();
        picked.setAddress(address);
        picked.setDeliveryType(2);
        picked.setTime(System.currentTimeMillis());
        AppPreferences.getInstance().setSavedAddress(picked);
        return host;
    }
}
