/*
 * Reads one country's fence from the local server's countries.json and checks GeoUtils.isInside on
 * it: one point is expected inside, one outside, and any point outside an empty fence. fenceOf
 * scans every entry whose country matches and appends its points in file order, passing each
 * pair's first value to LatLng first.
 */
package app.shared;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydevan.gms.map.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GeoUtilsTest {

    private static List<LatLng> fenceOf(String country) throws IOException {
        List<LatLng> fence = new ArrayList<>();
        // The path is relative to the JVM's working directory, so it resolves only when the tests
        // run from the directory that holds stubs.
        try (FileReader reader = new FileReader("stubs/localserver/data/countries.json")) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                JsonObject entry = element.getAsJsonObject();
                // A country with no entry gives an empty list, which the last assert expects
                // isInside to treat as outside.
                if (country.equals(entry.get("country").getAsString())) {
                    for (JsonElement point : entry.getAsJsonArray("countryGeoFenceCoords")) {
                        JsonArray pair = point.getAsJsonArray();
                        fence.add(new LatLng(pair.get(0).getAsDouble(), pair.get(1).getAsDouble()));
                    }
                }
            }
        }
        return fence;
    }

    @Test
    public void pointInTheCountryIsInsideItsFenceAndAPointAbroadIsNot() throws IOException {
        List<LatLng> fence = fenceOf("UAE");

        assertTrue(GeoUtils.isInside(new LatLng(25.2048, 55.2708), fence, true));
        assertFalse(GeoUtils.isInside(new LatLng(25.2854, 51.5310), fence, true));
        assertFalse(GeoUtils.isInside(new LatLng(25.2048, 55.2708), new ArrayList<>(), true));
    }
}
