package com.sydevan.me.hardees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.shared.ApiManager;
import app.shared.AppPreferences;

/**
 * The delivery address on the map, from the home host of a logged-in user against the local server: the location
 * screen opens on the country's default point; a point in the country becomes a saved address that the home shows;
 * a point outside the country is refused (the map goes back to the default point).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class DeliveryAddressTest {

    private AppRun run;
    private ApiClient api;
    private HardeesHomeActivity host;
    private LocationFragment location;

    @Before
    public void openTheLocationScreen() throws Exception {
        run = new AppRun();
        AppPreferences.getInstance().setBlobStorageApi(run.server.baseUrl() + "blob/");
        ApiManager.getInstance().initBlobClient(run.server.baseUrl() + "blob/");
        api = ApiManager.getInstance().apiClient;
        // The splash keeps the server's config for the picked country; the user logs in by phone and OTP.
        AppPreferences.getInstance().setCountry("UAE");
        run.signIn();
        host = (HardeesHomeActivity) run.start(new Intent(RuntimeEnvironment.getApplication(), HardeesHomeActivity.class));
        run.run(3_000, null);
        if (host.findViewById(R.id.btn_no_thanks) != null) host.findViewById(R.id.btn_no_thanks).performClick();
        run.run(2_000, null);
        host.navigateTo("location-delivery");
        run.run(3_000, null);
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof LocationFragment) location = (LocationFragment) f;
        }
    }

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void aPointOnTheMapBecomesTheSavedAddressTheHomeShows() throws Exception {
        location.map.moveCamera(new LatLng(25.0805, 55.1403), 16f);
        run.run(2_000, null);
        host.findViewById(R.id.btn_confirm_location).performClick();
        run.run(2_000, null);
        View sheet = ((DialogFragment) location.getChildFragmentManager()
                .findFragmentByTag(LocationAddressBottomSheet.class.getName())).getView();
        ((EditText) sheet.findViewById(R.id.et_building_name)).setText("Marina Tower");
        ((EditText) sheet.findViewById(R.id.et_flat_no)).setText("1203");
        sheet.findViewById(R.id.btn_continue).performClick();
        run.run(4_000, null);

        List<Address> saved = api.fetchAddresses().execute().body().getData();
        assertEquals(1, saved.size());
        assertEquals("Marina Tower", saved.get(0).getBuildingName());
        assertEquals(25.0805, saved.get(0).getLatitude(), 1e-6);
        String screen = AppRun.describe(host);
        assertTrue(screen, !screen.contains("LocationFragment") && screen.contains("DELIVER TO") && screen.contains("Marina Tower"));
    }

    @Test
    public void aPointOutsideTheCountryIsRefused() throws Exception {
        location.map.moveCamera(new LatLng(23.5880, 58.3829), 16f);
        run.run(2_000, null);

        assertEquals(new LatLng(25.2048, 55.2708), location.map.getCameraTarget());
        String screen = AppRun.describe(host);
        assertTrue(screen, screen.contains("Downtown Dubai"));
    }
}
