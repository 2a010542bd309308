// Part of the local stand-in for the app's backend: the lucky draw (order-service/v3/luckydraw). It checks an entry
// against the country's lucky-draw settings in countries.json, keeps it in memory and refuses an invoice id entered
// before, with the config's messages.
package localserver;

import com.google.gson.JsonObject;

final class LuckyDrawRoutes {
    private LuckyDrawRoutes() {
    }

    static void install(LocalServer s) {
        s.route("POST", "order-service/v3/luckydraw", c -> {
            JsonObject user = c.user();
            JsonObject country = c.server.data.country(UserRoutes.country(c));
            JsonObject b = c.body();
            if (!country.has("luckyDrawEnable") || !country.get("luckyDrawEnable").getAsBoolean()
                    || !country.get("luckyDrawType").getAsString().equals(UserRoutes.str(b, "drawType"))) {
                throw new Call.Fail(400, "LUCKY_DRAW_CLOSED", "This lucky draw is not open");
            }
            String name = UserRoutes.str(b, "name"), email = UserRoutes.str(b, "email"), phone = UserRoutes.str(b, "phnNo");
            String invoiceId = UserRoutes.str(b, "invoiceId");
            if (name == null || name.length() < 2) throw new Call.Fail(400, "INVALID_NAME", "Please enter a valid name");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Call.Fail(400, "INVALID_EMAIL", "Please enter a valid email");
            if (phone == null || !phone.replaceFirst("^0", "").matches(country.get("phnRegex").getAsString())
                    || !country.get("defaultCCode").getAsString().equals(UserRoutes.str(b, "cCode"))) {
                throw new Call.Fail(400, "INVALID_PHONE_NO", "Please enter a valid mobile number");
            }
            if (invoiceId == null || !invoiceId.matches(country.get("luckyDrawRegex").getAsString())) {
                throw new Call.Fail(400, "INVALID_INVOICE_ID", "Please enter a valid invoice id");
            }
            String key = country.get("country").getAsString() + "#" + invoiceId;
            if (c.server.state.luckyDrawEntries.containsKey(key)) {
                throw new Call.Fail(400, "DUPLICATE_INVOICE_ID", country.get("luckyDrawDuplicateInvoiceId").getAsString());
            }
            JsonObject entry = b.deepCopy();
            entry.addProperty("userId", user.get("_id").getAsString());
            c.server.state.luckyDrawEntries.put(key, entry);
            c.ok(null, country.get("luckyDrawSuccessMsg").getAsString());
        });
    }
}
