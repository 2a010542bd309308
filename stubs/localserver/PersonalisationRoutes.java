// Part of the local stand-in for the app's backend: the personalisation service (menu, tags,
// upsell, home, promotions and loyalty "personalised" answers, worked out from the signed-in user's
// orders) and the profile host it uses for browser ids and events (under "sitecore/").
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PersonalisationRoutes {
    private PersonalisationRoutes() {
    }

    static void install(LocalServer s) {
        s.route("POST", "menu-service/v20/menu/personalised", c -> {
            Map<Integer, Integer> counts = orderedCounts(c, true);
            JsonObject r = new JsonObject();
            JsonArray categories = new JsonArray();
            JsonArray sequence = new JsonArray();
            for (JsonObject category : categoriesByOrders(c.server.data, counts)) {
                categories.add(category.get("id"));
                JsonObject seq = new JsonObject();
                seq.add("categoryId", category.get("id"));
                seq.add("products", ids(productsByOrders(category, counts)));
                sequence.add(seq);
            }
            r.add("categories", categories);
            r.add("productSequence", sequence);
            r.add("recommendedProducts", ids(top(counts, 3)));
            c.ok(r);
        });
        s.route("POST", "menu-service/v20/menu/personalised-tag", c -> {
            // One tag, "Ordered before", over the products the user has ordered (as the app reads a tag: its
            // text and its products).
            JsonObject tag = new JsonObject();
            tag.addProperty("tag", "Ordered before");
            tag.add("productIds", ids(new ArrayList<>(orderedCounts(c, true).keySet())));
            JsonArray tags = new JsonArray();
            if (tag.getAsJsonArray("productIds").size() > 0) tags.add(tag);
            JsonObject r = new JsonObject();
            r.add("list", tags);
            c.ok(r);
        });
        s.route("POST", "menu-service/v20/upsell/personalised", c -> {
            // Products of the categories the user has not ordered from yet, first in menu order.
            Map<Integer, Integer> counts = orderedCounts(c, true);
            JsonArray upsell = new JsonArray();
            for (JsonElement ce : c.server.data.menu.getAsJsonArray("categories")) {
                JsonObject category = ce.getAsJsonObject();
                boolean ordered = false;
                for (JsonElement p : category.getAsJsonArray("products")) ordered |= counts.containsKey(p.getAsJsonObject().get("id").getAsInt());
                if (!ordered && category.getAsJsonArray("products").size() > 0) {
                    upsell.add(CatalogueRoutes.product(c.server.data, category.getAsJsonArray("products").get(0).getAsJsonObject()));
                }
            }
            // As the catalogue gives products (the cart reads a search answer).
            c.ok(CatalogueRoutes.products(upsell));
        });
        s.route("POST", "sync-service/v20/home/personalised_home", c -> {
            JsonObject r = new JsonObject();
            r.add("hero_banner", c.server.data.home.has("hero_banner") ? c.server.data.home.get("hero_banner") : new JsonArray());
            JsonArray categories = new JsonArray();
            for (JsonObject category : categoriesByOrders(c.server.data, orderedCounts(c, true))) categories.add(category.get("id"));
            r.add("category", categories);
            r.add("bestsellers", ids(top(orderedCounts(c, false), 5)));
            c.ok(r);
        });
        s.route("POST", "promotion-service/v20/promotion/personalised", c -> {
            // The listed coupons this user can still use, the one that would save most on the subtotal of
            // their last order first.
            JsonObject user = c.user();
            double subtotal = 0;
            List<JsonObject> deals = new ArrayList<>();
            for (State.Order o : c.server.state.orders) {
                if (o.userId.equals(user.get("_id").getAsString()) && !o.cancelled) subtotal = o.info.getAsJsonArray("amount").get(0).getAsJsonObject().get("amount").getAsDouble();
            }
            for (JsonElement e : c.server.data.coupons) {
                JsonObject deal = e.getAsJsonObject();
                int used = 0;
                for (State.Order o : c.server.state.orders) {
                    if (o.userId.equals(user.get("_id").getAsString()) && !o.cancelled
                            && deal.get("couponCode").getAsString().equals(UserRoutes.str(o.info, "couponCode"))) used++;
                }
                if (used < deal.get("usesPerCust").getAsInt() && deal.get("isVisible").getAsInt() == 1) deals.add(deal);
            }
            double spent = subtotal;
            deals.sort(Comparator.comparingDouble((JsonObject deal) -> saving(deal, spent)).reversed());
            JsonArray list = new JsonArray();
            deals.forEach(list::add);
            JsonObject r = new JsonObject();
            r.add("list", list);
            c.ok(r);
        });
        s.route("POST", "promotion-service/v20/promotion/personalised-loyalty", c -> {
            // Rewards: those the member's points cover (points from their completed orders), the dearest first;
            // banners: none.
            List<JsonObject> rewards = new ArrayList<>();
            if ("REWARDS".equals(UserRoutes.str(c.body(), "loyaltyType"))) {
                int balance = LoyaltyRoutes.member(c, c.user()).getAsJsonObject("pointMetrics").get("pointBalance").getAsInt();
                for (JsonElement e : LoyaltyProgrammeRoutes.rewards(c)) {
                    if (e.getAsJsonObject().get("pointsNeeded").getAsInt() <= balance) rewards.add(e.getAsJsonObject());
                }
                rewards.sort(Comparator.comparingInt((JsonObject r) -> r.get("pointsNeeded").getAsInt()).reversed());
            }
            JsonArray list = new JsonArray();
            rewards.forEach(list::add);
            JsonObject r = new JsonObject();
            r.add("list", list);
            c.ok(r);
        });
        s.route("GET", "sitecore/v1.2/browser/create.json", c -> c.json(200, browserRef("OK")));
        s.route("POST", "sitecore/v2/callFlows", c -> {
            JsonObject r = new JsonObject();
            r.addProperty("ref", UserRoutes.str(c.body(), "browserId") == null ? State.newId() : UserRoutes.str(c.body(), "browserId"));
            r.add("decisionOffers", new JsonArray());
            JsonObject settings = new JsonObject();
            for (String screen : new String[]{"menuEnable", "homeEnable", "upsellEnable", "couponEnable", "loyaltyEnable"}) {
                settings.addProperty(screen, true);
            }
            r.add("response", settings);
            c.json(200, r);
        });
        s.route("POST", "sitecore/v1.2/events", c -> c.json(200, browserRef("OK")));
    }

    private static JsonObject browserRef(String status) {
        JsonObject r = new JsonObject();
        r.addProperty("ref", State.newId());
        r.addProperty("status", status);
        r.addProperty("version", "1.2");
        r.addProperty("client_key", "local");
        return r;
    }

    /** How many of each product were ordered: by the signed-in user (mine) or by everyone. */
    private static Map<Integer, Integer> orderedCounts(Call c, boolean mine) {
        JsonObject user = mine ? c.user() : null;
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (State.Order o : c.server.state.orders) {
            if ((user != null && !o.userId.equals(user.get("_id").getAsString())) || o.cancelled) continue;
            for (JsonElement e : o.info.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                if (!item.has("id")) continue;
                int qty = item.has("qty") ? item.get("qty").getAsInt() : 1;
                counts.merge(item.get("id").getAsInt(), qty, Integer::sum);
            }
        }
        return counts;
    }

    /** What a coupon takes off a subtotal (nothing below its minimum), as the cart validation works it out. */
    private static double saving(JsonObject deal, double subtotal) {
        if (subtotal < deal.get("minCartAmt").getAsDouble()) return 0;
        return deal.get("promotionType").getAsString().equals("by_percent")
                ? Math.min(subtotal * deal.get("discountAmount").getAsDouble() / 100, deal.get("maxDiscountAmt").getAsDouble())
                : Math.min(subtotal, deal.get("discountAmount").getAsDouble());
    }

    private static List<JsonObject> categoriesByOrders(Data d, Map<Integer, Integer> counts) {
        List<JsonObject> list = new ArrayList<>();
        Map<JsonObject, Integer> score = new HashMap<>();
        for (JsonElement ce : d.menu.getAsJsonArray("categories")) {
            JsonObject category = ce.getAsJsonObject();
            int n = 0;
            for (JsonElement p : category.getAsJsonArray("products")) n += counts.getOrDefault(p.getAsJsonObject().get("id").getAsInt(), 0);
            score.put(category, n);
            list.add(category);
        }
        list.sort(Comparator.comparing((JsonObject cat) -> -score.get(cat)).thenComparing(cat -> cat.get("position").getAsInt()));
        return list;
    }

    private static List<Integer> productsByOrders(JsonObject category, Map<Integer, Integer> counts) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement p : category.getAsJsonArray("products")) ids.add(p.getAsJsonObject().get("id").getAsInt());
        ids.sort(Comparator.comparing((Integer id) -> -counts.getOrDefault(id, 0)));
        return ids;
    }

    private static List<Integer> top(Map<Integer, Integer> counts, int n) {
        List<Integer> ids = new ArrayList<>(counts.keySet());
        ids.sort(Comparator.comparing((Integer id) -> -counts.get(id)));
        return ids.subList(0, Math.min(n, ids.size()));
    }

    private static JsonArray ids(List<Integer> list) {
        JsonArray a = new JsonArray();
        for (Integer id : list) a.add(id);
        return a;
    }
}
