package com.sydevan.me.ui.home.menu.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.ReviewCartDialog;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;

import java.util.concurrent.Executors;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.shared.AppPreferences;
import app.shared.MenuItemDetailFragment;

/**
 * From the start (skip login), products added by the menu's taps: the cart screen shows them with the server's
 * validated totals, and its + / − and remove change them. A cart under the country's minimum is refused with what is
 * missing; a cart whose store now prices its menu from another template asks to be reviewed (a prompt closed when the
 * phone turns); one whose store has another menu offers to empty it. The cart screen hides the menu it opens over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CartScreenTest {

    @Test
    public void theCartShowsItsLineWithTheServersTotal() throws Exception {
        AppRun app = new AppRun();
        try {
            // A store picked first (a pickup store's link), then two products added by the menu's taps.
            CartStart.homeWithStore(app);
            CartFragment cart = CartStart.openWith(app, "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich");

            assertEquals(38f, CartStart.amount(cart, "SUB_TOTAL"), 0.001f);
            String screen = AppRun.describe(app.current);
            assertTrue(screen, screen.contains("Chicken Tenders 3 pcs") && screen.contains("Spicy Chicken Sandwich"));
        } finally {
            CartStart.leave(app);
        }
    }

    @Test
    public void theCartScreenHidesTheMenuBeneath() throws Exception {
        AppRun app = new AppRun();
        try {
            CartStart.home(app);
            CartFragment cart = CartStart.openWith(app, "Chicken Tenders 3 pcs");
            // Opened over the menu, the cart draws all of its container with an opaque background.
            View screen = cart.getView();
            assertEquals(PixelFormat.OPAQUE, screen.getBackground().getOpacity());
            assertEquals(((View) screen.getParent()).getHeight(), screen.getHeight());
        } finally {
            CartStart.leave(app);
        }
    }

    @Test
    public void theCartsBackArrowClosesItOverTheMenu() throws Exception {
        AppRun app = new AppRun();
        try {
            CartStart.home(app);
            CartFragment cart = CartStart.openWith(app, "Chicken Tenders 3 pcs");
            AppRun.click(cart.getView().findViewById(R.id.iv_back));
            app.run(1_000, null);
            assertFalse(cart.isAdded());
            assertTrue(AppRun.describe(app.current), AppRun.describe(app.current).contains("MenuFragment"));
        } finally {
            CartStart.leave(app);
        }
    }

    @Test
    public void plusMinusAndRemoveOnTheLinesChangeTheServersTotal() throws Exception {
        AppRun app = new AppRun();
        try {
            CartStart.homeWithStore(app);
            CartFragment cart = CartStart.openWith(app, "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich");
            CartStart.settle(app, cart, 38f);

            // The stepper takes one tap a second and sends its count after 300 ms (real time).
            AppRun.click(line(cart, "Chicken Tenders 3 pcs").findViewById(R.id.iv_add_quantity));
            CartStart.settle(app, cart, 56f);
            AppRun.click(line(cart, "Chicken Tenders 3 pcs").findViewById(R.id.iv_remove_quantity));
            CartStart.settle(app, cart, 38f);
            // The sandwich's − at 1 asks first; Remove takes the line out. A rebind of the line hides the question: − again, as a user would.
            for (int i = 0; i < 5 && !line(cart, "Spicy Chicken Sandwich").findViewById(R.id.tv_delete_remove_item).isShown(); i++) {
                AppRun.click(line(cart, "Spicy Chicken Sandwich").findViewById(R.id.iv_remove_quantity));
                app.run(500, null);
            }
            AppRun.click(line(cart, "Spicy Chicken Sandwich").findViewById(R.id.tv_delete_remove_item));
            CartStart.settle(app, cart, 18f);
            assertNull(AppRun.find(cart.rvCart, "Spicy Chicken Sandwich"));
        } finally {
            CartStart.leave(app);
        }
    }

    @Test
    public void aLinesCustomizeOpensThatLineAndItsButtonReplacesIt() throws Exception {
        AppRun app = new AppRun();
        try {
            HardeesHomeActivity host = CartStart.homeWithStore(app);
            CartFragment cart = CartStart.openWith(app, "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich");
            // The sandwich's Customize: its own screen (the detail screen, in the cart's line) with its add-ons.
            AppRun.click(line(cart, "Spicy Chicken Sandwich").findViewById(R.id.ll_btn_customize));
            app.run(3_000, null);
            View detail = host.getSupportFragmentManager().findFragmentByTag(MenuItemDetailFragment.class.getSimpleName()).getView();
            assertTrue(AppRun.describe(host), AppRun.find(detail, "Spicy Chicken Sandwich") != null && AppRun.find(detail, "Extra cheese") != null);
            // Extra cheese's Add (2), then the button.
            AppRun.click(((ViewGroup) AppRun.find(detail, "Extra cheese").getParent()).getChildAt(2).findViewById(R.id.tv_title));
            app.run(1_000, null);
            AppRun.click(detail.findViewById(R.id.tv_add_to_cart));
            app.run(4_000, null);

            // The line is replaced, not added again, and keeps the cheese: the server's subtotal is 38 + 2.
            assertEquals(2, (int) Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().getCartItems().size()).get());
            cart = (CartFragment) host.getSupportFragmentManager().findFragmentByTag("CartFragment");
            assertEquals(40f, CartStart.amount(cart, "SUB_TOTAL"), 0.001f);
        } finally {
            CartStart.leave(app);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMenuOpenedAgainShowsTheCartsBar() throws Exception {
        AppRun app = new AppRun();
        try {
            HardeesHomeActivity host = CartStart.homeWithStore(app);
            MenuFragment menu = CartStart.exploreMenu(app, host, "Chicken");
            CartStart.addToCart(app, host, menu, "Chicken Tenders 3 pcs");
            View bar = menu.getView().findViewById(R.id.cart);
            app.runUntil(bar::isShown, 50, 200);
            String total = ((TextView) bar.findViewById(R.id.tv_price)).getText().toString();
            // The menu's back arrow to the home, then Explore menu again: its cart bar holds the line and its total.
            AppRun.click(menu.getView().findViewById(R.id.iv_back));
            app.run(2_000, null);
            menu = CartStart.exploreMenu(app, host, "Chicken");
            new AppRun.Screens().record(host);
            bar = menu.getView().findViewById(R.id.cart);
            assertTrue(AppRun.describe(host), bar.isShown());
            assertEquals("1", ((TextView) bar.findViewById(R.id.tv_items)).getText().toString());
            assertEquals("Item", ((TextView) bar.findViewById(R.id.tv_items_label)).getText().toString());
            assertTrue(total, total.endsWith(" 18"));
            assertEquals(total, ((TextView) bar.findViewById(R.id.tv_price)).getText().toString());
        } finally {
            CartStart.leave(app);
        }
    }

    /** The cart's row showing that product (not one on its way out of the list). */
    private static View line(CartFragment cart, String product) {
        for (int i = 0; i < cart.rvCart.getChildCount(); i++) {
            View row = cart.rvCart.getChildAt(i);
            if (cart.rvCart.getChildAdapterPosition(row) != RecyclerView.NO_POSITION && AppRun.find(row, product) != null) return row;
        }
        throw new AssertionError(product + " not in the cart");
    }

    @Test
    public void aCartUnderTheCountrysMinimumIsRefusedWithWhatIsMissing() throws Exception {
        AppRun app = new AppRun();
        try {
            CartStart.home(app);
            // Chicken Tenders alone: 18, under the UAE's delivery minimum of 20; the cart's Place order.
            CartFragment cart = CartStart.openWith(app, "Chicken Tenders 3 pcs");
            assertEquals(18f, CartStart.amount(cart, "SUB_TOTAL"), 0.001f);
            AppRun.click(cart.getView().findViewById(R.id.cl_view_cart));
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
            HardeesHomeActivity host = CartStart.homeWithStore(app);
            CartStart.openWith(app, "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich");
            // The store now prices its menu from another template.
            reopenAfterTheStoreChanges(app, 1, 2);

            ReviewCartDialog review = (ReviewCartDialog) host.getSupportFragmentManager().findFragmentByTag(ReviewCartDialog.class.getSimpleName());
            assertEquals("Prices have changed", review.tvHeader.getText().toString());
            assertEquals("The store's prices differ from your cart's: please review it", review.tvMsg.getText().toString());
            assertEquals(2, AppPreferences.getInstance().getMenuTempId()); // the store's template is kept
            AppRun.click(review.btnExploreMenu);
            app.run(1_000, null);
            assertFalse(review.isAdded());
        } finally {
            CartStart.leave(app);
        }
    }

    @Test
    public void theReviewPromptClosesWhenThePhoneTurns() throws Exception {
        AppRun app = new AppRun();
        try {
            HardeesHomeActivity host = CartStart.homeWithStore(app);
            CartStart.openWith(app, "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich");
            reopenAfterTheStoreChanges(app, 1, 2);
            assertNotNull(host.getSupportFragmentManager().findFragmentByTag(ReviewCartDialog.class.getSimpleName()));

            // The phone turns: the system recreates the screen, its prompt with it (which has lost its texts and buttons' actions).
            app.turnThePhone(host);
            app.run(1_000, null);
            assertNull(((HardeesHomeActivity) app.current).getSupportFragmentManager().findFragmentByTag(ReviewCartDialog.class.getSimpleName()));
        } finally {
            CartStart.leave(app);
        }
    }

    @Test
    public void aCartWhoseStoreHasAnotherMenuOffersToEmptyIt() throws Exception {
        AppRun app = new AppRun();
        try {
            CartStart.homeWithStore(app);
            CartStart.openWith(app, "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich");
            // The store now has another menu (the KSA stores' 2).
            reopenAfterTheStoreChanges(app, 2, 1);

            // The prompt stays on screen under the cart's progress dialogs, which come and go.
            Dialog drop = null;
            for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown.isShowing()) drop = shown;
            assertEquals("Start a new cart?", ((TextView) drop.findViewById(com.pelrolia.sdk.R.id.tv_header)).getText().toString());
            assertEquals("This store has another menu: your cart will be emptied", ((TextView) drop.findViewById(R.id.tv_msg)).getText().toString());
            TextView yes = drop.findViewById(R.id.btn_explore_menu);
            assertEquals("Yes", yes.getText().toString());
            int toasts = ShadowToast.shownToastCount();
            AppRun.click(yes);
            app.run(2_000, null);
            assertFalse(drop.isShowing());
            assertEquals(toasts + 1, ShadowToast.shownToastCount()); // the cart-drop toast
            assertTrue(Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().getCartItems().isEmpty()).get());
        } finally {
            CartStart.leave(app);
        }
    }

    /** Back from the cart to the menu; the server's store 1002 takes that menu and template; the menu's cart bar again. */
    private static void reopenAfterTheStoreChanges(AppRun app, int menuId, int menuTempId) throws Exception {
        HardeesHomeActivity host = (HardeesHomeActivity) app.current;
        host.onBackPressed();
        app.run(1_000, null);
        app.server.setStoreMenu(1002, menuId, menuTempId);
        AppRun.click(host.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName()).getView().findViewById(R.id.cl_view_cart));
        app.run(4_000, null);
    }
}
