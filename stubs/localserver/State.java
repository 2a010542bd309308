// Part of the local stand-in for the app's backend: what it keeps in memory (users, OTPs, tokens,
// addresses, carts, orders, feedback, lucky-draw entries). Callers hold the server's lock.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class State {
    static final class Otp {
        final String key;
        final String cCode;
        final String phnNo;
        final String email;
        final String country;
        String code;
        int attempts;

        Otp(String key, String cCode, String phnNo, String email, String country) {
            this.key = key;
            this.cCode = cCode;
            this.phnNo = phnNo;
            this.email = email;
            this.country = country;
        }
    }

    static final class Session {
        final String userId;
        final long expiresAt;
        boolean expired;

        Session(String userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    static final class Order {
        final JsonObject info;
        final String userId;
        final long placedAt;
        final boolean delivery;
        boolean unpaid;
        boolean cancelled;
        /** Set when the card payment page answered unpaid. */
        boolean paymentFailed;

        Order(JsonObject info, String userId, long placedAt, boolean delivery) {
            this.info = info;
            this.userId = userId;
            this.placedAt = placedAt;
            this.delivery = delivery;
        }
    }

    private final LocalServer server;
    final SecureRandom random = new SecureRandom();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, String> lastOtp = new HashMap<>();
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    /** Addresses per user id, in the order they were added. */
    final Map<String, List<JsonObject>> addresses = new HashMap<>();
    /** Cards the payment gateway keeps for each user, by user id. */
    final Map<String, List<JsonObject>> cards = new HashMap<>();
    /** The last validated cart by cart id. */
    final Map<String, JsonObject> carts = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final JsonArray feedback = new JsonArray();
    /** Lucky-draw entries by country and invoice id. */
    final Map<String, JsonObject> luckyDrawEntries = new LinkedHashMap<>();
    private int orderSeq = 100000;

    State(LocalServer server) {
        this.server = server;
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    int nextOrderNumber() {
        return ++orderSeq;
    }

    /** Makes and remembers a code of the country's length; prints it as the SMS gateway would. */
    Otp sendOtp(String key, String cCode, String phnNo, String email, String country, int digits) {
        Otp otp = null;
        for (Otp o : otps.values()) if (o.key.equals(key)) otp = o;
        if (otp == null) {
            otp = new Otp(key, cCode, phnNo, email, country);
            otps.put(newId(), otp);
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) code.append(random.nextInt(10));
        otp.code = code.toString();
        otp.attempts = 0;
        lastOtp.put(key, otp.code);
        System.out.println("OTP for " + key + ": " + otp.code);
        System.out.flush();
        return otp;
    }

    String otpId(Otp otp) {
        for (Map.Entry<String, Otp> e : otps.entrySet()) if (e.getValue() == otp) return e.getKey();
        return null;
    }

    String lastOtp(String phoneOrEmail) {
        String digits = phoneOrEmail.replaceAll("[^0-9]", "");
        for (Map.Entry<String, String> e : lastOtp.entrySet()) {
            String key = e.getKey();
            if (key.equalsIgnoreCase(phoneOrEmail) || (!digits.isEmpty() && key.startsWith("+") && key.endsWith(digits))) return e.getValue();
        }
        return null;
    }

    /** Issues a fresh access/refresh pair and puts it in the response headers the app reads. */
    void issueTokens(Call call, JsonObject user) {
        String access = newId() + newId();
        String refresh = newId() + newId();
        accessTokens.put(access, new Session(user.get("_id").getAsString(), System.currentTimeMillis() + server.accessTokenMillis));
        refreshTokens.put(refresh, user.get("_id").getAsString());
        call.setHeader("accessToken", access);
        call.setHeader("refreshToken", refresh);
    }

    JsonObject userForAccessToken(String token) {
        Session s = token == null ? null : accessTokens.get(token);
        if (s == null || s.expired || s.expiresAt < System.currentTimeMillis()) return null;
        return users.get(s.userId);
    }

    /** Spends a refresh token; returns its user or null. */
    JsonObject userForRefreshToken(String token) {
        String userId = token == null ? null : refreshTokens.remove(token);
        return userId == null ? null : users.get(userId);
    }

    void expireAccessTokens() {
        for (Session s : accessTokens.values()) s.expired = true;
    }

    void revokeTokens(String userId) {
        accessTokens.values().removeIf(s -> s.userId.equals(userId));
        refreshTokens.values().removeIf(id -> id.equals(userId));
    }

    JsonObject userByPhone(String cCode, String phnNo) {
        for (JsonObject u : users.values()) {
            if (u.get("isGuest").getAsInt() == 0 && !u.get("phnNo").isJsonNull()
                    && u.get("phnNo").getAsString().equals(phnNo) && u.get("cCode").getAsString().equals(cCode)) return u;
        }
        return null;
    }

    JsonObject newUser(int isGuest, String country, String language) {
        JsonObject u = new JsonObject();
        u.addProperty("_id", newId());
        u.add("name", null);
        u.addProperty("email", ""); // no e-mail yet: the profile screens read it as text
        u.add("phnNo", null);
        u.add("cCode", null);
        u.add("fullPhnNo", null);
        u.addProperty("country", country);
        u.addProperty("language", language);
        u.addProperty("profileStep", 0);
        u.addProperty("phnVerified", 0);
        u.addProperty("emailVerified", 0);
        u.addProperty("isGuest", isGuest);
        u.addProperty("cartId", newId());
        u.addProperty("medium", isGuest == 1 ? "GUEST" : "PHONE");
        u.addProperty("createdAt", System.currentTimeMillis());
        JsonObject marketing = new JsonObject();
        marketing.addProperty("accepted", false);
        marketing.addProperty("updatedAt", System.currentTimeMillis());
        JsonObject consents = new JsonObject();
        consents.add("marketing", marketing);
        u.add("consents", consents);
        users.put(u.get("_id").getAsString(), u);
        return u;
    }

    List<JsonObject> addressesOf(JsonObject user) {
        return addresses.computeIfAbsent(user.get("_id").getAsString(), k -> new ArrayList<>());
    }

    List<JsonObject> cardsOf(JsonObject user) {
        return cards.computeIfAbsent(user.get("_id").getAsString(), k -> new ArrayList<>());
    }

    Order order(String id) {
        for (Order o : orders) {
            if (o.info.get("_id").getAsString().equals(id) || o.info.get("orderId").getAsString().equals(id)) return o;
        }
        return null;
    }
}
