/*
 * Feeds the local server's pickup list to StoreOrderUtils.selectStoresForOrder with a fixed device
 * position. It checks which stores come back, in what order, and at which radius the search
 * settled. Setup points the API at the server, saves a config holding only a UAE entry with a
 * chosen time zone, builds the blob client and downloads the pickup list once per test.
 */
package app.shared;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.location.Location;

import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Store;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

/** Choosing a pickup store: the server's pickup list, the stores StoreOrderUtils picks for a device fix. */
@RunWith(RobolectricTestRunner.class)
public class NearestStoreTest {
    private LocalServer server;
    private ArrayList<PickupLocation> pickupList;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AppPreferences.getInstance().setBaseUrl(server.baseUrl());
        AppPreferences.getInstance().setCountry("UAE");
        // the stores open at 00:00 of the store's time zone (the config's timezone): take one where it is not that minute
        String zone = java.time.LocalTime.now(java.time.ZoneId.of("Asia/Dubai")).getHour() == 0
                && java.time.LocalTime.now(java.time.ZoneId.of("Asia/Dubai")).getMinute() == 0 ? "UTC" : "Asia/Dubai";
        ContrySpecificValidation uae = new ContrySpecificValidation();
        uae.setCountry("UAE");
        uae.setTimezone(zone);
        ConfigModel config = new ConfigModel();
        config.setContrySpecificValidation(java.util.Collections.singletonList(uae));
        // Only the country-specific validation is set, so the store hours are judged in this
        // entry's time zone.
        AppPreferences.getInstance().saveConfig(config, "En", true);
        ApiManager.resetInstance();
        ApiManager.getInstance().initBlobClient(server.baseUrl());
        pickupList = new ArrayList<>(ApiManager.getInstance().getPickupLocations(server.baseUrl() + "blob/", "").execute().body());
    }

    /**
     * Resetting ApiManager drops the blob client built against this server's URL before the server
     * stops.
     */
    @After
    public void tearDown() {
        ApiManager.resetInstance();
        server.stop();
    }

    /**
     * Only latitude and longitude matter here; the provider name is arbitrary.
     */
    private static Location at(double lat, double lng) {
        Location location = new Location("test");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    /**
     * Keeps the selector's order, so the asserts check ranking as well as membership.
     */
    private List<Integer> ids(List<Store> stores) {
        List<Integer> ids = new ArrayList<>();
        for (Store store : stores) ids.add(store.getStoreId());
        return ids;
    }

    @Test
    public void theCitysStoresComeNearestFirst() {
        // next to Downtown Dubai (1002): Deira (1003) is about 8 km away, Dubai Marina (1001) about 19 km
        Pair<ArrayList<Store>, Integer> picked = StoreOrderUtils.Companion.selectStoresForOrder(pickupList, 1,
                2, 5, 10, 50, 500, 3, at(25.1980, 55.2750), context, 1, false);

        assertEquals(java.util.Arrays.asList(1002, 1003, 1001), ids(picked.getFirst()));
        // Three stores are asked for, and store 1001 lies about 19 km out. The 2, 5 and 10 km
        // steps hold fewer than three, so the first step holding all of them is 50.
        assertEquals(Integer.valueOf(50), picked.getSecond());
    }

    @Test
    public void theSearchWidensUntilEnoughStoresAreOpen() {
        // near Dubai Marina only that store is within 2 km, so asking for two widens the radius
        Pair<ArrayList<Store>, Integer> one = StoreOrderUtils.Companion.selectStoresForOrder(pickupList, 1,
                2, 30, 60, 100, 500, 1, at(25.0805, 55.1403), context, 1, false);
        Pair<ArrayList<Store>, Integer> two = StoreOrderUtils.Companion.selectStoresForOrder(pickupList, 1,
                2, 30, 60, 100, 500, 2, at(25.0805, 55.1403), context, 1, false);

        // Asking for one store stops at the first 2 km step. Asking for two jumps to 30, the next
        // step, and the nearest store 1001 still comes first.
        assertEquals(Integer.valueOf(2), one.getSecond());
        assertEquals(1, one.getFirst().size());
        assertEquals(Integer.valueOf(30), two.getSecond());
        assertEquals(Integer.valueOf(1001), ids(two.getFirst()).get(0));
    }
}
