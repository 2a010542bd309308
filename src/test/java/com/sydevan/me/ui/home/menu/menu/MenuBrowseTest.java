package com.sydevan.me.ui.home.menu.menu;

import static com.sydevan.me.AppRun.find;
import static com.sydevan.me.AppRun.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.custonviews.MegaMenuBottomSheet;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.profile.favorite.MyFavoriteProductFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import app.shared.CartItem;
import app.shared.MenuItemDetailFragment;
import t.tc.mtm.slky.cegcp.inappui.UpgradeUpsellSheet;

/**
 * The menu from the home host against the local server: a tab per category of the server's menu, a tab tap lists
 * that category's products (several to a screen), and a product tapped in the list opens its options; a size chosen and Add put it in
 * the cart at that size's price, the price the options screen shows (the product has no special price). A product's
 * heart tapped in its category shows checked and the Favourite items tab lists it. Make it a meal: the options
 * screen offers the product's meal from the server's upgrades; the meal picked and added.
 * Add on a product's row opens the upgrade sheet with the server's upgrades (the country's add-on drawer switch);
 * the meal picked there and confirmed is what goes to the cart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class MenuBrowseTest {

    private AppRun run;
    private HardeesHomeActivity host;
    private MenuFragment menu;

    @Before
    public void openMenu() throws Exception {
        // From the launcher: Skip login, No thanks to the location prompt, side menu > Explore menu.
        run = new AppRun();
        run.launch(null);
        run.run(3_000, null);
        AppRun.click(run.current.findViewById(R.id.tv_skip_login));
        for (int i = 0; i < 30 && !(run.current instanceof HardeesHomeActivity); i++) run.run(200, null);
        host = (HardeesHomeActivity) run.current;
        run.run(2_000, null);
        AppRun.click(host.findViewById(R.id.btn_no_thanks));
        run.run(2_000, null);
        run.openSideMenuRow(host, "Explore menu");
        run.run(3_000, null);
        menu = (MenuFragment) host.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName());
    }

    /** The category page on screen. */
    private MenuListFragment shownPage() {
        for (Fragment f : menu.getChildFragmentManager().getFragments()) {
            if (f.isVisible()) return (MenuListFragment) f;
        }
        return null;
    }

    /** The row of the shown page that shows the text. */
    private View row(String text) {
        View row = find(shownPage().rvItems, text);
        while (row.getParent() != shownPage().rvItems) row = (View) row.getParent();
        return row;
    }

    @Test
    public void tabsSwitchCategory() throws Exception {
        assertEquals("Burgers", menu.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Sides", menu.tabLayout.getTabAt(2).getText().toString());
        assertTrue(find(shownPage().rvItems, "Famous Star Burger") != null);

        AppRun.click(menu.tabLayout.getTabAt(2).view);
        run.run(3_000, null);

        assertEquals(3, shownPage().categoryId);
        assertTrue(find(shownPage().rvItems, "Fries") != null);
        assertTrue(find(shownPage().rvItems, "Famous Star Burger") == null);
    }

    @Test
    public void severalProductsShowInOneScreen() throws Exception {
        // The Burgers page's rows are as tall as their content: the second product lies in the window too.
        View second = find(shownPage().rvItems, "Mushroom Swiss Burger");
        assertTrue(second != null && second.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void megaMenuOpensFromTheTitle() throws Exception {
        AppRun.click(menu.getView().findViewById(R.id.menu_layout));
        run.run(2_000, null);
        MegaMenuBottomSheet sheet = (MegaMenuBottomSheet) host.getSupportFragmentManager().findFragmentByTag(MegaMenuBottomSheet.class.getSimpleName());
        tap(sheet.getDialog().getWindow().getDecorView(), "Sides");
        run.run(3_000, null);
        assertEquals(3, shownPage().categoryId);
    }

    @Test
    public void productFromTheListCustomisedAndAdded() throws Exception {
        AppRun.click(menu.tabLayout.getTabAt(2).view);
        run.run(3_000, null);
        tap(shownPage().rvItems, "Fries");
        run.run(2_000, null);

        MenuItemDetailFragment detail = (MenuItemDetailFragment) host.getSupportFragmentManager().findFragmentByTag(MenuItemDetailFragment.class.getSimpleName());
        assertEquals(View.GONE, detail.getView().findViewById(R.id.fl_timer).getVisibility()); // not a limited offer: no countdown
        TextView price = detail.getView().findViewById(R.id.tv_price);
        assertTrue(price.getText().toString(), price.getText().toString().endsWith(" 8")); // no special price: its own
        tap(detail.recyclerView, "Large");
        run.run(500, null);
        assertTrue(price.getText().toString(), price.getText().toString().endsWith(" 10"));
        AppRun.click(detail.getView().findViewById(R.id.tv_add_to_cart));
        run.run(2_000, null);

        List<CartItem> cart = Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().getCartItems()).get();
        assertEquals(1, cart.size());
        CartItem line = cart.get(0);
        assertEquals(301, line.getProductId());
        assertEquals(3012, line.getProduct().getSelectedItem()); // Fries Large
        assertEquals(10f, line.getSellingPrice(), 0.001f);
    }

    @Test
    public void favouriteListedInItsTab() throws Exception {
        // The heart on the product's row in its category.
        AppRun.click(row("Famous Star Burger").findViewById(R.id.fl_fav));
        run.run(2_000, null);
        assertTrue(((CompoundButton) row("Famous Star Burger").findViewById(R.id.iv_fav)).isChecked());

        int fav = -1;
        for (int i = 0; i < menu.tabLayout.getTabCount(); i++) {
            if ("Favourite items".contentEquals(menu.tabLayout.getTabAt(i).getText())) fav = i;
        }
        menu.tabLayout.scrollTo(menu.tabLayout.getTabAt(fav).view.getLeft(), 0); // the tab strip swiped to it
        run.run(500, null);
        AppRun.click(menu.tabLayout.getTabAt(fav).view);
        run.run(4_000, null);
        assertTrue(find(shownPage().rvItems, "Famous Star Burger") != null);
        assertTrue(find(shownPage().rvItems, "Mushroom Swiss Burger") == null);
        String price = ((TextView) row("Famous Star Burger").findViewById(R.id.tv_latest_price)).getText().toString();
        assertTrue(price, price.endsWith(" 22")); // its price, after the currency
    }

    @Test
    public void favouriteListedOnTheFavouritesScreen() throws Exception {
        // The favourites screen is the profile's: the guest signs in from the side menu's Log in, then hearts the burger.
        host.onBackPressed();
        run.run(1_000, null);
        AppRun.click(host.findViewById(R.id.iv_menu));
        run.run(1_000, null);
        AppRun.click(host.findViewById(R.id.rl_guest_login));
        run.run(3_000, null);
        run.signInOnLoginScreen("501234586", "Lina Test", "lina@example.com");
        run.openSideMenuRow(host, "Explore menu");
        run.run(3_000, null);
        menu = (MenuFragment) host.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName());
        AppRun.click(row("Famous Star Burger").findViewById(R.id.fl_fav));
        run.run(2_000, null);
        host.onBackPressed();
        run.run(1_000, null);

        // The side menu's profile row, then the profile's My favourites.
        AppRun.click(host.findViewById(R.id.iv_menu));
        run.run(1_000, null);
        AppRun.click(host.findViewById(R.id.rl_login));
        run.run(3_000, null);
        AppRun.click(host.findViewById(R.id.tv_fav));
        run.run(3_000, null);
        View favourites = host.getSupportFragmentManager().findFragmentByTag(MyFavoriteProductFragment.class.getSimpleName()).getView();
        assertTrue(find(favourites.findViewById(R.id.rv_fav_products), "Famous Star Burger") != null);
        assertTrue(find(favourites.findViewById(R.id.rv_fav_products), "Mushroom Swiss Burger") == null);
    }

    @Test
    public void mealPickedFromTheUpgrades() throws Exception {
        int served = run.server.requests.size();
        tap(shownPage().rvItems, "Famous Star Burger");
        run.run(3_000, null);
        // The options screen asked the server once for the upgrades, of the product tapped.
        List<String> asked = new ArrayList<>(run.server.requests.subList(served, run.server.requests.size()));
        asked.removeIf(r -> !r.contains("catalogue/upgrade-upsell"));
        assertEquals(1, asked.size());
        assertTrue(asked.get(0).contains("productId=101"));

        MenuItemDetailFragment detail = (MenuItemDetailFragment) host.getSupportFragmentManager().findFragmentByTag(MenuItemDetailFragment.class.getSimpleName());
        // The upgrade header above the options offers the product and its meal; the meal is picked.
        assertTrue(find(detail.recyclerView, "Famous Star Burger") != null);
        tap(detail.recyclerView, "Famous Star Meal");
        run.run(3_000, null);
        assertTrue(find(detail.recyclerView, "Choose your side") != null); // the meal's options
        AppRun.click(detail.getView().findViewById(R.id.tv_add_to_cart));
        run.run(2_000, null);

        List<CartItem> cart = Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().getCartItems()).get();
        assertEquals(1, cart.size());
        assertEquals(103, cart.get(0).getProductId());
        assertEquals(32f, cart.get(0).getSellingPrice(), 0.001f);
    }

    @Test
    public void upgradeSheetAfterTheRowsAdd() throws Exception {
        AppRun.click(row("Famous Star Burger").findViewById(R.id.tv_add_to_cart).findViewById(R.id.tv_title));
        run.run(3_000, null);

        UpgradeUpsellSheet sheet = (UpgradeUpsellSheet) shownPage().getChildFragmentManager().findFragmentByTag("UpgradeBottomSheetFragment");
        tap(sheet.getBinding().upgradesRecyclerView, "Famous Star Meal");
        run.run(3_000, null);
        AppRun.click(sheet.getBinding().confirmButton);
        run.run(3_000, null);

        List<CartItem> cart = Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().getCartItems()).get();
        assertEquals(1, cart.size());
        assertEquals(103, cart.get(0).getProductId());
        assertEquals(32f, cart.get(0).getSellingPrice(), 0.001f);
        // The menu's cart bar opens the cart.
        AppRun.click(menu.getView().findViewById(R.id.cl_view_cart));
        run.run(3_000, null);
        assertTrue(host.getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName()).isVisible());
    }

    /** The menu's tab of that name tapped. */
    private void openTab(String name) throws Exception {
        for (int i = 0; i < menu.tabLayout.getTabCount(); i++) {
            if (name.contentEquals(menu.tabLayout.getTabAt(i).getText())) AppRun.click(menu.tabLayout.getTabAt(i).view);
        }
        run.run(3_000, null);
    }

    @Test
    public void limitedOfferRefusedPastItsLimit() throws Exception {
        // Hot Honey Tenders, the server's limited offer; the UAE allows 2 of one (ltoDealItemQtyExceed)
        openTab("Limited Offer");
        for (int added = 0; added < 3; added++) {
            tap(run.scrollTo(shownPage().rvItems, "Hot Honey Tenders"), "Hot Honey Tenders");
            run.run(2_000, null);
            AppRun.click(host.getSupportFragmentManager().findFragmentByTag(MenuItemDetailFragment.class.getSimpleName()).getView().findViewById(R.id.tv_add_to_cart));
            run.run(2_000, null);
        }

        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused != null && refused.isShowing());
        assertEquals("You can add up to 2 of a limited-time offer", ((TextView) refused.findViewById(R.id.tv_msg)).getText().toString());
        // the two added (the options screen adds a line each time)
        List<CartItem> cart = Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().getCartItems()).get();
        assertEquals(2, cart.size());
        for (CartItem line : cart) assertEquals(203, line.getProductId());
    }

    @Test
    public void knowMoreOnTheLimitedOfferTabOpensItsTerms() throws Exception {
        AppRun.Screens screens = new AppRun.Screens();
        openTab("Limited Offer");
        assertTrue(find(shownPage().rvItems, "Hot Honey Tenders") != null);
        screens.record(host);
        AppRun.click(shownPage().tvKnowMore);
        run.run(3_000, null);

        // The terms page: the web view loaded the server's limited-offer terms, a page with text.
        Fragment terms = host.getSupportFragmentManager().findFragmentByTag("StaticPageFragment");
        assertTrue(AppRun.describe(host), terms != null && terms.isVisible());
        screens.record(host);
        android.webkit.WebView web = AppRun.findWeb(terms.getView());
        String url = shadowOf(web).getLastLoadedUrl();
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(url, 200, page.getResponseCode());
        String text = new String(page.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(text, text.contains("Limited-time offers are served"));

        // Its back arrow returns to the menu's Limited Offer tab.
        AppRun.click(terms.getView().findViewById(com.pelrolia.sdk.R.id.iv_back));
        run.run(2_000, null);
        screens.record(host);
        assertTrue(AppRun.describe(host), menu.isVisible() && !terms.isAdded());
        assertTrue(shownPage().tvKnowMore.isShown() && find(shownPage().rvItems, "Hot Honey Tenders") != null);
    }
}
