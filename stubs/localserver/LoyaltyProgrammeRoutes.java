// Part of the local stand-in for the app's backend: the loyalty programme's other calls (config and
// reward banners by language, sign-in and enrolment, the member's vouchers, reward offers and their
// redemption, rewards history, points an order earns). A signed-in user who enrolled is a member;
// members hold the visible cart coupons as vouchers; a redeemed reward gives the FLAT5 coupon.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LoyaltyProgrammeRoutes {
    private LoyaltyProgrammeRoutes() {
    }

    static void install(LocalServer s) {
        s.route("GET", "loyalty-service/v1/config", c -> {
            JsonObject r = new JsonObject();
            r.add("En", config(c, "Welcome to rewards"));
            r.add("Ar", config(c, "مرحبا بك في المكافآت"));
            c.ok(r);
        });
        s.route("GET", "loyalty-service/v1/config/banner", c -> {
            JsonObject r = new JsonObject();
            r.add("En", banner("How it works", "Earn one point for each unit you spend"));
            r.add("Ar", banner("كيف تعمل", "اكسب نقطة عن كل وحدة تنفقها"));
            c.ok(r);
        });
        s.route("POST", "loyalty-service/v1/auth", c -> {
            JsonObject user = c.user();
            boolean member = user.has("loyaltyMember") && user.get("loyaltyMember").getAsBoolean();
            JsonObject r = new JsonObject();
            r.addProperty("isLoyaltyMember", member);
            r.addProperty("isStoreEnabled", true);
            if (member) r.add("memberInfo", LoyaltyRoutes.member(c, user));
            c.ok(r);
        });
        s.route("POST", "loyalty-service/v1/member/register", c -> {
            JsonObject user = c.user();
            JsonObject m = LoyaltyRoutes.member(c, user);
            user.addProperty("loyaltyMember", true);
            c.ok(m);
        });
        s.route("GET", "loyalty-service/v1/vouchers", c -> {
            String couponId = c.path.substring("loyalty-service/v1/vouchers".length()).replace("/", "");
            if (!couponId.isEmpty()) {
                member(c);
                for (JsonElement e : c.server.data.coupons) {
                    if (couponId.equals(e.getAsJsonObject().get("couponId").getAsString())) {
                        c.ok(voucher(e.getAsJsonObject(), c.user()));
                        return;
                    }
                }
                throw new Call.Fail(404, "VOUCHER_NOT_FOUND", "This voucher is not available");
            }
            JsonArray vouchers = new JsonArray();
            if (member(c)) for (JsonElement e : c.server.data.coupons) {
                JsonObject coupon = e.getAsJsonObject();
                if (coupon.get("isVisible").getAsInt() == 1) vouchers.add(voucher(coupon, c.user()));
            }
            JsonObject r = new JsonObject();
            r.add("vouchers", vouchers);
            c.ok(r);
        });
        s.route("GET", "loyalty-service/v1/rewards", c -> {
            String rewardId = c.path.substring("loyalty-service/v1/rewards".length()).replace("/", "");
            JsonArray rewards = rewards(c);
            if (!rewardId.isEmpty()) {
                c.ok(reward(rewards, rewardId));
                return;
            }
            JsonObject r = new JsonObject();
            r.add("rewards", rewards);
            r.addProperty("rewardsCount", rewards.size());
            c.ok(r);
        });
        s.route("POST", "loyalty-service/v1/rewards/redeem", c -> {
            if (!member(c)) throw new Call.Fail(400, "NOT_A_MEMBER", "Join the loyalty programme to redeem rewards");
            JsonObject user = c.user();
            JsonObject reward = reward(rewards(c), c.q("rewardId"));
            int burnt = user.has("loyaltyBurnt") ? user.get("loyaltyBurnt").getAsInt() : 0;
            int balance = LoyaltyRoutes.member(c, user).getAsJsonObject("pointMetrics").get("pointBalance").getAsInt();
            int needed = reward.get("pointsNeeded").getAsInt();
            if (balance < needed) throw new Call.Fail(400, "INSUFFICIENT_POINTS", "You don't have enough points for this reward");
            user.addProperty("loyaltyBurnt", burnt + needed);
            JsonObject v = new JsonObject();
            v.addProperty("couponCode", "FLAT5");
            v.add("rewardInfo", reward);
            v.addProperty("isVoucherUsed", false);
            v.add("country", user.get("country"));
            JsonObject h = new JsonObject();
            h.addProperty("actionType", "redeem");
            h.addProperty("action", "burn");
            h.addProperty("couponId", "2");
            h.addProperty("status", "UNLOCKED");
            h.add("country", user.get("country"));
            if (!user.has("loyaltyHistory")) user.add("loyaltyHistory", new JsonArray());
            user.getAsJsonArray("loyaltyHistory").add(h);
            if (!user.has("loyaltyVouchers")) user.add("loyaltyVouchers", new JsonArray());
            user.getAsJsonArray("loyaltyVouchers").add(v);
            c.ok(v);
        });
        s.route("POST", "loyalty-service/v1/earning/potential", c -> {
            JsonObject r = new JsonObject();
            r.addProperty("showEstimates", false);
            r.addProperty("isStoreEnabled", true);
            r.addProperty("popUpDesc", "Earn one point for each unit you spend");
            c.ok(r);
        });
        s.route("GET", "loyalty-service/v1/earning/actual", c -> {
            JsonObject user = c.user();
            State.Order o = c.server.state.order(String.valueOf(c.q("orderId")));
            float earned = 0;
            if (o != null && o.userId.equals(user.get("_id").getAsString())) {
                for (JsonElement a : o.info.getAsJsonArray("amount")) {
                    if (a.getAsJsonObject().get("type").getAsString().equals("TOTAL")) earned += (float) Math.floor(a.getAsJsonObject().get("amount").getAsDouble());
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("actualEarning", earned);
            r.addProperty("potentialEarning", earned);
            c.ok(r);
        });
        s.route("GET", "loyalty-service/v1/rewards/history", c -> {
            member(c);
            JsonObject user = c.user();
            JsonObject r = new JsonObject();
            r.add("rewardsHistoryList", user.has("loyaltyHistory") ? user.getAsJsonArray("loyaltyHistory").deepCopy() : new JsonArray());
            r.addProperty("isNextPage", false);
            r.add("vouchers", user.has("loyaltyVouchers") ? user.getAsJsonArray("loyaltyVouchers").deepCopy() : new JsonArray());
            c.ok(r);
        });
    }

    private static boolean member(Call c) {
        JsonObject user = c.user();
        if (user.get("isGuest").getAsInt() == 1) throw new Call.Fail(400, "GUEST_USER", "Please log in to join the loyalty programme");
        return user.has("loyaltyMember") && user.get("loyaltyMember").getAsBoolean();
    }

    static JsonArray rewards(Call c) {
        JsonArray rewards = new JsonArray();
        rewards.add(reward(c, "1", "Free fries", "بطاطس مجانية", 100));
        rewards.add(reward(c, "2", "Free burger", "برجر مجاني", 250));
        return rewards;
    }

    private static JsonObject reward(Call c, String id, String en, String ar, int points) {
        JsonObject heading = new JsonObject();
        heading.addProperty("En", en);
        heading.addProperty("Ar", ar);
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("label", en);
        r.addProperty("description", en + " for " + points + " points");
        r.add("heading", heading);
        r.addProperty("imageUrl", c.server.baseUrl() + "images/loyalty/reward-" + id + ".png");
        r.addProperty("pointsNeeded", points);
        r.addProperty("businessValue", String.valueOf(points));
        return r;
    }

    private static JsonObject reward(JsonArray rewards, String id) {
        for (JsonElement e : rewards) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Call.Fail(404, "REWARD_NOT_FOUND", "This reward is not available");
    }

    private static JsonObject voucher(JsonObject coupon, JsonObject user) {
        JsonObject v = new JsonObject();
        v.add("couponCode", coupon.get("couponCode"));
        v.add("country", user.get("country"));
        v.addProperty("isVoucherUsed", false);
        return v;
    }

    private static JsonObject config(Call c, String title) {
        String base = c.server.baseUrl();
        JsonObject welcome = new JsonObject();
        welcome.addProperty("backgroundImage", base + "images/loyalty/welcome-bg.png");
        welcome.addProperty("lottie", base + "images/loyalty/welcome.json");
        welcome.addProperty("popupImage", base + "images/loyalty/welcome.png");
        welcome.addProperty("mediaType", "LOTTIE");
        JsonObject widget = new JsonObject();
        widget.addProperty("mediaType", "IMAGE");
        widget.addProperty("loggedInImg", base + "images/loyalty/join.png");
        widget.addProperty("nonLoggedInImg", base + "images/loyalty/sign-in.png");
        widget.addProperty("noPointsLoggedInImg", base + "images/loyalty/no-points.png");
        widget.addProperty("dormantLoggedIn", base + "images/loyalty/dormant.png");
        JsonObject tag = new JsonObject();
        tag.addProperty("name", "CART");
        tag.addProperty("value", "Cart offer");
        tag.addProperty("valueAr", "عرض السلة");
        JsonArray tags = new JsonArray();
        tags.add(tag);
        JsonObject content = new JsonObject();
        content.addProperty("title", title);
        content.addProperty("redemptionThreshold", 100);
        content.addProperty("pointExpireText", "Points expire 12 months after you earn them");
        content.add("welcomePopUpData", welcome);
        content.add("homeWidgetImage", widget);
        content.add("couponTypeTagList", tags);
        JsonObject walkthrough = new JsonObject();
        walkthrough.addProperty("banner", base + "images/loyalty/intro.png");
        walkthrough.addProperty("mediaType", "IMAGE");
        JsonArray pages = new JsonArray();
        for (String[] page : new String[][]{{"Earn points", "One point for each unit you spend"}, {"Unlock rewards", "Spend your points on free food"}}) {
            JsonObject p = new JsonObject();
            p.addProperty("title", page[0]);
            p.addProperty("desc", page[1]);
            p.addProperty("icon", base + "images/loyalty/tour.png");
            pages.add(p);
        }
        walkthrough.add("content", pages);
        content.add("walkthrough", walkthrough);
        content.add("solmeNoWidget", PartnerLoginRoutes.widget(c));
        return content;
    }

    private static JsonObject banner(String title, String line) {
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject popup = new JsonObject();
        popup.addProperty("title", title);
        popup.addProperty("subtitle", line);
        popup.add("descriptionList", lines);
        JsonObject question = new JsonObject();
        question.addProperty("question", "How do I earn points?");
        question.addProperty("answer", "Every order you place as a member earns points.");
        JsonArray faq = new JsonArray();
        faq.add(question);
        JsonObject r = new JsonObject();
        r.add("faq", faq);
        r.add("voucherPopUp", popup);
        return r;
    }
}
