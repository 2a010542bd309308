package com.sydevan.me.hardees;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.sydevan.me.AppRun;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Links the home host opens (a notification's or a web page's): order history and track order list the signed-in
 * user's order, a product link opens the menu at the product, a store's pickup link makes the store the pickup address.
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
}
