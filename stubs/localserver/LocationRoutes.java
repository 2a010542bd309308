// Part of the local stand-in for the app's backend: location-service (nearest store, location
// validation, pickup lists, store detail) and reverse geocoding in Google's geocoding JSON shape.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class LocationRoutes {
    private LocationRoutes() {
    }

    static void install(LocalServer s) {
        s.route("GET", "location-service/v3/store/nearest", c -> {
            double lat = c.qDouble("lat"), lng = c.qDouble("lng");
            JsonObject store = nearest(c.server.data, lat, lng, null);
            JsonObject res = new JsonObject();
            for (String f : new String[]{"cityId", "areaId", "storeId"}) res.add(f, store.get(f));
            c.ok(res);
        });
        s.route("GET", "location-service/v3/store/detail", c -> {
            String id = c.q("storeId") != null ? c.q("storeId") : c.q("sdmStoreNo");
            JsonObject store = null;
            try {
                store = c.server.data.store(Integer.parseInt(id));
            } catch (RuntimeException ignored) {
                // not a number: no such store
            }
            if (store == null) throw new Call.Fail(400, "STORE_NOT_FOUND", "This store was not found");
            // a store asked for with a service (a scanned code's or a link's type: driveThru, DineIn, carhop) must offer it
            if (c.q("type") != null && !Data.offers(store, c.q("type"))) {
                throw new Call.Fail(409, "SERVICE_UNAVAILABLE", "This store does not offer this service");
            }
            c.ok(Data.storeView(store, c.q("type"), null, null));
        });
        s.route("GET", "location-service/v3/location/validate", LocationRoutes::validate);
        s.route("GET", "location-service/v3/location/pickup", c -> c.ok(pickupList(c.server.data, c.qDouble("lat"), c.qDouble("lng"), UserRoutes.country(c))));
        s.route("GET", "maps/api/geocode/json", LocationRoutes::geocode);
        s.route("GET", "maps/api/place/autocomplete/json", LocationRoutes::placeAutocomplete);
        s.route("GET", "maps/api/place/details/json", LocationRoutes::placeDetails);
    }

    /** The country holding the point; 409 (not served here) when none does. */
    static JsonObject countryOf(Data d, double lat, double lng) {
        JsonObject country = d.countryAt(lat, lng);
        if (country == null) throw new Call.Fail(409, "LOCATION_NOT_SERVED", "We are not available at this location");
        return country;
    }

    /** The nearest active store of the point's country offering the order type (any when null). */
    static JsonObject nearest(Data d, double lat, double lng, String orderType) {
        String code = countryOf(d, lat, lng).get("country").getAsString();
        JsonObject best = null;
        for (JsonObject s : d.storeList()) {
            if (s.get("country").getAsString().equals(code) && s.get("active").getAsInt() == 1
                    && (orderType == null || Data.offers(s, orderType))
                    && (best == null || Data.km(s, lat, lng) < Data.km(best, lat, lng))) best = s;
        }
        if (best == null) throw new Call.Fail(409, "LOCATION_NOT_SERVED", "No store offers this service near you");
        return best;
    }

    /** The nearest store that delivers to the point, within its delivery radius. */
    static JsonObject deliveringStore(Data d, double lat, double lng) {
        JsonObject store = nearest(d, lat, lng, "DELIVERY");
        if (Data.km(store, lat, lng) > store.get("deliveryRadiusKm").getAsDouble()) {
            throw new Call.Fail(409, "LOCATION_NOT_SERVED", "Sorry, we do not deliver to this location yet");
        }
        return store;
    }

    private static void validate(Call c) throws java.io.IOException {
        Data d = c.server.data;
        double lat = c.qDouble("lat"), lng = c.qDouble("lng");
        String type = c.q("addressSubType");
        if (type == null || type.equalsIgnoreCase("PICKUP")) type = c.q("storeId") != null ? "STORE" : "DELIVERY";
        type = type.toUpperCase(Locale.ROOT);
        JsonObject store;
        int storeId = c.qInt("storeId", 0);
        if (storeId > 0) {
            store = d.store(storeId);
            if (store == null) throw new Call.Fail(400, "STORE_NOT_FOUND", "This store was not found");
            if (!Data.offers(store, type)) throw new Call.Fail(409, "SERVICE_UNAVAILABLE", "This store does not offer this service");
            if (type.equals("DELIVERY")) deliveringStore(d, lat, lng);
        } else {
            store = type.equals("DELIVERY") ? deliveringStore(d, lat, lng) : nearest(d, lat, lng, type);
        }
        JsonObject res = new JsonObject();
        res.add("menuId", store.get("menuId"));
        res.add("menuTempId", store.get("menuTempId"));
        res.add("home_version", store.get("homeVersion"));
        res.add("store", Data.storeView(store, type, lat, lng));
        res.addProperty("menuChangeType", 0);
        c.ok(res);
    }

    /** The country's stores grouped by city, each city's stores and the cities sorted by distance. */
    static List<JsonObject> pickupList(Data d, Double lat, Double lng, String fallbackCountry) {
        JsonObject at = lat == null ? null : d.countryAt(lat, lng);
        String code = at != null ? at.get("country").getAsString() : fallbackCountry;
        Map<Integer, JsonObject> cities = new LinkedHashMap<>();
        for (JsonElement e : d.stores.getAsJsonArray("cities")) {
            JsonObject city = e.getAsJsonObject().deepCopy();
            if (!city.get("countryId").getAsString().equals(code)) continue;
            city.add("store", new JsonArray());
            cities.put(city.get("cityId").getAsInt(), city);
        }
        List<JsonObject> stores = d.storeList();
        if (lat != null) stores.sort(Comparator.comparingDouble(s -> Data.km(s, lat, lng)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : stores) {
            JsonObject city = cities.get(s.get("cityId").getAsInt());
            if (city == null || s.get("active").getAsInt() != 1) continue;
            city.getAsJsonArray("store").add(Data.storeView(s, "STORE", lat, lng));
            if (!out.contains(city)) out.add(city);
        }
        return out;
    }

    /** The named place of the point's country (d.countryAt) nearest to it (the geocoder's sublocality), or null. */
    static JsonObject nearestPlace(Data d, JsonObject country, double lat, double lng) {
        JsonObject place = null;
        for (JsonElement e : d.places) {
            JsonObject p = e.getAsJsonObject();
            if (country != null && p.get("country").getAsString().equals(country.get("shortCountryName").getAsString())
                    && (place == null || Data.km(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble())
                    < Data.km(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble()))) place = p;
        }
        return place;
    }

    private static void geocode(Call c) throws java.io.IOException {
        String[] parts = c.q("latlng") == null ? new String[0] : c.q("latlng").split(",");
        JsonObject res = new JsonObject();
        JsonArray results = new JsonArray();
        res.add("results", results);
        if (parts.length != 2) {
            res.addProperty("status", "INVALID_REQUEST");
            c.json(200, res);
            return;
        }
        // Coordinates that are not numbers make Double.parseDouble throw, which dispatch turns
        // into a 500, whereas Google's geocoder answers INVALID_REQUEST. No API key is checked
        // either, unlike Google, which answers REQUEST_DENIED without one.
        double lat = Double.parseDouble(parts[0].trim()), lng = Double.parseDouble(parts[1].trim());
        JsonObject country = c.server.data.countryAt(lat, lng);
        JsonObject place = nearestPlace(c.server.data, country, lat, lng);
        if (country == null) {
            res.addProperty("status", "ZERO_RESULTS");
            c.json(200, res);
            return;
        }
        // a geocoder answers in the language asked (the app sends its own, "En" or "Ar"): Arabic names when Arabic
        boolean arabic = "ar".equalsIgnoreCase(c.q("language"));
        JsonArray components = new JsonArray();
        // a geocoder names the country by its ISO code, the config's shortCountryName, which the app compares it with
        String countryName = named(country, "fullCountryName", arabic);
        JsonObject countryPart = component(countryName, country.get("shortCountryName").getAsString(), "country");
        if (place != null) {
            for (String[] part : new String[][]{{"name", "sublocality"}, {"city", "locality"}, {"region", "administrative_area_level_1"}}) {
                String name = named(place, part[0], arabic);
                components.add(component(name, name, part[1]));
            }
        }
        components.add(countryPart);
        StringBuilder formatted = new StringBuilder();
        for (JsonElement e : components) {
            if (formatted.length() > 0) formatted.append(" - ");
            formatted.append(e.getAsJsonObject().get("long_name").getAsString());
        }
        results.add(result(components, formatted.toString(), lat, lng, place != null ? "sublocality" : "country"));
        JsonArray countryOnly = new JsonArray();
        countryOnly.add(countryPart);
        results.add(result(countryOnly, countryName, lat, lng, "country"));
        res.addProperty("status", "OK");
        c.json(200, res);
    }

    // Places whose name or city starts a word with the typed text (case ignored), as Places autocomplete predictions.
    private static void placeAutocomplete(Call c) throws java.io.IOException {
        String input = c.q("input") == null ? "" : c.q("input").trim().toLowerCase(java.util.Locale.ROOT);
        JsonArray predictions = new JsonArray();
        for (int i = 0; !input.isEmpty() && i < c.server.data.places.size(); i++) {
            JsonObject p = c.server.data.places.get(i).getAsJsonObject();
            String text = (" " + p.get("name").getAsString() + " " + p.get("city").getAsString()).toLowerCase(java.util.Locale.ROOT);
            if (!text.contains(" " + input)) continue;
            JsonObject formatting = new JsonObject();
            formatting.addProperty("main_text", p.get("name").getAsString());
            formatting.addProperty("secondary_text", p.get("city").getAsString() + ", " + p.get("country").getAsString());
            // A prediction here carries only place_id and structured_formatting, whereas a Google
            // Places prediction also has description, types and matched substrings.
            JsonObject prediction = new JsonObject();
            prediction.addProperty("place_id", "place-" + i);
            prediction.add("structured_formatting", formatting);
            predictions.add(prediction);
        }
        JsonObject res = new JsonObject();
        res.add("predictions", predictions);
        res.addProperty("status", predictions.size() > 0 ? "OK" : "ZERO_RESULTS");
        c.json(200, res);
    }

    private static void placeDetails(Call c) throws java.io.IOException {
        String id = c.q("place_id") == null ? "" : c.q("place_id");
        JsonObject res = new JsonObject();
        // A place_id of "place-" followed by a non-number makes parseInt throw and gives a 500,
        // whereas Google's Place Details answers with a status such as INVALID_REQUEST.
        int index = id.startsWith("place-") ? Integer.parseInt(id.substring(6)) : -1;
        if (index < 0 || index >= c.server.data.places.size()) {
            res.addProperty("status", "NOT_FOUND");
            c.json(200, res);
            return;
        }
        JsonObject p = c.server.data.places.get(index).getAsJsonObject();
        JsonObject location = new JsonObject();
        location.addProperty("lat", p.get("lat").getAsDouble());
        location.addProperty("lng", p.get("lng").getAsDouble());
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        JsonObject result = new JsonObject();
        result.addProperty("place_id", id);
        result.addProperty("name", p.get("name").getAsString());
        result.addProperty("formatted_address", p.get("name").getAsString() + ", " + p.get("city").getAsString());
        result.add("geometry", geometry);
        res.add("result", result);
        res.addProperty("status", "OK");
        c.json(200, res);
    }

    /** The object's field, or in Arabic its Arabic twin (the field's name with "Ar", e.g. nameAr) where the data has one. */
    private static String named(JsonObject o, String field, boolean arabic) {
        return (arabic && o.has(field + "Ar") ? o.get(field + "Ar") : o.get(field)).getAsString();
    }

    private static JsonObject component(String longName, String shortName, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("long_name", longName);
        o.addProperty("short_name", shortName);
        JsonArray types = new JsonArray();
        types.add(type);
        types.add("political");
        o.add("types", types);
        return o;
    }

    private static JsonObject result(JsonArray components, String formatted, double lat, double lng, String type) {
        JsonObject r = new JsonObject();
        r.add("address_components", components);
        r.addProperty("formatted_address", formatted);
        JsonObject geometry = new JsonObject();
        geometry.add("location", point(lat, lng));
        // Every result here is APPROXIMATE, with a fixed box of 0.01 degrees each way around the
        // point, and bounds copies the viewport. Google's geocoder varies both with the result.
        geometry.addProperty("location_type", "APPROXIMATE");
        JsonObject viewport = new JsonObject();
        viewport.add("northeast", point(lat + 0.01, lng + 0.01));
        viewport.add("southwest", point(lat - 0.01, lng - 0.01));
        geometry.add("viewport", viewport);
        geometry.add("bounds", viewport.deepCopy());
        r.add("geometry", geometry);
        r.addProperty("place_id", String.format(Locale.ROOT, "local_%s_%.4f_%.4f", type, lat, lng));
        JsonArray types = new JsonArray();
        types.add(type);
        types.add("political");
        r.add("types", types);
        return r;
    }

    private static JsonObject point(double lat, double lng) {
        JsonObject p = new JsonObject();
        p.addProperty("lat", lat);
        p.addProperty("lng", lng);
        return p;
    }
}
