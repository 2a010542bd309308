// Part of the local stand-in for the app's backend: the blob/CDN host (menu, home and pickup JSON
// files with ETags, product and banner images, Lottie files), the static pages, the app links of the
// brand's web pages and the card payment page, which answers unpaid.
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.imageio.ImageIO;

final class BlobRoutes {
    private BlobRoutes() {
    }

    static void install(LocalServer s) {
        s.route("*", "blob", BlobRoutes::blob);
        s.route("*", "images", BlobRoutes::image);
        s.route("GET", "pages", c -> {
            JsonObject page = c.server.data.pages.getAsJsonObject(c.path.substring(c.path.lastIndexOf('/') + 1));
            if (page == null) throw new Call.Fail(404, "NOT_FOUND", "No such page");
            html(c, 200, page.get("title").getAsString(), page.get("body").getAsString());
        });
        // the pages the app names under its API host (HomeViewModel.getTermsUrl, getPrivacyPolicyUrl, getLtoTermsUrl)
        // A brand web page's app link: its path's last part (www.hardees.ae/en/orderhistory: foodapp://orderhistory).
        s.route("GET", "deeplink-service/v4/deeplink-url", c -> {
            String url = c.q("url");
            if (url == null || !url.contains("hardees.ae/")) throw new Call.Fail(404, "NOT_FOUND", "No such link");
            c.ok("foodapp://" + url.substring(url.lastIndexOf('/') + 1));
        });
        s.route("GET", "user-service/terms-condition", c -> html(c, 200, "Terms and conditions", c.server.data.pages.getAsJsonObject("terms").get("body").getAsString()));
        s.route("GET", "user-service/privacy-policy", c -> html(c, 200, "Privacy policy", c.server.data.pages.getAsJsonObject("privacy").get("body").getAsString()));
        s.route("GET", "user-service/lto-terms-condition", c -> html(c, 200, "Limited offer terms and conditions", c.server.data.pages.getAsJsonObject("lto-terms").get("body").getAsString()));
        s.route("GET", "payment/pay", c -> {
            State.Order o = c.server.state.order(String.valueOf(c.q("orderId")));
            if (o == null || !o.unpaid) throw new Call.Fail(400, "ORDER_NOT_FOUND", "There is nothing to pay for this order");
            // no card can be charged here: the payment answers unpaid
            o.paymentFailed = true;
            c.setHeader("Location", c.server.baseUrl() + "payment/failure?orderId=" + o.info.get("orderId").getAsString());
            c.send(302, "text/plain", new byte[0]);
        });
        s.route("GET", "payment/failure", c -> html(c, 200, "Payment not completed", "The card was not charged. Your order is unpaid."));
        s.route("GET", "payment/success", c -> html(c, 200, "Payment received", "Thank you."));
    }

    private static void html(Call c, int status, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + body + "</p></body></html>";
        c.send(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** JSON with an ETag and Last-Modified; a matching If-None-Match gets 304. */
    private static void withEtag(Call c, JsonElement body) throws IOException {
        String etag = "\"" + Integer.toHexString(body.toString().hashCode()) + "\"";
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        c.setHeader("ETag", etag);
        c.setHeader("Last-Modified", f.format(new Date(c.server.data.loadedAt)));
        if (etag.equals(c.header("If-None-Match"))) {
            c.send(304, "application/json", new byte[0]);
        } else {
            c.json(200, body);
        }
    }

    private static void blob(Call c) throws IOException {
        Data d = c.server.data;
        String name = c.path.substring(c.path.lastIndexOf('/') + 1);
        if (!name.endsWith(".json")) throw new Call.Fail(404, "NOT_FOUND", "No such file");
        String[] parts = name.substring(0, name.length() - 5).split("_");
        JsonObject country = parts.length > 1 ? d.country(parts[1]) : null;
        if (country == null) throw new Call.Fail(404, "NOT_FOUND", "No such file");
        String cc = country.get("country").getAsString();
        if (parts[0].equals("pickup") && parts.length == 2) {
            withEtag(c, LocalServer.GSON.toJsonTree(LocationRoutes.pickupList(d, null, null, cc)));
        } else if (parts[0].equals("hrd") && parts.length == 5 && hasMenu(d, cc, parts[2])) {
            withEtag(c, menu(d, country, Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), parts[4]));
        } else if (parts[0].equals("home") && (parts.length == 5 || parts.length == 6) && hasMenu(d, cc, parts[2])) {
            JsonObject home = d.home.deepCopy();
            home.addProperty("menuId", Integer.parseInt(parts[2]));
            home.addProperty("menuTempId", Integer.parseInt(parts[3]));
            for (JsonElement w : home.getAsJsonArray("data")) {
                w.getAsJsonObject().addProperty("language", parts[parts.length - 1]);
                // a video plays from its full address on this host (the app plays it as given)
                if (w.getAsJsonObject().has("media")) for (JsonElement m : w.getAsJsonObject().getAsJsonArray("media")) {
                    if (m.getAsJsonObject().get("mediaType").getAsString().equals("video")) m.getAsJsonObject().addProperty("mediaUrl", c.server.baseUrl() + "images/" + m.getAsJsonObject().get("mediaUrl").getAsString());
                }
                // so does a bottom-bar icon (the app hands icon_white/icon_black to Glide as given)
                if (w.getAsJsonObject().has("bottomBar")) for (JsonElement b : w.getAsJsonObject().getAsJsonArray("bottomBar")) {
                    fullIcons(c, b.getAsJsonObject());
                    if (b.getAsJsonObject().has("fallback")) for (JsonElement f : b.getAsJsonObject().getAsJsonArray("fallback")) fullIcons(c, f.getAsJsonObject());
                }
            }
            withEtag(c, home);
        } else if (parts[0].equals("kfc") && parts.length == 4 && hasMenu(d, cc, parts[2])) {
            withEtag(c, d.config);
        } else {
            throw new Call.Fail(404, "NOT_FOUND", "No such file");
        }
    }

    private static void fullIcons(Call c, JsonObject item) {
        for (String k : new String[] {"icon_white", "icon_black"}) item.addProperty(k, c.server.baseUrl() + "images/" + item.get(k).getAsString());
    }

    private static boolean hasMenu(Data d, String country, String menuId) {
        for (JsonObject s : d.storeList()) {
            if (s.get("country").getAsString().equals(country) && s.get("menuId").getAsString().equals(menuId)) return true;
        }
        return false;
    }

    /** The menu file for one country, menu and language, stamped the way the app's tables key it. */
    private static JsonObject menu(Data d, JsonObject country, int menuId, int menuTempId, String language) {
        JsonObject menu = d.menu.deepCopy();
        String cc = country.get("country").getAsString();
        menu.addProperty("menuId", menuId);
        menu.addProperty("menuTempId", menuTempId);
        menu.addProperty("language", language);
        menu.addProperty("country", cc);
        menu.addProperty("langMenuId", language + "_" + menuId);
        menu.add("currency", country.get("currency"));
        menu.addProperty("updatedAt", d.loadedAt);
        menu.addProperty("version", String.valueOf(menuTempId));
        for (JsonElement ce : menu.getAsJsonArray("categories")) {
            JsonObject cat = ce.getAsJsonObject();
            cat.addProperty("menuId", menuId);
            cat.addProperty("menuTempId", menuTempId);
            cat.addProperty("language", language);
            cat.addProperty("country", cc);
            for (JsonElement pe : cat.getAsJsonArray("products")) {
                JsonObject p = pe.getAsJsonObject();
                p.addProperty("menuId", menuId);
                p.addProperty("menuTempId", menuTempId);
                p.addProperty("language", language);
                p.addProperty("country", cc);
                p.add("catId", cat.get("id"));
                p.addProperty("sellingPrice", p.get("finalPrice").getAsDouble());
                p.addProperty("orignalPrice", p.get("finalPrice").getAsDouble());
            }
        }
        return menu;
    }

    /** Lottie files are JSON; every other image is a small solid PNG, its colour taken from its name. */
    private static void image(Call c) throws IOException {
        if (c.path.endsWith(".json")) {
            withEtag(c, LocalServer.readData("lottie.json"));
            return;
        }
        String etag = "\"" + Integer.toHexString(c.path.hashCode()) + "\"";
        c.setHeader("ETag", etag);
        if (etag.equals(c.header("If-None-Match"))) {
            c.send(304, "image/png", new byte[0]);
            return;
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((c.path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        c.send(200, "image/png", out.toByteArray());
    }
}
