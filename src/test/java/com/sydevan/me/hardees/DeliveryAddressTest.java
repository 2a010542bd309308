package com.sydevan.me.hardees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.hardees.uae.R;
import com.sydevan.gms.map.LatLng;
import com.sydevan.me.AppRun;
import com.sydevan.me.data.api.ApiClient;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.home.location.addlocation.LocationAddressBottomSheet;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.menu.cart.CartStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.shared.ApiManager;

/**
 * The delivery address on the map, for a user signed in from the launcher against the local server: the home's location
 * bar and its Current location open the location screen on the country's default point; a point outside the country
 * is refused by the country's fence where the camera stops (the map goes back to the default point, the point never looked up). An address added on the map becomes a saved address and the
 * home's address, as does one picked from the saved ones, and the added one stays among the recent addresses; the cart's
 * Place order without an address opens the location screen, which fills in the point's address, saves it and goes on to the checkout; its Confirm location and choices carry their texts;
 * a pickup store picked through its Pickup comes back to the cart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class DeliveryAddressTest {

    private AppRun run;
    private ApiClient api;
    private HardeesHomeActivity host;

    @Before
    public void signIn() throws Exception {
        run = new AppRun();
        api = ApiManager.getInstance().apiClient;
        host = (HardeesHomeActivity) run.signInByTaps("501234567", "Sam Carter", "sam@example.com");
    }

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void aPointOutsideTheCountryIsRefused() throws Exception {
        LocationFragment location = openTheLocationScreen();
        location.map.moveCamera(new LatLng(23.5880, 58.3829), 16f); // Muscat
        run.run(2_000, null);

        assertEquals(new LatLng(25.2048, 55.2708), location.map.getCameraTarget());
        // refused by the country's fence (its config's enableCountryGeoFence) where the camera stops: never looked up
        assertFalse(String.valueOf(run.server.requests), run.server.requests.stream().anyMatch(r -> r.contains("geocode") && r.contains("23.588")));
        String screen = AppRun.describe(host);
        assertTrue(screen, screen.contains("Downtown Dubai"));
        // Confirm location takes the default point's address, not Muscat
        AppRun.tap(location.getView(), "Confirm location");
        run.run(2_000, null);
        View sheet = ((DialogFragment) location.getChildFragmentManager().findFragmentByTag(LocationAddressBottomSheet.class.getName())).getView();
        assertTrue(((TextView) sheet.findViewById(R.id.tv_address)).getText().toString().startsWith("Downtown Dubai"));
    }

    /** The location screen's point at Dubai Marina confirmed, its address sheet filled with Marina Tower 1203, Al Marsa Street, floor 12 and Continue. */
    private void saveMarinaTower(LocationFragment screen) throws Exception {
        screen.map.moveCamera(new LatLng(25.0805, 55.1403), 16f);
        run.run(2_000, null);
        AppRun.tap(screen.getView(), "Confirm location");
        run.run(2_000, null);
        View sheet = ((DialogFragment) screen.getChildFragmentManager()
                .findFragmentByTag(LocationAddressBottomSheet.class.getName())).getView();
        ((EditText) sheet.findViewById(R.id.et_building_name)).setText("Marina Tower");
        ((EditText) sheet.findViewById(R.id.et_flat_no)).setText("1203");
        ((EditText) sheet.findViewById(R.id.et_street_area)).setText("Al Marsa Street");
        ((EditText) sheet.findViewById(R.id.et_floor_number)).setText("12");
        AppRun.click(sheet.findViewById(R.id.btn_continue));
        run.run(4_000, null);
    }

    /** The home's location bar, the saved-address screen's Current location: the location screen. */
    private LocationFragment openTheLocationScreen() throws Exception {
        AppRun.click(host.findViewById(R.id.rl_select_location));
        run.run(3_000, null);
        AppRun.click(AppRun.find(host.findViewById(R.id.fl_full_menu_container), "Current location"));
        run.run(3_000, null);
        return shownLocationScreen();
    }

    private LocationFragment shownLocationScreen() {
        LocationFragment shown = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (f instanceof LocationFragment) shown = (LocationFragment) f;
        return shown;
    }

    @Test
    public void anAddressAddedOrPickedFromTheHomesLocationBarBecomesTheHomesAddress() throws Exception {
        CartStart.addDeliveryAddress(run);

        List<Address> addresses = api.fetchAddresses().execute().body().getData();
        assertEquals(1, addresses.size());
        assertEquals("Marina Tower", addresses.get(0).getBuildingName());
        assertEquals(25.0805, addresses.get(0).getLatitude(), 1e-6);
        String home = AppRun.describe(host);
        assertTrue(home, home.startsWith("HardeesHomeActivity > HardeesHomeFragment\n") && home.contains("DELIVER TO") && home.contains("Marina Tower"));
        // the map's point was looked up at the maps service without the user's token
        assertTrue(run.server.requests.stream().anyMatch(r -> r.contains("maps/api/geocode")));
        assertFalse(String.valueOf(run.server.tokenRequests), run.server.tokenRequests.stream().anyMatch(r -> r.contains("maps/api")));
        // picked from the saved addresses the location bar lists
        AppRun.click(host.findViewById(R.id.rl_select_location));
        run.run(3_000, null);
        String saved = AppRun.describe(host);
        assertTrue(saved, saved.contains("Saved addresses") && saved.contains("Add new address") && saved.contains("Current location")
                && saved.contains("Delivery") && saved.contains("Pickup") && saved.contains("Dine in")
                && saved.contains("Recent addresses, Home, 1203, Marina Tower")); // the saved list's reload keeps the recent one
        AppRun.click(((androidx.recyclerview.widget.RecyclerView) host.findViewById(R.id.rv_saved_address)).getChildAt(0).findViewById(R.id.cl_address_container));
        run.run(4_000, null);
        home = AppRun.describe(host);
        assertTrue(home, home.startsWith("HardeesHomeActivity > HardeesHomeFragment\n") && home.contains("Marina Tower"));
    }

    @Test
    public void theCartsLocationScreenFillsItsAddressAndConfirmGoesOn() throws Exception {
        AppRun.click(CartStart.openWith(run, "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich").getView().findViewById(R.id.cl_view_cart)); // Place order without an address
        run.run(3_000, null);
        LocationFragment screen = shownLocationScreen();
        screen.map.moveCamera(new LatLng(25.0805, 55.1403), 16f);
        run.run(3_000, null);

        assertEquals("Dubai Marina, Dubai", ((EditText) screen.getView().findViewById(R.id.tv_address)).getText().toString());
        // its choices, each with its text
        int[] choices = {R.id.rb_home, R.id.rb_office, R.id.rb_hotel, R.id.rb_other, R.id.rb_delivery, R.id.rb_pickup, R.id.rb_dine_in};
        String[] texts = {"Home", "Office", "Hotel", "Other", "Delivery", "Pickup", "Dine in"};
        for (int i = 0; i < choices.length; i++) assertEquals(texts[i], ((TextView) screen.getView().findViewById(choices[i])).getText().toString());
        // a tag tapped is the one checked: Office takes Home's place
        AppRun.click(screen.getView().findViewById(R.id.rb_office));
        assertTrue(((RadioButton) screen.getView().findViewById(R.id.rb_office)).isChecked() && !((RadioButton) screen.getView().findViewById(R.id.rb_home)).isChecked());
        saveMarinaTower(screen);
        assertEquals("Marina Tower", api.fetchAddresses().execute().body().getData().get(0).getBuildingName());
        // the location screen has closed and the checkout goes on with the address
        String checkout = AppRun.describe(host);
        assertTrue(checkout, checkout.startsWith("HardeesHomeActivity > HardeesHomeFragment > MenuFragment > MenuListFragment > CartFragment > HardeesCheckOutFragment")
                && checkout.contains("Marina Tower"));
        CartStart.leave(run); // the cart table outlives the test
    }

    @Test
    public void aStorePickedOnTheCartsLocationScreenComesBackToTheCart() throws Exception {
        AppRun.click(CartStart.openWith(run, "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich").getView().findViewById(R.id.cl_view_cart)); // Place order without an address
        run.run(3_000, null);
        CartStart.pickupOnTheLocationScreen(run, 12); // its Pickup, Dubai and Downtown Dubai, Proceed

        String cart = AppRun.describe(host);
        assertTrue(cart, cart.startsWith("HardeesHomeActivity > HardeesHomeFragment > MenuFragment > MenuListFragment > CartFragment\n")
                && cart.contains("PICK UP FROM, DOWNTOWN DUBAI") && cart.trim().endsWith("38, Place order]"));
        CartStart.leave(run); // the cart table outlives the test
    }

    @Test
    public void aCompoundNameChangedOnTheAddressSheetIsSaved() throws Exception {
        CartStart.addDeliveryAddress(run);
        localserver.ServerAddresses.set(run.server, "compoundName", "Green Community"); // saved as a compound unit
        // the saved address's menu, Edit, Confirm location: the sheet shows the compound name
        AppRun.click(host.findViewById(R.id.rl_select_location));
        run.run(3_000, null);
        AppRun.click(((androidx.recyclerview.widget.RecyclerView) host.findViewById(R.id.rv_saved_address)).getChildAt(0).findViewById(R.id.iv_more));
        run.run(300, null);
        AppRun.click(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_address_edit));
        run.run(3_000, null);
        LocationFragment screen = shownLocationScreen();
        AppRun.tap(screen.getView(), "Confirm location");
        run.run(2_000, null);
        View sheet = ((DialogFragment) screen.getChildFragmentManager().findFragmentByTag(LocationAddressBottomSheet.class.getName())).getView();
        EditText compound = sheet.findViewById(R.id.et_compound_name);
        assertEquals("Green Community", compound.getText().toString());
        compound.setText("Palm Gardens");
        AppRun.click(sheet.findViewById(R.id.btn_continue));
        run.run(4_000, null);

        assertEquals("Palm Gardens", api.fetchAddresses().execute().body().getData().get(0).getCompoundName());
        // an address added after the edit is saved as a new one
        CartStart.addDeliveryAddress(run);
        assertEquals(2, api.fetchAddresses().execute().body().getData().size());
    }
}
