// Part of the local stand-in for the app's backend: the loyalty member service the loyalty SDK
// calls (member details, add number, profile update, partner extra points). Points are worked out
// from the member's completed orders: one point per whole unit of their totals.
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LoyaltyRoutes {
    /** Points a member linked to the partner programme gets on top. */
    static final int PARTNER_BONUS_POINTS = 50;

    private LoyaltyRoutes() {
    }

    static void install(LocalServer s) {
        s.route("GET", "loyalty-service/v1/member", c -> c.ok(member(c, c.user())));
        s.route("PUT", "loyalty-service/v1/member", c -> {
            JsonObject user = c.user();
            String name = UserRoutes.str(c.body(), "name");
            if (name != null) user.addProperty("name", name);
            String email = UserRoutes.str(c.body(), "email");
            if (email != null) user.addProperty("email", email);
            c.ok(member(c, user));
        });
        s.route("POST", "loyalty-service/v1/member/add-number", c -> {
            JsonObject user = c.user();
            if (user.get("isGuest").getAsInt() == 1) throw new Call.Fail(400, "GUEST_USER", "Please log in to join the loyalty programme");
            user.addProperty("loyaltyMember", true);
            c.ok(member(c, user));
        });
        s.route("POST", "loyalty-service/v1/member/extra-points", c -> {
            String cCode = UserRoutes.str(c.body(), "countryCode");
            String phnNo = UserRoutes.str(c.body(), "phnNo");
            boolean partner = false;
            for (JsonObject u : c.server.state.users.values()) {
                partner |= u.has("memberId") && phnNo != null && phnNo.equals(UserRoutes.str(u, "phnNo"))
                        && (cCode == null || cCode.equals(UserRoutes.str(u, "cCode")));
            }
            JsonObject r = new JsonObject();
            r.addProperty("isPartnerMember", partner);
            r.addProperty("extraPoints", partner ? PARTNER_BONUS_POINTS : 0);
            c.ok(r);
        });
    }

    static JsonObject member(Call c, JsonObject user) {
        if (user.get("isGuest").getAsInt() == 1) throw new Call.Fail(400, "GUEST_USER", "Please log in to join the loyalty programme");
        int earned = 0;
        for (State.Order o : c.server.state.orders) {
            if (!o.userId.equals(user.get("_id").getAsString())) continue;
            String status = OrderRoutes.status(c.server, o);
            if (!status.equals("DELIVERED") && !status.equals("CLOSED")) continue;
            for (JsonElement a : o.info.getAsJsonArray("amount")) {
                if (a.getAsJsonObject().get("type").getAsString().equals("TOTAL")) earned += (int) Math.floor(a.getAsJsonObject().get("amount").getAsDouble());
            }
        }
        int burnt = user.has("loyaltyBurnt") ? user.get("loyaltyBurnt").getAsInt() : 0;
        JsonObject metrics = new JsonObject();
        metrics.addProperty("pointBalance", earned - burnt);
        metrics.addProperty("totalEarned", earned);
        metrics.addProperty("totalBurnt", burnt);
        metrics.addProperty("totalExpired", 0);
        metrics.addProperty("totalSaved", 0);
        metrics.addProperty("expiringPoints", 0);
        metrics.addProperty("expiringAfter", 0);
        JsonObject m = new JsonObject();
        m.add("memberId", user.get("_id"));
        m.add("name", user.get("name"));
        m.add("firstName", user.get("name"));
        m.add("email", user.get("email"));
        m.add("phnNo", user.get("phnNo"));
        m.add("cCode", user.get("cCode"));
        m.add("pointMetrics", metrics);
        return m;
    }
}
