// Part of the local stand-in for the app's backend: user-service (OTP login, guest login, tokens,
// profile, addresses, saved cards, consents, config, FAQ).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

final class UserRoutes {
    private UserRoutes() {
    }

    static void install(LocalServer s) {
        s.route("POST", "user-service/v5/login/send-otp", UserRoutes::sendOtp);
        s.route("POST", "user-service/v5/profile/add-number", c -> {
            c.user();
            sendOtp(c);
        });
        s.route("POST", "user-service/v5/login/verify-otp", UserRoutes::verifyOtp);
        // Login with a phone number already verified here (another brand's login): no OTP is asked.
        s.route("POST", "user-service/v3/login/verify-at-brand", c -> {
            String full = str(c.body(), "fullPhnNo");
            JsonObject user = null;
            for (JsonObject u : c.server.state.users.values()) {
                if (u.get("isGuest").getAsInt() == 0 && full != null && full.equals(str(u, "fullPhnNo"))) user = u;
            }
            // A number the partner verified with no account here yet gets one (createProfileVia), as an OTP login does.
            JsonObject country = c.server.data.country(country(c));
            if (user == null && full != null && full.startsWith(country.get("defaultCCode").getAsString())) {
                user = c.server.state.newUser(0, country.get("country").getAsString(), language(c));
                user.addProperty("cCode", country.get("defaultCCode").getAsString());
                user.addProperty("phnNo", full.substring(country.get("defaultCCode").getAsString().length()));
                user.addProperty("fullPhnNo", full);
                user.addProperty("phnVerified", 1);
            }
            if (user == null) throw new Call.Fail(400, "USER_NOT_FOUND", "Please verify your number to continue");
            c.server.state.issueTokens(c, user);
            c.ok(user);
        });
        // Social sign-in (Google, Facebook): the provider's account by its e-mail, made here with no number on its first sign-in.
        s.route("POST", "user-service/v5/login/social-validate", c -> {
            String email = str(c.body(), "email");
            JsonObject user = null;
            for (JsonObject u : c.server.state.users.values()) {
                if (u.get("isGuest").getAsInt() == 0 && email != null && email.equals(str(u, "email"))) user = u;
            }
            if (user == null) {
                user = c.server.state.newUser(0, country(c), language(c));
                user.addProperty("name", str(c.body(), "name"));
                user.addProperty("email", email);
                user.addProperty("cCode", c.server.data.country(country(c)).get("defaultCCode").getAsString());
                user.addProperty("profileStep", 1);
                user.addProperty("medium", str(c.body(), "provider"));
            }
            c.server.state.issueTokens(c, user);
            c.ok(user);
        });
        s.route("POST", "user-service/v4/guest/login", c -> {
            State st = c.server.state;
            JsonObject guest = st.newUser(1, country(c), language(c));
            st.issueTokens(c, guest);
            c.ok(guest);
        });
        s.route("POST", "user-service/v4/user/refresh-token", c -> {
            JsonObject user = c.server.state.userForRefreshToken(c.token());
            if (user == null) throw new Call.Fail(401, "UNAUTHORIZED", "Your session has expired, please login again");
            c.server.state.issueTokens(c, user);
            c.ok(null);
        });
        s.route("POST", "user-service/v4/user/logout", c -> {
            c.server.state.revokeTokens(c.user().get("_id").getAsString());
            c.ok(null, "Logged out");
        });
        s.route("POST", "user-service/v4/user/switch-country", c -> {
            JsonObject user = c.user();
            String code = str(c.body(), "country");
            if (c.server.data.country(code) == null) throw new Call.Fail(400, "INVALID_COUNTRY", "This country is not served");
            user.addProperty("country", c.server.data.country(code).get("country").getAsString());
            c.server.state.issueTokens(c, user);
            c.ok(user);
        });
        s.route("PUT", "user-service/v5/profile/create", c -> {
            JsonObject u = updateProfile(c, true);
            c.server.state.issueTokens(c, u);
            c.ok(u);
        });
        s.route("PUT", "user-service/v5/profile/edit", c -> c.ok(updateProfile(c, false)));
        s.route("GET", "user-service/v5/profile", c -> {
            List<JsonObject> list = new ArrayList<>();
            list.add(c.user());
            c.server.state.issueTokens(c, c.user());
            c.ok(list);
        });
        s.route("POST", "user-service/v5/profile/delete/pre-check", c -> {
            checkNoActiveOrder(c, c.user());
            c.ok(null, "Your account can be deleted");
        });
        s.route("DELETE", "user-service/v5/profile", c -> {
            JsonObject user = c.user();
            checkNoActiveOrder(c, user);
            String id = user.get("_id").getAsString();
            c.server.state.revokeTokens(id);
            c.server.state.users.remove(id);
            c.server.state.addresses.remove(id);
            c.ok(null, "Your account has been deleted");
        });
        s.route("PUT", "user-service/v5/consents/marketing", c -> {
            JsonObject user = c.user();
            JsonObject marketing = user.getAsJsonObject("consents").getAsJsonObject("marketing");
            marketing.addProperty("accepted", c.body().has("accepted") && c.body().get("accepted").getAsBoolean());
            marketing.addProperty("updatedAt", System.currentTimeMillis());
            user.addProperty("updatedAt", System.currentTimeMillis());
            c.ok(user);
        });
        s.route("GET", "user-service/v11/config", c -> c.ok(config(c)));
        s.route("GET", "user-service/v11/config/serverTime", c -> {
            SimpleDateFormat f = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            JsonObject t = new JsonObject();
            t.addProperty("serverTime", f.format(new Date()));
            c.ok(t);
        });
        s.route("GET", "user-service/faq", c -> c.ok(c.server.data.faq));
        s.route("GET", "user-service/v4/address", c -> {
            // the user's saved (delivery) addresses; a store kept for a pickup or other store order is not one of them
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : c.server.state.addressesOf(c.user())) if (a.get("addressType").getAsString().equals("DELIVERY")) list.add(a);
            java.util.Collections.reverse(list);
            c.ok(list);
        });
        s.route("POST", "user-service/v4/address", UserRoutes::addAddress);
        s.route("PUT", "user-service/v4/address", UserRoutes::editAddress);
        s.route("DELETE", "user-service/v4/address", c -> {
            JsonObject address = findAddress(c, c.q("addressId"));
            c.server.state.addressesOf(c.user()).remove(address);
            c.ok(null, "Address deleted");
        });
        s.route("GET", "user-service/v4/cards", c -> {
            JsonObject user = c.user();
            JsonObject option = new JsonObject();
            option.add("availableMethods", new JsonArray());
            option.add("userCards", LocalServer.GSON.toJsonTree(c.server.state.cardsOf(user)));
            // saved cards are offered to a user whose number is verified
            option.addProperty("showSavedCards", user.get("phnVerified").getAsInt() == 1);
            c.ok(option);
        });
        s.route("DELETE", "user-service/v3/cards", c -> {
            List<JsonObject> cards = c.server.state.cardsOf(c.user());
            if (!cards.removeIf(card -> card.get("token").getAsString().equals(c.q("token"))))
                throw new Call.Fail(400, "CARD_NOT_FOUND", "This card is not saved");
            c.ok(true, "Card deleted");
        });
        // Lightning pay on a saved card: the next payment with it goes through without the card page.
        s.route("PUT", "payment-service/v5/payment/card", c -> {
            List<JsonObject> cards = c.server.state.cardsOf(c.user());
            JsonObject card = cards.stream().filter(k -> k.get("token").getAsString().equals(str(c.body(), "token"))).findFirst()
                    .orElseThrow(() -> new Call.Fail(400, "CARD_NOT_FOUND", "This card is not saved"));
            card.addProperty("enableLightningPayInNextPay", c.body().get("enableLightningPay").getAsInt());
            c.ok(cards);
        });
    }

    /** A typed number as the country's local digits (no leading 0), refused unless the country's pattern takes it. */
    private static String localNumber(String phone, JsonObject country) {
        String digits = phone.replaceAll("[^0-9]", "").replaceFirst("^0+", "");
        if (!digits.matches(country.get("phnRegex").getAsString())) {
            throw new Call.Fail(400, "INVALID_PHONE_NO", "Please enter a valid mobile number");
        }
        return digits;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && !o.get(key).getAsString().trim().isEmpty() ? o.get(key).getAsString().trim() : null;
    }

    static String country(Call c) {
        String h = c.header("country");
        return h == null || c.server.data.country(h) == null ? "UAE" : c.server.data.country(h).get("country").getAsString();
    }

    static String language(Call c) {
        String h = c.header("language");
        return h == null ? "En" : h;
    }

    private static void sendOtp(Call c) throws java.io.IOException {
        JsonObject b = c.body();
        Data d = c.server.data;
        String phone = str(b, "phnNo");
        String email = str(b, "email");
        String cCode = str(b, "cCode");
        JsonObject country = null;
        if (cCode != null) {
            cCode = "+" + cCode.replaceAll("[^0-9]", "");
            for (JsonElement e : d.countries) {
                if (e.getAsJsonObject().get("defaultCCode").getAsString().equals(cCode)) country = e.getAsJsonObject();
            }
        }
        if (country == null) country = d.country(str(b, "country") != null ? str(b, "country") : country(c));
        if (country == null) country = d.country("UAE");
        String key;
        if (phone != null) {
            phone = localNumber(phone, country);
            cCode = country.get("defaultCCode").getAsString();
            key = cCode + phone;
        } else if (email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            key = email.toLowerCase(Locale.ROOT);
        } else {
            throw new Call.Fail(400, "INVALID_PHONE_NO", "Please enter a valid mobile number");
        }
        JsonObject known = phone == null ? null : c.server.state.userByPhone(cCode, phone);
        // A number's OTP asked for by e-mail (otpVia EMAIL) is sent to that e-mail; the number still logs in with it.
        if (phone != null && "EMAIL".equals(str(b, "otpVia")) && email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            key = email.toLowerCase(Locale.ROOT);
        }
        State.Otp otp = c.server.state.sendOtp(key, cCode, phone, email, country.get("country").getAsString(),
                d.config.get("otpDigits").getAsInt());
        JsonObject res = new JsonObject();
        res.addProperty("otpId", c.server.state.otpId(otp));
        res.addProperty("cCode", cCode);
        res.addProperty("phnNo", phone);
        res.addProperty("email", email == null && known != null ? str(known, "email") : email); // the number's user's e-mail
        res.addProperty("fullPhnNo", phone == null ? null : cCode + phone);
        c.ok(res, "OTP sent");
    }

    private static void verifyOtp(Call c) throws java.io.IOException {
        State st = c.server.state;
        JsonObject b = c.body();
        // Verify later (verifyLater 1): the OTP is not checked; the signed-in user goes on, the number left unverified.
        if (b.has("verifyLater") && b.get("verifyLater").getAsInt() == 1) {
            JsonObject user = c.user();
            st.issueTokens(c, user);
            c.ok(user);
            return;
        }
        String otpId = str(b, "otpId");
        State.Otp otp = otpId == null ? null : st.otps.get(otpId);
        if (otp == null) throw new Call.Fail(400, "OTP_EXPIRED", "This code has expired, please request a new one");
        if (++otp.attempts > 5) {
            st.otps.remove(otpId);
            throw new Call.Fail(400, "OTP_ATTEMPTS_EXCEEDED", "Too many attempts, please request a new code");
        }
        if (!otp.code.equals(str(b, "otp"))) throw new Call.Fail(400, "INVALID_OTP", "The code you entered is incorrect");
        st.otps.remove(otpId);
        JsonObject current = c.userOrNull();
        JsonObject user;
        if ("ADD_NUMBER".equals(str(b, "verifyOtpVia")) && current != null && otp.phnNo != null) {
            user = current;
        } else if (otp.phnNo != null) {
            user = st.userByPhone(otp.cCode, otp.phnNo);
        } else {
            user = null;
            for (JsonObject u : st.users.values()) {
                if (u.get("isGuest").getAsInt() == 0 && otp.email.equalsIgnoreCase(str(u, "email") == null ? "" : str(u, "email"))) user = u;
            }
        }
        if (user == null) {
            user = st.newUser(0, otp.country, language(c));
            if (current != null && current.get("isGuest").getAsInt() == 1) {
                // a guest who signs up keeps the cart and addresses made as a guest
                user.add("cartId", current.get("cartId"));
                st.addressesOf(user).addAll(st.addressesOf(current));
            }
        }
        if (otp.phnNo != null) {
            user.addProperty("phnNo", otp.phnNo);
            user.addProperty("cCode", otp.cCode);
            user.addProperty("fullPhnNo", otp.cCode + otp.phnNo);
            user.addProperty("phnVerified", 1);
        } else {
            user.addProperty("email", otp.email);
            user.addProperty("emailVerified", 1);
        }
        user.addProperty("isGuest", 0);
        user.addProperty("otpId", otpId);
        st.issueTokens(c, user);
        c.ok(user);
    }

    private static JsonObject updateProfile(Call c, boolean create) {
        JsonObject user = c.user();
        JsonObject b = c.body();
        String name = str(b, "name");
        String email = str(b, "email");
        if (create && name == null) throw new Call.Fail(400, "INAVLID_NAME", "Please enter your name");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Call.Fail(400, "INVALID_EMAIL", "Please enter a valid email");
        if (name != null) user.addProperty("name", name);
        if (email != null) user.addProperty("email", email);
        if (create) {
            user.addProperty("profileStep", 1);
            user.addProperty("isGuest", 0);
        }
        String phone = str(b, "phnNo");
        if (create && user.get("phnVerified").getAsInt() == 0 && phone != null) {
            // A number given with the profile (a guest's at checkout) is kept unverified, and its OTP is sent.
            JsonObject country = c.server.data.country(str(user, "country"));
            phone = localNumber(phone, country);
            String cCode = country.get("defaultCCode").getAsString();
            user.addProperty("phnNo", phone);
            user.addProperty("cCode", cCode);
            user.addProperty("fullPhnNo", cCode + phone);
            State.Otp otp = c.server.state.sendOtp(cCode + phone, cCode, phone, null, country.get("country").getAsString(),
                    c.server.data.config.get("otpDigits").getAsInt());
            user.addProperty("otpId", c.server.state.otpId(otp));
        }
        return user;
    }

    private static void checkNoActiveOrder(Call c, JsonObject user) {
        for (State.Order o : c.server.state.orders) {
            if (o.userId.equals(user.get("_id").getAsString()) && OrderRoutes.isActive(c.server, o)) {
                throw new Call.Fail(400, "ACTIVE_ORDER", "You have an order in progress, please try again once it is complete");
            }
        }
    }

    private static JsonObject config(Call c) {
        Data d = c.server.data;
        String base = c.server.baseUrl();
        JsonObject cfg = d.config.deepCopy();
        cfg.add("contrySpecificValidation", d.countries.deepCopy());
        JsonObject blob = new JsonObject();
        blob.addProperty("product", base + "images/");
        blob.addProperty("home", base + "images/");
        blob.addProperty("jsonBase", base + "blob/");
        blob.addProperty("SASToken", "?sv=local");
        cfg.add("blobBaseUrl", blob);
        cfg.addProperty("paymentSuccessUrl", base + "payment/success");
        cfg.addProperty("paymentFailureUrl", base + "payment/failure");
        cfg.addProperty("tncUrl", base + "pages/terms");
        cfg.addProperty("nutritionalInfo", base + "pages/nutrition");
        return cfg;
    }

    private static JsonObject findAddress(Call c, String addressId) {
        for (JsonObject a : c.server.state.addressesOf(c.user())) {
            if (a.get("addressId").getAsString().equals(addressId)) return a;
        }
        throw new Call.Fail(400, "ADDRESS_NOT_FOUND", "This address was not found");
    }

    private static final String[] ADDRESS_FIELDS = {"description", "flatNum", "floorNum", "bldgName", "streetName", "villaName",
            "compoundName", "tag", "howToReach", "landmark", "addressSubType"};

    private static void addAddress(Call c) throws java.io.IOException {
        JsonObject user = c.user();
        JsonObject b = c.body();
        JsonObject a = new JsonObject();
        String id = State.newId();
        a.addProperty("id", id);
        a.addProperty("addressId", id);
        if (b.has("lat") && b.has("lng")) {
            a.addProperty("addressType", "DELIVERY");
            copyFields(b, a);
            // the app sends the map's address text as "area"
            if (!a.has("description") && b.has("area")) a.add("description", b.get("area"));
            placeAt(c, a, b.get("lat").getAsDouble(), b.get("lng").getAsDouble());
        } else {
            JsonObject store = b.has("storeId") ? c.server.data.store(b.get("storeId").getAsInt()) : null;
            if (store == null) throw new Call.Fail(400, "STORE_NOT_FOUND", "This store was not found");
            String subType = str(b, "addressSubType") == null ? "STORE" : str(b, "addressSubType");
            String type = str(b, "addressType") == null ? "PICKUP" : str(b, "addressType");
            if (!Data.offers(store, subType.equals("STORE") ? type : subType)) {
                throw new Call.Fail(409, "SERVICE_UNAVAILABLE", "This store does not offer this service");
            }
            a.addProperty("addressType", type);
            a.addProperty("addressSubType", subType);
            a.addProperty("tag", ""); // a store's address has no tag of its own (Home, Office, ...), but carries the field
            a.addProperty("description", store.get("address_en").getAsString());
            a.add("lat", store.getAsJsonObject("location").get("latitude"));
            a.add("lng", store.getAsJsonObject("location").get("longitude"));
            storeFields(c.server.data, a, store);
        }
        a.addProperty("timestamp", System.currentTimeMillis());
        c.server.state.addressesOf(user).add(a);
        c.ok(a, "Address saved");
    }

    private static void editAddress(Call c) throws java.io.IOException {
        JsonObject b = c.body();
        JsonObject a = findAddress(c, str(b, "addressId"));
        if (b.has("lat") && b.has("lng")) placeAt(c, a, b.get("lat").getAsDouble(), b.get("lng").getAsDouble());
        copyFields(b, a);
        a.addProperty("timestamp", System.currentTimeMillis());
        c.ok(a, "Address updated");
    }

    private static void copyFields(JsonObject from, JsonObject to) {
        for (String f : ADDRESS_FIELDS) if (from.has(f)) to.add(f, from.get(f));
    }

    /** Moves a delivery address to a point, which a store must deliver to. */
    private static void placeAt(Call c, JsonObject a, double lat, double lng) {
        JsonObject store = LocationRoutes.deliveringStore(c.server.data, lat, lng);
        a.addProperty("lat", lat);
        a.addProperty("lng", lng);
        storeFields(c.server.data, a, store);
    }

    private static void storeFields(Data d, JsonObject a, JsonObject store) {
        for (String f : new String[]{"storeId", "areaId", "cityId", "menuId"}) a.add(f, store.get(f));
        a.add("menuTemplateId", store.get("menuTempId"));
        // the address's area is the place its point lies in, its city the store's
        double lat = a.get("lat").getAsDouble(), lng = a.get("lng").getAsDouble();
        JsonObject place = LocationRoutes.nearestPlace(d, d.countryAt(lat, lng), lat, lng);
        if (place != null) a.add("areaName", place.get("name"));
        for (JsonElement e : d.stores.getAsJsonArray("cities")) {
            if (e.getAsJsonObject().get("cityId").equals(store.get("cityId"))) a.add("cityName", e.getAsJsonObject().get("cityName"));
        }
    }
}
