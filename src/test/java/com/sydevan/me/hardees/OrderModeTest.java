package com.sydevan.me.hardees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.menu.cart.CartStart;
import com.torlevex.qr.ui.QRCodeReaderView;

import android.Manifest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Executors;

import app.shared.ApiManager;
import app.shared.AppPreferences;
import app.shared.CartItem;

/**
 * The ways to get the food other than delivery, from the location screen's order-mode tabs of a logged-in user
 * against the local server: each tab opens its screen, which lists the server's cities and their stores for that
 * mode; choosing Dubai and its Dubai Marina store (which offers every mode) and proceeding makes that store the
 * saved address of that mode, closes the screen and the home names the mode and the store. Pickup's Use my current
 * location picks the server's store nearest the device; a QR code scanned on the pickup or drive-thru screen, or on the
 * drive-thru screen's map, picks the store the code names for that mode (on the dine-in and carhop maps the home then asks
 * for the table or the car, which the checkout and the order carry); dine-in's store number, typed while scanning, picks its
 * store and the table typed goes with the order; its map
 * (the country's map store selection) lists the stores and its Proceed makes the store picked there the pickup address.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class OrderModeTest {

    private AppRun run;
    private HardeesHomeActivity host;

    @Before
    public void openTheLocationScreen() throws Exception {
        run = new AppRun();
        host = (HardeesHomeActivity) run.signInByTaps("501234567", "Sam Carter", "sam@example.com");
        AppRun.click(host.findViewById(R.id.rl_select_location)); // the home's location bar, its Current location
        run.run(3_000, null);
        AppRun.click(AppRun.find(host.findViewById(R.id.fl_full_menu_container), "Current location"));
        run.run(3_000, null);
    }

    @After
    public void stop() throws Exception {
        CartStart.leave(run); // the cart table outlives the test
    }

    /** Taps the location screen's tab of that name; the screen it opens. */
    private Fragment openTab(String tabName) throws Exception {
        Fragment location = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (f instanceof LocationFragment) location = f;
        TabLayout tabs = location.getView().findViewById(R.id.tb_delivery_type);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (((TextView) tab.getCustomView().findViewById(R.id.tv_tab_text)).getText().toString().equals(tabName)) AppRun.click(tab.view);
        }
        run.run(4_000, null);
        return host.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
    }

    /** Taps the location screen's tab of that name, picks Dubai and Dubai Marina, types the detail the mode asks for (if any), proceeds. */
    private Fragment chooseDubaiMarina(String tabName, String detail) throws Exception {
        Fragment screen = openTab(tabName);
        ((KFCAutoCompleteView) screen.getView().findViewById(R.id.et_city_auto)).selectById(1);
        run.run(1_000, null);
        ((KFCAutoCompleteView) screen.getView().findViewById(R.id.et_store_auto)).selectById(11);
        run.run(1_000, null);
        assertTrue(AppRun.describe(host), AppRun.describe(host).contains("Marina Walk, Dubai Marina, Dubai"));
        if (detail != null) {
            EditText field = screen.getView().findViewById(R.id.tv_delivery_instructions);
            TextInputLayout wrapper = screen.getView().findViewById(R.id.til_delivery_instructions);
            assertTrue("the table field shows its label (its wrapper, where the hint is set, holds it)",
                    wrapper.getEditText() == field && "Table number".contentEquals(wrapper.getHint()));
            AppRun.click(field);
            field.setText(detail);
        }
        AppRun.click(screen.getView().findViewById(R.id.btn_pickup_proceed));
        run.run(4_000, null);
        return screen;
    }

    private void assertHomeShows(String mode, String type, String subType) {
        assertHomeShows(mode, type, subType, 1001, "DUBAI MARINA");
    }

    private void assertHomeShows(String mode, String type, String subType, int storeId, String storeName) {
        Store store = AppPreferences.getInstance().getSavedAddress().getStore();
        assertEquals(storeId, store.getStoreId());
        assertEquals(type, store.getAddressType());
        assertEquals(subType, store.getAddressSubType());
        String home = AppRun.describe(host);
        assertTrue(home, home.startsWith("HardeesHomeActivity > HardeesHomeFragment\n"));
        assertTrue(home, home.contains(mode) && home.contains(storeName));
    }

    @Test
    public void pickupFromAChosenStore() throws Exception {
        Fragment pickup = chooseDubaiMarina("Pickup", null);
        // the store also offers drive-thru: its upsell asks, and the user stays with picking up in store
        for (Fragment f : pickup.getChildFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView().findViewById(R.id.btnInStore) != null) AppRun.click(f.getView().findViewById(R.id.btnInStore));
        }
        run.run(4_000, null);

        assertHomeShows("PICK UP FROM", "PICKUP", "STORE");
    }

    @Test
    public void driveThruAtAChosenStore() throws Exception {
        chooseDubaiMarina("Drive-thru", null);

        assertHomeShows("DRIVE-THRU", "DRIVETHRU", "DRIVETHRU");
    }

    @Test
    public void dineInAtATable() throws Exception {
        chooseDubaiMarina("Dine-in", "12");

        assertHomeShows("DINE IN", "DINEIN", "DINEIN");
        assertEquals(Long.valueOf(12), AppPreferences.getInstance().getSavedAddress().getStore().getDineInTableNo());
    }

    @Test
    public void carhopNeedsTheCarsDetails() throws Exception {
        Fragment carhop = chooseDubaiMarina("Carhop", null);
        assertTrue(AppRun.describe(host), carhop.isAdded() && AppRun.describe(host).contains("Please enter your car details"));

        // the car field, below the window, labelled: reached by swiping the screen up, tapped and typed into
        EditText car = carhop.getView().findViewById(R.id.tv_delivery_instructions);
        assertEquals("Car plate and colour", String.valueOf(car.getHint()));
        AppRun.click(CartStart.swipeTo(run, car));
        car.setText("White Patrol A 12345");
        // swiped back down to Proceed
        AppRun.click(CartStart.swipeTo(run, carhop.getView().findViewById(R.id.btn_pickup_proceed)));
        run.run(4_000, null);

        assertHomeShows("CARHOP", "PICKUP", "CARHOP");
        assertEquals("White Patrol A 12345", AppPreferences.getInstance().getSavedAddress().getStore().getDeliveryInstructions());
    }

    /** The device has granted location and is at that point (AppRun.deviceAt). */
    private void theDeviceIsAt(double latitude, double longitude) throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        AppRun.deviceAt(host, latitude, longitude);
    }

    @Test
    public void pickupFromTheStoreNearestTheDevice() throws Exception {
        theDeviceIsAt(25.2530, 55.3300); // Deira
        Fragment pickup = openTab("Pickup");

        AppRun.click(pickup.getView().findViewById(R.id.btn_use_my_current_location));
        run.run(3_000, null);
        assertEquals("Dubai", ((KFCAutoCompleteView) pickup.getView().findViewById(R.id.et_city_auto)).getSelectedText());
        assertEquals("Deira City Centre", ((KFCAutoCompleteView) pickup.getView().findViewById(R.id.et_store_auto)).getSelectedText());
        AppRun.click(pickup.getView().findViewById(R.id.btn_pickup_proceed));
        run.run(4_000, null);
        for (Fragment f : pickup.isAdded() ? pickup.getChildFragmentManager().getFragments() : new java.util.ArrayList<Fragment>()) {
            if (f instanceof DialogFragment && f.getView().findViewById(R.id.btnInStore) != null) AppRun.click(f.getView().findViewById(R.id.btnInStore));
        }
        run.run(4_000, null);

        assertEquals(1003, AppPreferences.getInstance().getSavedAddress().getStore().getStoreId());
        String home = AppRun.describe(host);
        assertTrue(home, home.startsWith("HardeesHomeActivity > HardeesHomeFragment\n") && home.contains("PICK UP FROM") && home.contains("DEIRA CITY CENTRE"));
    }

    @Test
    public void pickupFromAStoreChosenOnTheMap() throws Exception {
        Fragment pickup = openTab("Pickup");
        View mapSwitch = pickup.getView().findViewById(R.id.mapViewContainer);
        assertTrue("the country's map store selection shows the map switch", mapSwitch.isShown());
        AppRun.click(mapSwitch);
        run.run(4_000, null);
        // without the device's location the map lists every store of the server (its cards' strip swiped to the end)
        Fragment storeMap = pickup.getChildFragmentManager().findFragmentByTag("StoreMapFragment");
        RecyclerView cards = storeMap.getView().findViewById(R.id.rv_stores);
        cards.scrollBy(10_000, 0);
        run.run(500, null);
        String map = AppRun.describe(host);
        assertTrue(map, map.contains("StoreMapFragment") && map.contains("Abu Dhabi Corniche"));
        cards.scrollBy(-10_000, 0);
        run.run(500, null);
        AppRun.click(AppRun.find(storeMap.getView(), "Select")); // the first row: Dubai Marina
        run.run(2_000, null);
        AppRun.click(AppRun.find(storeMap.getView(), "Proceed"));
        run.run(4_000, null);

        assertHomeShows("PICK UP FROM", "PICKUP", "STORE");
    }

    @Test
    public void thePickupMapsNearestStoresAreMeasuredFromTheDevice() throws Exception {
        theDeviceIsAt(25.0693, 55.1413); // Jumeirah Lake Towers
        Fragment pickup = openTab("Pickup");
        AppRun.click(pickup.getView().findViewById(R.id.mapViewContainer));
        run.run(4_000, null);

        // the map's stores are measured from the device: Dubai Marina next to it, Downtown Dubai across the city
        String map = AppRun.describe(host);
        assertTrue(map, map.contains("StoreMapFragment") && map.contains("Marina Walk, Dubai Marina, Dubai, 1.2 km away")
                && map.contains("Sheikh Mohammed bin Rashid Blvd, Downtown, Dubai, 19.5 km away"));
        // their hours (kept in UTC) in the UAE's time
        assertTrue(map, map.contains("Dubai, 1.2 km away, Opening hours, Open ., 12:00 AM - 11:59 PM"));
    }

    /** Taps the screen's Scan QR (the country's map store selection offers it) and hands its scanner the store's code (Dubai Marina's: 1001). */
    private void scanStoresCode(Fragment screen, int scanQr, int reader, String storeCode) throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        View scan = screen.getView().findViewById(scanQr);
        assertTrue(AppRun.describe(host), scan.isShown());
        AppRun.click(scan);
        run.run(1_000, null);

        // The camera is a device: its decoder hands the scanner the text of the store's counter code.
        ((QRCodeReaderView) screen.getView().findViewById(reader))
                .onCodeDecoded("https://store.example/qr?storeCode=" + storeCode + "&status=Valid&brand=brandapp&country=UAE");
        run.run(4_000, null);
    }

    @Test
    public void pickupAtTheStoreWhoseQrCodeIsScanned() throws Exception {
        scanStoresCode(openTab("Pickup"), R.id.frame_use_scan_qr, R.id.qr_code_view, "1001");

        assertHomeShows("PICK UP FROM", "PICKUP", "STORE");
        assertEquals(0, host.getSupportFragmentManager().getBackStackEntryCount()); // no screen left under the home
    }

    @Test
    public void driveThruAtTheStoreWhoseQrCodeIsScanned() throws Exception {
        // Deira City Centre offers drive-thru (and no dine-in)
        scanStoresCode(openTab("Drive-thru"), R.id.frame_use_scan_qr, R.id.qr_code_view, "1003");

        assertHomeShows("DRIVE-THRU", "DRIVETHRU", "DRIVETHRU", 1003, "DEIRA CITY CENTRE");
        // as after a listed store, no screen is left under the home, whose Back asks to press again to exit
        assertEquals(0, host.getSupportFragmentManager().getBackStackEntryCount());
        host.onBackPressed();
        assertEquals("Press back again to exit", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Opens the tab's screen, switches it to its map and scans Dubai Marina's code with the map's Scan QR. */
    private void scanDubaiMarinasCodeOnTheMap(String tabName) throws Exception {
        Fragment screen = openTab(tabName);
        AppRun.click(screen.getView().findViewById(R.id.mapViewContainer));
        run.run(4_000, null);
        scanStoresCode(screen.getChildFragmentManager().findFragmentByTag("StoreMapFragment"), R.id.scan_qr, R.id.qr_reader_view, "1001");
    }

    @Test
    public void driveThruAtTheStoreWhoseQrCodeIsScannedOnTheMap() throws Exception {
        scanDubaiMarinasCodeOnTheMap("Drive-thru");

        assertHomeShows("DRIVE-THRU", "DRIVETHRU", "DRIVETHRU");
    }

    /** The table/car sheet the home shows for the scanned store: the detail typed, Proceed. */
    private void answerTheHomesSheet(String detail) throws Exception {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(sheet), sheet.isShowing() && AppRun.find(sheet.getWindow().getDecorView(), "Dubai Marina") != null);
        ((EditText) sheet.findViewById(R.id.et_carhop)).setText(detail);
        AppRun.click(sheet.findViewById(R.id.btn_proceed));
        run.run(4_000, null);
    }

    /** The products added from the menu, the cart's Place order; the checkout's texts. */
    private String openTheCheckout(String... products) throws Exception {
        AppRun.click(CartStart.openWith(run, products).getView().findViewById(R.id.cl_view_cart));
        run.run(3_000, null);
        return AppRun.describe(host);
    }

    /** The checkout's payment sheet, Cash, Continue: the order the server took. */
    private OrderInfo payWithCash() throws Exception {
        View pay = host.findViewById(R.id.tv_make_payment);
        AppRun.click(pay);
        run.run(2_000, null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        View cash = AppRun.find(sheet.getWindow().getDecorView(), "Cash");
        while (!cash.isClickable()) cash = (View) cash.getParent();
        AppRun.click(cash);
        run.run(1_000, null);
        AppRun.click(sheet.findViewById(R.id.btn_payment));
        run.run(4_000, null);
        return ApiManager.getInstance().getOrderList(1, 0, 0).execute().body().getData().getOrderList().get(0);
    }

    @Test
    public void dineInAtATableOfTheStoreWhoseQrCodeIsScannedOnTheMap() throws Exception {
        scanDubaiMarinasCodeOnTheMap("Dine-in");
        answerTheHomesSheet("7");

        assertHomeShows("DINE IN", "DINEIN", "DINEIN");
        assertEquals(0, host.getSupportFragmentManager().getBackStackEntryCount());
        String checkout = openTheCheckout("Chicken Tenders 3 pcs", "Spicy Chicken Sandwich");
        assertTrue(checkout, checkout.contains("Dine-in details") && checkout.contains("Serving order to, 7"));
        OrderInfo order = payWithCash();
        assertEquals("DINEIN", order.getOrderType());
        assertEquals("7", order.getDeliveryInstructions());
        String status = AppRun.describe(host);
        assertTrue(status, status.contains("HardeesOrderStatusFragment") && status.contains("Serving order to table, 7"));
    }

    /** Types the number into the dine-in screen's store-number field and taps its Submit. */
    private void submitStoreNumber(Fragment dineIn, String number) throws Exception {
        ((EditText) dineIn.getView().findViewById(R.id.et_manual_store)).setText(number);
        AppRun.click(dineIn.getView().findViewById(R.id.tv_manual_submit));
        run.run(1_000, null);
    }

    @Test
    public void dineInAtATableOfTheStoreWhoseNumberIsTyped() throws Exception {
        AppRun.Screens screens = new AppRun.Screens();
        Fragment dineIn = openTab("Dine-in");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppRun.click(dineIn.getView().findViewById(R.id.frame_use_scan_qr));
        run.run(1_000, null);
        screens.record(host); // scanning: the store-number field, no city, store or table fields
        assertTrue(AppRun.describe(host), !dineIn.getView().findViewById(R.id.et_city_auto).isShown()
                && !dineIn.getView().findViewById(R.id.tv_delivery_instructions).isShown());
        AppRun.click(dineIn.getView().findViewById(R.id.et_manual_store));
        run.run(1_000, null);
        screens.record(host); // the manual entry: the field with the lists and the table field

        submitStoreNumber(dineIn, "9999"); // no such store: the unavailable dialog, then Change empties the field
        Dialog unavailable = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(unavailable.getWindow().getDecorView()), unavailable.isShowing()
                && AppRun.texts(unavailable.getWindow().getDecorView()).contains("Store unavailable"));
        AppRun.click(unavailable.findViewById(R.id.btn_select_store));
        AppRun.click(dineIn.getView().findViewById(R.id.tv_manual_submit));
        run.run(500, null);
        submitStoreNumber(dineIn, "1001");
        screens.record(host);
        assertTrue(AppRun.describe(host), AppRun.describe(host).contains("Dubai Marina, Marina Walk, Dubai Marina, Dubai"));
        EditText table = dineIn.getView().findViewById(R.id.tv_delivery_instructions);
        AppRun.click(table);
        table.setText("9");
        AppRun.click(dineIn.getView().findViewById(R.id.btn_pickup_proceed));
        run.run(4_000, null);

        assertHomeShows("DINE IN", "DINEIN", "DINEIN");
        openTheCheckout("Chicken Tenders 3 pcs");
        OrderInfo order = payWithCash();
        assertEquals("DINEIN", order.getOrderType());
        assertEquals(1001, order.getStore().getStoreId());
        assertEquals("9", order.getDeliveryInstructions());
    }

    @Test
    public void aPickupOrdersStatusShowsTheStoresPickUpAddress() throws Exception {
        run.server.setStatusStepMillis(50); // the order is soon collected: My orders offers its Reorder
        pickupAtTheStoreWhoseQrCodeIsScanned();
        openTheCheckout("Chicken Tenders 3 pcs", "Spicy Chicken Sandwich");
        OrderInfo order = payWithCash();
        assertEquals("PICKUP", order.getOrderType());
        assertEquals("STORE", order.getAddress().getAddressType());
        String status = AppRun.describe(host);
        assertTrue(status, status.contains("HardeesOrderStatusFragment") && status.contains("Pick up address")
                && status.contains("Dubai Marina") && status.contains("Marina Walk, Dubai Marina, Dubai"));
        // The store's hours (kept in UTC) in the UAE's time.
        assertTrue(status, status.contains("Open 12:00 AM - 11:59 PM"));

        // its Reorder in My orders fills the cart with both lines again
        run.openSideMenuRow(host, "My orders");
        run.run(3_000, null);
        AppRun.click(AppRun.find(((RecyclerView) host.findViewById(R.id.rv_order_list)).getChildAt(0), "Reorder"));
        run.run(4_000, null);
        List<CartItem> lines = Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().getCartItems()).get();
        String cart = AppRun.describe(host);
        assertTrue(cart, cart.contains("CartFragment") && lines.size() == 2);
        for (CartItem line : lines) assertEquals(1, line.getQuantity());
        assertTrue(cart, lines.get(0).getProductName().equals("Chicken Tenders 3 pcs") && lines.get(1).getProductName().equals("Spicy Chicken Sandwich"));
    }

    @Test
    public void carhopWithTheCarOfTheStoreWhoseQrCodeIsScannedOnTheMap() throws Exception {
        scanDubaiMarinasCodeOnTheMap("Carhop");
        answerTheHomesSheet("White Patrol A 12345");

        assertHomeShows("CARHOP", "PICKUP", "CARHOP");
        String checkout = openTheCheckout("Chicken Tenders 3 pcs", "Spicy Chicken Sandwich");
        assertTrue(checkout, checkout.contains("Carhop details") && checkout.contains("Serving order to vehicle, White Patrol A 12345"));
        OrderInfo order = payWithCash();
        assertEquals("PICKUP", order.getOrderType());
        assertEquals("CARHOP", order.getAddress().getAddressType());
        assertEquals("White Patrol A 12345", order.getDeliveryInstructions());
        String status = AppRun.describe(host);
        assertTrue(status, status.contains("HardeesOrderStatusFragment") && status.contains("Carhop details") && status.contains("Serving order to vehicle, White Patrol A 12345"));
    }

    @Test
    public void theHomesLocationBarOpensAfterAPickup() throws Exception {
        Fragment pickup = chooseDubaiMarina("Pickup", null);
        for (Fragment f : pickup.isAdded() ? pickup.getChildFragmentManager().getFragments() : new java.util.ArrayList<Fragment>()) {
            if (f instanceof DialogFragment && f.getView().findViewById(R.id.btnInStore) != null) AppRun.click(f.getView().findViewById(R.id.btnInStore));
        }
        run.run(4_000, null);
        assertHomeShows("PICK UP FROM", "PICKUP", "STORE");
        AppRun.click(host.findViewById(R.id.rl_select_location));
        run.run(3_000, null);

        // the store kept for the pickup is not among the user's saved addresses
        String saved = AppRun.describe(host);
        assertTrue(saved, saved.contains("HardeesSavedAddressFragment") && saved.contains("Current location"));
        assertEquals(0, ((RecyclerView) host.findViewById(R.id.rv_saved_address)).getAdapter().getItemCount());
    }

    @Test
    public void aDriveThruOrdersStatusShowsItsStore() throws Exception {
        Fragment driveThru = openTab("Drive-thru");
        ((KFCAutoCompleteView) driveThru.getView().findViewById(R.id.et_city_auto)).selectById(1);
        run.run(1_000, null);
        ((KFCAutoCompleteView) driveThru.getView().findViewById(R.id.et_store_auto)).selectById(13);
        run.run(1_000, null);
        AppRun.click(driveThru.getView().findViewById(R.id.btn_pickup_proceed));
        run.run(4_000, null);
        String checkout = openTheCheckout("Chicken Tenders 3 pcs", "Spicy Chicken Sandwich");
        // a drive-thru has no delivery fee: the cart's 38 AED is the total
        assertTrue(checkout, checkout.contains("Subtotal, 38 AED, Delivery fee, 0 AED, Total, 38 AED"));
        assertEquals("DRIVETHRU", payWithCash().getOrderType());

        String status = AppRun.describe(host);
        assertTrue(status, status.contains("HardeesOrderStatusFragment") && status.contains("Drive thru store") && status.contains("Deira City Centre"));
    }

    @Test
    public void aCodeScannedOnTheDineInMapOfAStoreWithoutDineInIsRefused() throws Exception {
        Fragment dineIn = openTab("Dine-in");
        AppRun.click(dineIn.getView().findViewById(R.id.mapViewContainer));
        run.run(4_000, null);
        Fragment map = dineIn.getChildFragmentManager().findFragmentByTag("StoreMapFragment");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppRun.click(map.getView().findViewById(R.id.scan_qr));
        run.run(1_000, null);
        // Deira City Centre offers drive-thru and carhop but no dine-in
        ((QRCodeReaderView) map.getView().findViewById(R.id.qr_reader_view))
                .onCodeDecoded("https://store.example/qr?storeCode=1003&status=Valid&brand=brandapp&country=UAE");
        run.run(4_000, null);

        assertEquals("This store does not offer this service", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("no table sheet", sheet == null || !sheet.isShowing());
        assertEquals(null, AppPreferences.getInstance().getSavedAddress());
    }
}
