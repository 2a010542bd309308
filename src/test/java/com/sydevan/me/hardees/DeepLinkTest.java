package com.sydevan.me.hardees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.clevertap.android.sdk.displayunits.model.CleverTapDisplayUnit;
import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.CartStart;

import java.util.ArrayList;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Links the home host opens (a notification's or a web page's): order history and track order list the signed-in
 * user's order, a product link opens the menu at the product, a store's pickup link makes the store the pickup address,
 * a customize link opens the product's customisation, a cart link applies its coupon; a CleverTap message opens its link.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class DeepLinkTest {

    private static String open(AppRun run, HardeesHomeActivity host, String link) throws Exception {
        host.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        run.run(3_000, null);
        String screen = AppRun.describe(host);
        host.onBackPressed();
        run.run(1_000, null);
        return screen;
    }

    @Test
    public void linksOpenTheOrdersAndAProduct() throws Exception {
        AppRun run = new AppRun();
        HardeesHomeActivity host = DeliveredOrder.homeWithDeliveredOrder(run);

        String history = open(run, host, "foodapp://orderhistory");
        assertTrue(history, history.contains("OrderHistoryScreen") && history.contains("Chicken Tenders 3 pcs"));
        String track = open(run, host, "foodapp://trackorder");
        assertTrue(track, track.contains("OrderHistoryScreen") && track.contains("Chicken Tenders 3 pcs"));
        String product = open(run, host, "foodapp://product?submenuId=2&productId=201");
        assertTrue(product, product.contains("MenuListFragment") && product.contains("Chicken Tenders 3 pcs"));
    }

    @Test
    public void aStoresPickupLinkMakesItThePickupStore() throws Exception {
        AppRun run = new AppRun();
        HardeesHomeActivity host = DeliveredOrder.homeWithDeliveredOrder(run);

        // The link a store's QR code carries (the country's enableQRStore is on).
        String home = open(run, host, "foodapp://pickupHome?type=fromStore&countryId=UAE&storeId=1002");
        assertTrue(home, home.contains("PICK UP FROM") && home.contains("DOWNTOWN DUBAI"));
    }

    @Test
    public void aCustomizeLinkOpensTheProductsCustomisationForAGuest() throws Exception {
        // From the launcher: Skip login, "No thanks" to the location prompt; no store picked.
        AppRun run = new AppRun();
        run.launch(null);
        run.run(3_000, null);
        AppRun.click(run.current.findViewById(R.id.tv_skip_login));
        for (int i = 0; i < 30 && !(run.current instanceof HardeesHomeActivity); i++) run.run(200, null);
        AppRun.click(run.current.findViewById(R.id.btn_no_thanks));
        run.run(5_000, null);

        String customize = open(run, (HardeesHomeActivity) run.current, "foodapp://customize?submenuId=2&productId=202");
        assertTrue(customize, customize.contains("MenuItemDetailFragment") && customize.contains("Spicy Chicken Sandwich"));
    }

    @Test
    public void aCartLinkAppliesItsCoupon() throws Exception {
        AppRun run = new AppRun();
        HardeesHomeActivity host = DeliveredOrder.homeWithDeliveredOrder(run);
        run.current = host;
        try {
            CartFragment first = CartStart.openWith(run, "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich");
            // Its check answered before the link: a later answer without the deal would clear the link's coupon.
            CartStart.awaitAnswer(run, first);
            host.onBackPressed();
            run.run(1_000, null);

            host.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("foodapp://cart?autoApplyCoupon=FLAT5")));
            run.run(5_000, null);
            CartFragment cart = (CartFragment) host.getSupportFragmentManager().findFragmentByTag("CartFragment");
            // The coupon's answer comes over the network: waited for in real time.
            run.runUntil(() -> CartStart.amount(cart, "DISCOUNT") != 0, 50, 300);
            assertEquals(5f, CartStart.amount(cart, "DISCOUNT"), 0.001f);
        } finally {
            CartStart.leave(run);
        }
    }

    @Test
    public void aCleverTapMessageShowsOnTheHomeAndItsTapOpensItsLink() throws Exception {
        AppRun run = new AppRun();
        HardeesHomeActivity host = DeliveredOrder.homeWithDeliveredOrder(run);
        ArrayList<CleverTapDisplayUnit> units = new ArrayList<>();
        units.add(CleverTapDisplayUnit.toDisplayUnit(new JSONObject().put("wzrk_id", "sides-1").put("type", "custom-key-value")
                .put("custom_kv", new JSONObject().put("Toast", "{\"title\": \"Sides day\", \"message\": \"Fries on us\", "
                        + "\"cta\": \"foodapp://submenu?submenuId=3\", \"timeinterval\": 30}"))));

        host.onDisplayUnitsLoaded(units); // as the engagement SDK hands its display units to the host
        run.run(2_000, null);
        String message = AppRun.describe(host);
        assertTrue(message, message.contains("Sides day") && message.contains("Fries on us"));
        AppRun.click(host.findViewById(R.id.top_nd_msg_view));
        run.run(3_000, null);
        String screen = AppRun.describe(host);
        assertTrue(screen, screen.contains("MenuListFragment") && screen.contains("Fries") && !screen.contains("Fries on us"));
    }
}
