// Part of the local stand-in for the app's backend: the fixed data it serves (menu, home, config,
// countries, stores, FAQ, pages, coupons, places), read from /localserver/data/ on the class path,
// with the geometry used for stores and locations.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Data {
    final JsonObject config = LocalServer.readData("config.json").getAsJsonObject();
    final JsonArray countries = LocalServer.readData("countries.json").getAsJsonArray();
    final JsonObject menu = LocalServer.readData("menu.json").getAsJsonObject();
    final JsonObject home = LocalServer.readData("home.json").getAsJsonObject();
    final JsonObject stores = LocalServer.readData("stores.json").getAsJsonObject();
    final JsonArray faq = LocalServer.readData("faq.json").getAsJsonArray();
    final JsonObject pages = LocalServer.readData("pages.json").getAsJsonObject();
    final JsonArray coupons = LocalServer.readData("coupons.json").getAsJsonArray();
    final JsonArray places = LocalServer.readData("places.json").getAsJsonArray();
    final JsonArray paymentMethods = LocalServer.readData("payment-methods.json").getAsJsonArray();
    final JsonObject feedback = LocalServer.readData("feedback.json").getAsJsonObject();
    /** Menu products by id, and the category code of each. */
    final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    final Map<Integer, String> productCategory = new LinkedHashMap<>();
    final long loadedAt = System.currentTimeMillis();

    Data() {
        for (JsonElement c : menu.getAsJsonArray("categories")) {
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("products")) {
                products.put(p.getAsJsonObject().get("id").getAsInt(), p.getAsJsonObject());
                productCategory.put(p.getAsJsonObject().get("id").getAsInt(), c.getAsJsonObject().get("categoryCode").getAsString());
            }
        }
    }

    List<JsonObject> storeList() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : stores.getAsJsonArray("stores")) list.add(e.getAsJsonObject());
        return list;
    }

    JsonObject store(int storeId) {
        for (JsonObject s : storeList()) {
            if (s.get("storeId").getAsInt() == storeId || s.get("sdmStoreNo").getAsString().equals(String.valueOf(storeId))) return s;
        }
        return null;
    }

    /** A country's settings by the app's country key ("UAE", "uae"...); null when unknown. */
    JsonObject country(String code) {
        if (code == null) return null;
        for (JsonElement e : countries) {
            if (e.getAsJsonObject().get("country").getAsString().equalsIgnoreCase(code)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The country whose fence holds the point, or null. */
    JsonObject countryAt(double lat, double lng) {
        for (JsonElement e : countries) {
            if (inside(e.getAsJsonObject().getAsJsonArray("countryGeoFenceCoords"), lat, lng)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Ray casting over a polygon of [lat, lng] pairs. */
    static boolean inside(JsonArray polygon, double lat, double lng) {
        boolean in = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            double yi = polygon.get(i).getAsJsonArray().get(0).getAsDouble(), xi = polygon.get(i).getAsJsonArray().get(1).getAsDouble();
            double yj = polygon.get(j).getAsJsonArray().get(0).getAsDouble(), xj = polygon.get(j).getAsJsonArray().get(1).getAsDouble();
            if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) in = !in;
        }
        return in;
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double km(JsonObject store, double lat, double lng) {
        JsonObject loc = store.getAsJsonObject("location");
        return km(lat, lng, loc.get("latitude").getAsDouble(), loc.get("longitude").getAsDouble());
    }

    /** Does the store offer the order type (DELIVERY, STORE/PICKUP, CARHOP, DINEIN, DRIVETHRU)? */
    static boolean offers(JsonObject store, String orderType) {
        JsonObject sv = store.getAsJsonObject("services");
        switch (orderType == null ? "" : orderType.toUpperCase(Locale.ROOT)) {
            case "DELIVERY": return sv.get("del").getAsInt() == 1;
            case "CARHOP": return sv.get("carHop").getAsInt() == 1;
            case "DINEIN": return sv.get("din").getAsInt() == 1;
            case "DRIVETHRU": return sv.get("driveThru").getAsInt() == 1;
            default: return sv.get("tak").getAsInt() == 1;
        }
    }

    /**
     * The store as the app's Store model reads it, for one order type, with its distance from the
     * point (when given).
     */
    static JsonObject storeView(JsonObject store, String orderType, Double lat, Double lng) {
        JsonObject s = store.deepCopy();
        String type = orderType == null ? "STORE" : orderType.toUpperCase(Locale.ROOT);
        s.addProperty("addressType", type.equals("DINEIN") || type.equals("DRIVETHRU") ? type : type.equals("DELIVERY") ? "DELIVERY" : "PICKUP");
        s.addProperty("addressSubType", type.equals("CARHOP") ? "CARHOP" : type.equals("DELIVERY") ? "DELIVERY" : type.equals("DINEIN") || type.equals("DRIVETHRU") ? type : "STORE");
        s.addProperty("isOnline", s.get("active").getAsInt() == 1);
        s.addProperty("currentOrderModeActive", offers(store, type));
        if (lat != null && lng != null) {
            double d = km(store, lat, lng);
            s.addProperty("displacement", (float) d);
            s.addProperty("distance", String.format(Locale.ROOT, "%.1f km", d));
        }
        return s;
    }
}
