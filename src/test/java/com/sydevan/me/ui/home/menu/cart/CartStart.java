package com.sydevan.me.ui.home.menu.cart;

import static com.sydevan.me.AppRun.click;
import static com.sydevan.me.AppRun.find;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.hardees.uae.R;

import com.sydevan.gms.map.LatLng;
import com.sydevan.me.AppRun;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.model.Amount;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.sydevan.me.ui.home.location.addlocation.LocationAddressBottomSheet;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;

import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.shared.CartItem;

/** The cart tests' starts and steps: from the launcher, Skip login to the home, products added by the menu's taps, the cart opened. */
public final class CartStart {

    /** From the launcher: Skip login, until the home host is shown. */
    private static void skipLogin(AppRun app) throws Exception {
        app.launch(null);
        app.run(3_000, null);
        click(find(app.current.getWindow().getDecorView(), "Skip login"));
        for (int i = 0; i < 80 && !(app.current instanceof HardeesHomeActivity); i++) app.run(100, null);
        app.run(2_000, null);
    }

    /** From the launcher: Skip login, the location permission screen's No thanks: the home. */
    public static void home(AppRun app) throws Exception {
        skipLogin(app);
        click(app.current.findViewById(R.id.btn_no_thanks));
        app.run(2_000, null);
    }

    /** From the launcher to the home, a pickup store picked by its link (Downtown Dubai, 1002); the host. */
    static HardeesHomeActivity homeWithStore(AppRun app) throws Exception {
        home(app);
        ((HardeesHomeActivity) app.current).onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("foodapp://pickupHome?type=fromStore&countryId=UAE&storeId=1002")));
        app.run(5_000, null);
        return (HardeesHomeActivity) app.current;
    }

    /**
     * On the running home host, the delivery address from the home's location bar: (Current location,) the map's point at
     * Dubai Marina confirmed, Marina Tower 1203 on Al Marsa Street, floor 12 given (the sheet
     * keeps Continue disabled until the building's fields are filled), Continue.
     */
    public static void addDeliveryAddress(AppRun app) throws Exception {
        FragmentActivity host = (FragmentActivity) app.current;
        click(host.findViewById(R.id.rl_select_location));
        app.run(3_000, null);
        // A signed-in user's bar lists the saved addresses first, with Current location; a guest's opens the map at once.
        View current = find(host.findViewById(R.id.fl_full_menu_container), "Current location");
        if (current != null) click(current);
        app.run(3_000, null);
        addressOnTheLocationScreen(app, new LatLng(25.0805, 55.1403), "Marina Tower", "1203", "Al Marsa Street", "12");
    }

    /** On the location screen shown: the map's point confirmed, the address sheet's building, flat, street and floor given, Continue. */
    public static void addressOnTheLocationScreen(AppRun app, LatLng point, String building, String flat, String street, String floor) throws Exception {
        FragmentActivity host = (FragmentActivity) app.current;
        LocationFragment location = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (f instanceof LocationFragment) location = (LocationFragment) f;
        location.map.moveCamera(point, 16f);
        app.run(2_000, null);
        click(host.findViewById(R.id.btn_confirm_location));
        app.run(2_000, null);
        View sheet = ((DialogFragment) location.getChildFragmentManager().findFragmentByTag(LocationAddressBottomSheet.class.getName())).getView();
        ((EditText) sheet.findViewById(R.id.et_building_name)).setText(building);
        ((EditText) sheet.findViewById(R.id.et_flat_no)).setText(flat);
        ((EditText) sheet.findViewById(R.id.et_street_area)).setText(street);
        ((EditText) sheet.findViewById(R.id.et_floor_number)).setText(floor);
        click(sheet.findViewById(R.id.btn_continue));
        app.run(4_000, null);
    }

    /** On the running home host: side menu > Explore menu, each Chicken product opened and added, the cart opened from the menu's cart bar. */
    public static CartFragment openWith(AppRun app, String... products) throws Exception {
        FragmentActivity host = (FragmentActivity) app.current;
        MenuFragment menu = exploreMenu(app, host, "Chicken");
        for (String product : products) addToCart(app, host, menu, product);
        // The cart's count comes back from the database's own threads: waited for in real time.
        View bar = menu.getView().findViewById(R.id.cl_view_cart);
        app.runUntil(bar::isShown, 50, 200);
        click(bar);
        app.run(4_000, null);
        return (CartFragment) host.getSupportFragmentManager().findFragmentByTag("CartFragment");
    }

    /** On the home host: side menu > Explore menu, then the menu's tab of that name. */
    public static MenuFragment exploreMenu(AppRun app, FragmentActivity host, String tab) throws Exception {
        app.openSideMenuRow(host, "Explore menu");
        app.run(3_000, null);
        MenuFragment menu = (MenuFragment) host.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName());
        for (int i = 0; i < menu.tabLayout.getTabCount(); i++) {
            if (tab.contentEquals(menu.tabLayout.getTabAt(i).getText())) click(menu.tabLayout.getTabAt(i).view);
        }
        app.run(3_000, null);
        return menu;
    }

    /** The menu's shown page: the product opened (its detail screen, or the customising screen on the base home) and added to the cart. */
    public static void addToCart(AppRun app, FragmentActivity host, MenuFragment menu, String product) throws Exception {
        for (Fragment page : menu.getChildFragmentManager().getFragments()) {
            if (page.isVisible()) AppRun.tap(app.scrollTo(page.getView().findViewById(R.id.rv_items), product), product);
        }
        app.run(3_000, null);
        click(host.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container).getView().findViewById(R.id.tv_add_to_cart));
        app.run(2_000, null);
    }

    /**
     * On the running home host, a pickup at the Dubai Marina store: the home's location bar (its Current location when
     * it lists saved addresses), the location screen's Pickup tab, Dubai and Dubai Marina picked, Proceed, and In store
     * when the store's drive-thru upsell asks.
     */
    public static void pickupAtDubaiMarina(AppRun app) throws Exception {
        pickupAt(app, 11);
    }

    /** The same at the Dubai store of that area (11 Dubai Marina, 12 Downtown Dubai). */
    public static void pickupAt(AppRun app, int area) throws Exception {
        FragmentActivity host = (FragmentActivity) app.current;
        click(host.findViewById(R.id.rl_select_location));
        app.run(3_000, null);
        View current = find(host.findViewById(R.id.fl_full_menu_container), "Current location");
        if (current != null) click(current);
        app.run(3_000, null);
        pickupOnTheLocationScreen(app, area);
    }

    /** On the location screen shown: its Pickup tab, Dubai and the store of that area picked, Proceed, In store when asked. */
    public static void pickupOnTheLocationScreen(AppRun app, int area) throws Exception {
        FragmentActivity host = (FragmentActivity) app.current;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof LocationFragment)) continue;
            TabLayout tabs = f.getView().findViewById(R.id.tb_delivery_type);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if ("Pickup".contentEquals(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_text)).getText())) click(tabs.getTabAt(i).view);
            }
        }
        app.run(4_000, null);
        Fragment pickup = host.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        ((KFCAutoCompleteView) pickup.getView().findViewById(R.id.et_city_auto)).selectById(1);
        app.run(1_000, null);
        ((KFCAutoCompleteView) pickup.getView().findViewById(R.id.et_store_auto)).selectById(area);
        app.run(1_000, null);
        click(pickup.getView().findViewById(R.id.btn_pickup_proceed));
        app.run(4_000, null);
        for (Fragment f : pickup.isAdded() ? pickup.getChildFragmentManager().getFragments() : new java.util.ArrayList<Fragment>()) {
            if (f instanceof DialogFragment && f.getView().findViewById(R.id.btnInStore) != null) click(f.getView().findViewById(R.id.btnInStore));
        }
        app.run(4_000, null);
    }

    /** Until the cart's check has answered (it comes over the network: waited for in real time). */
    public static void awaitAnswer(AppRun app, CartFragment cart) throws InterruptedException {
        app.runUntil(() -> !cart.isLoading && !cart.canRetry, 300, 200);
    }

    /** The cart's own Place order, once the cart's answer is in (a tap while it validates only shows its progress). */
    public static void placeOrder(AppRun app) throws Exception {
        CartFragment cart = (CartFragment) ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentByTag("CartFragment");
        awaitAnswer(app, cart);
        click(cart.getView().findViewById(R.id.cl_view_cart));
        app.run(3_000, null);
        // The checkout opens on the cart's answer, which comes over the network: waited for in real time.
        app.runUntil(() -> checkout(app).getView().findViewById(R.id.tv_make_payment) != null, 100, 300);
    }

    /** The checkout's later choice: tomorrow's slot at time (e.g. "02:00 PM") in its slot sheet, Proceed. */
    public static void chooseLaterSlot(AppRun app, String time) throws Exception {
        click(swipeTo(app, checkout(app).getView().findViewById(R.id.tv_future)));
        app.run(3_000, null);
        Dialog slots = ShadowDialog.getLatestDialog();
        View slot = AppRun.find(slots.getWindow().getDecorView(), time);
        while (!slot.isClickable()) slot = (View) slot.getParent();
        click(slot);
        app.run(500, null);
        click(slots.findViewById(R.id.tv_future_order_proceed));
        app.run(2_000, null);
    }

    /** The checkout's payment sheet, the given method, Continue. */
    public static void choose(AppRun app, String method) throws Exception {
        Dialog sheet = paymentSheet(app);
        View row = AppRun.find(sheet.getWindow().getDecorView(), method);
        while (!row.isClickable()) row = (View) row.getParent();
        click(row);
        app.run(1_000, null);
        click(sheet.findViewById(R.id.btn_payment));
        app.run(4_000, null);
        // A cash order's status screen opens on the server's answer, which comes over the network: waited for in real time.
        if ("Cash".equals(method)) app.runUntil(() -> AppRun.describe(app.current).contains(" > HardeesOrderStatusFragment"), 300, 200);
    }

    /** The checkout's payment sheet. */
    public static Dialog paymentSheet(AppRun app) throws Exception {
        View pay = checkout(app).getView().findViewById(R.id.tv_make_payment);
        click(pay);
        app.run(2_000, null);
        return ShadowDialog.getLatestDialog();
    }

    /** The user's swipes over the scrolling part that holds the view (the checkout's, a list) until the view shows in the window. */
    public static View swipeTo(AppRun app, View view) throws Exception {
        if (view.getGlobalVisibleRect(new android.graphics.Rect())) return view;
        View scroll = (View) view.getParent();
        while (!scroll.canScrollVertically(1) && !scroll.canScrollVertically(-1)) scroll = (View) scroll.getParent();
        int[] at = new int[2], top = new int[2];
        for (int i = 0; i < 40 && !view.getGlobalVisibleRect(new android.graphics.Rect()); i++) {
            view.getLocationInWindow(at);
            scroll.getLocationInWindow(top);
            scroll.scrollBy(0, (at[1] < top[1] ? -1 : 1) * scroll.getHeight() / 2);
            app.run(100, null);
        }
        return view;
    }

    public static Fragment checkout(AppRun app) {
        return ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
    }

    /** The host leaves (its cart's observers with it) and the cart table is emptied, as for the next test's fresh app. */
    public static void leave(AppRun app) throws Exception {
        if (app.current != null) {
            ((FragmentActivity) app.current).getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
            app.current.finish();
        }
        Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().clearCart()).get();
        app.stop();
    }

    /**
     * Real time passes until the server's subtotal is that one and the list shows the cart table's lines at rest (the
     * stepper's debounce runs in real time, and so do the table's rewrite by the server's answer, under new line ids,
     * and the list's update), as a user waits before the next tap.
     */
    public static void settle(AppRun app, CartFragment cart, float subtotal) throws Exception {
        for (int i = 0; i < 100 && (amount(cart, "SUB_TOTAL") != subtotal || !showsTheTable(cart) || cart.rvCart.isAnimating() || cart.rvCart.hasPendingAdapterUpdates()); i++) {
            Thread.sleep(100);
            app.run(300, null);
        }
        assertEquals(subtotal, amount(cart, "SUB_TOTAL"), 0.001f);
        Thread.sleep(1_000);
        app.run(1_000, null);
    }

    /** Whether the list's lines are the cart table's (by line id). */
    private static boolean showsTheTable(CartFragment cart) throws Exception {
        Set<Integer> table = new HashSet<>(), shown = new HashSet<>();
        ExecutorService reader = Executors.newSingleThreadExecutor();
        try {
            for (CartItem item : reader.submit(() -> DbHelper.getInstance().getCartDao().getCartItems()).get()) table.add(item.getCartId());
        } finally {
            reader.shutdown();
        }
        for (Object row : cart.cartAdapter.getCurrentList()) if (row instanceof CartItem) shown.add(((CartItem) row).getCartId());
        return table.equals(shown);
    }

    public static float amount(CartFragment cart, String code) {
        for (Amount amount : cart.amounts) if (code.equals(amount.getCode())) return amount.getAmount();
        return 0;
    }
}
