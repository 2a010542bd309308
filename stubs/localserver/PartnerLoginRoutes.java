// Part of the local stand-in for the app's backend: the partner-login service (the solmeno SDK's
// SolmeNoServices), under "partner/" so its base URL setting points at baseUrl() + "partner/".
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class PartnerLoginRoutes {
    /** The countries (the app's country keys) whose customers the partner programme takes. */
    static final java.util.Set<String> COUNTRIES = java.util.Set.of("KSA");

    private PartnerLoginRoutes() {
    }

    /** The partner-points widget of the loyalty config asked for with ?country=, null where the programme is not run. */
    static JsonObject widget(Call c) {
        if (c.q("country") == null || !COUNTRIES.contains(c.q("country").toUpperCase())) return null;
        JsonObject widget = new JsonObject();
        String[][] sections = {{"transfer", "Transfer your points"}, {"exchangePoints", "Exchange your points"}, {"activateAmr", "Link your partner account"}};
        for (String[] section : sections) {
            JsonObject s = new JsonObject();
            s.addProperty("title", section[1]);
            s.addProperty("desc", section[1] + " with the partner programme");
            s.addProperty("cta", section[1]);
            widget.add(section[0], s);
        }
        return widget;
    }

    static void install(LocalServer s) {
        // Partner members by full phone number ("+971501234567").
        Map<String, JsonObject> members = new HashMap<>();
        s.route("GET", "partner/user-service/v1/client/auth", c -> {
            JsonObject r = new JsonObject();
            r.addProperty("clientId", "local-partner-client");
            c.ok(r);
        });
        s.route("GET", "partner/user-service/v1/user/sso-info", c -> {
            JsonObject member = member(c, members);
            JsonObject r = new JsonObject();
            r.addProperty("memberId", member.get("memberId").getAsString());
            r.addProperty("phnNo", member.get("phnNo").getAsString());
            r.addProperty("fullPhnNo", "+" + member.get("cCode").getAsString().replaceAll("[^0-9]", "") + member.get("phnNo").getAsString());
            r.addProperty("ssoToken", c.token());
            c.ok(r);
        });
        s.route("GET", "partner/user-service/v1/config", c -> {
            JsonObject r = new JsonObject();
            r.addProperty("imageBaseUrl", c.server.baseUrl() + "images/");
            r.addProperty("imageSasToken", "?sv=local");
            r.addProperty("manageAmrAccUrl", c.server.baseUrl() + "pages/terms");
            r.addProperty("partnerBrandUrl", c.server.baseUrl() + "pages/terms");
            r.addProperty("maxPopupCounter", 3);
            JsonArray benefits = new JsonArray();
            for (String text : new String[]{"Earn partner points on every order", "Spend your points at partner brands"}) {
                JsonObject benefit = new JsonObject();
                JsonObject benefitText = new JsonObject();
                benefitText.addProperty("text", text);
                benefit.add("benefitText", benefitText);
                benefit.addProperty("benefitImage", "benefit.png");
                benefits.add(benefit);
            }
            r.add("amrBenifits", benefits);
            c.ok(r);
        });
        s.route("POST", "partner/user-service/v1/user/login", c -> {
            String cCode = UserRoutes.str(c.body(), "cCode");
            String phnNo = UserRoutes.str(c.body(), "phnNo");
            if (cCode == null || phnNo == null || !phnNo.matches("^5[0-9]{8}$")) {
                throw new Call.Fail(400, "INVALID_PHONE_NO", "Please enter a valid phone number");
            }
            State.Otp otp = c.server.state.sendOtp(cCode + phnNo, cCode, phnNo, null, "UAE", 4);
            JsonObject r = new JsonObject();
            r.addProperty("otpId", c.server.state.otpId(otp));
            c.ok(r, "OTP sent");
        });
        s.route("POST", "partner/user-service/v1/user/verifyOtp", c -> {
            State.Otp otp = c.server.state.otps.get(UserRoutes.str(c.body(), "otpId"));
            if (otp == null) throw new Call.Fail(400, "OTP_EXPIRED", "The OTP has expired, please request a new one");
            if (++otp.attempts > 5) throw new Call.Fail(400, "OTP_LIMIT", "Too many attempts, please request a new OTP");
            if (!otp.code.equals(UserRoutes.str(c.body(), "otp"))) throw new Call.Fail(400, "INVALID_OTP", "The OTP you entered is incorrect");
            c.server.state.otps.values().remove(otp);
            JsonObject member = members.get(otp.key);
            if (member == null) {
                member = c.server.state.newUser(0, otp.country, UserRoutes.language(c));
                member.addProperty("memberId", "M" + State.newId().substring(0, 10));
                member.addProperty("phnNo", otp.phnNo);
                member.addProperty("cCode", otp.cCode);
                members.put(otp.key, member);
            }
            c.server.state.issueTokens(c, member);
            c.ok(member);
        });
        s.route("POST", "partner/user-service/v1/user/refresh-token", c -> {
            JsonObject user = c.server.state.userForRefreshToken(c.token());
            if (user == null) throw new Call.Fail(401, "UNAUTHORIZED", "Your session has expired, please login again");
            c.server.state.issueTokens(c, user);
            c.ok(null);
        });
        s.route("POST", "partner/user-service/v1/user/delete", c -> {
            JsonObject member = member(c, members);
            members.values().remove(member);
            c.server.state.revokeTokens(member.get("_id").getAsString());
            JsonObject r = new JsonObject();
            r.addProperty("brand", UserRoutes.str(c.body(), "brand"));
            r.addProperty("deleted", true);
            c.ok(r, "Your partner account is unlinked");
        });
        s.route("GET", "partner/user-service/v1/static-page", c -> {
            String page = c.q("pageUrl") == null ? "terms" : c.q("pageUrl").toLowerCase();
            JsonObject r = new JsonObject();
            r.addProperty("url", c.server.baseUrl() + "pages/" + page);
            r.addProperty("type", "HTML");
            c.ok(r);
        });
        s.route("GET", "partner/user-service/v1/user/verify-redirection", c -> {
            JsonObject member = member(c, members);
            JsonObject r = new JsonObject();
            r.addProperty("isRedirectionAllowed", true);
            r.addProperty("redirectionUrl", c.server.baseUrl() + "pages/terms?member=" + member.get("memberId").getAsString());
            c.ok(r);
        });
    }

    private static JsonObject member(Call c, Map<String, JsonObject> members) {
        JsonObject user = c.user();
        if (!members.containsValue(user)) throw new Call.Fail(401, "UNAUTHORIZED", "Please log in with your partner account");
        return user;
    }
}
