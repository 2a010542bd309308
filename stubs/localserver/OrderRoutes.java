// Part of the local stand-in for the app's backend: order-service (cart validation priced from the
// server's own menu, coupons, orders and their status over time, history, favourites, feedback),
// promotion-service, payment-service and the menu-service calls.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class OrderRoutes {
    private static final String[] DELIVERY_STEPS = {"PENDING", "CONFIRMED", "BEING_PREPARED", "ON_THE_WAY", "DELIVERED"};
    private static final String[] PICKUP_STEPS = {"PENDING", "CONFIRMED", "BEING_PREPARED", "READY", "DELIVERED"};
    private static final int PAGE_SIZE = 10;
    private static final int RESCHEDULES = 2;

    private OrderRoutes() {
    }

    static void install(LocalServer s) {
        s.route("POST", "order-service/v3/cart", c -> c.ok(validateCart(c, c.body())));
        s.route("GET", "order-service/v3/cart", c -> {
            JsonObject user = c.user();
            String cartId = c.q("cartId") != null ? c.q("cartId") : user.get("cartId").getAsString();
            JsonObject result = new JsonObject();
            result.add("data", c.server.state.carts.get(cartId));
            result.addProperty("statusCode", 200);
            result.addProperty("message", "Success");
            result.addProperty("status", "SUCCESS");
            c.json(200, result);
        });
        s.route("POST", "order-service/v3/order", OrderRoutes::placeOrder);
        s.route("GET", "order-service/v3/order", OrderRoutes::orderList);
        s.route("GET", "order-service/v3/order/detail", c -> c.ok(view(c.server, ownOrder(c, c.q("orderId")))));
        // Any order's status by its id: the track-order screen follows an order it found by its number and phone, whoever placed it.
        s.route("GET", "order-service/v3/order/status", c -> {
            State.Order o = c.server.state.order(String.valueOf(c.q("orderId")));
            if (o == null) throw new Call.Fail(400, "ORDER_NOT_FOUND", "This order was not found");
            c.ok(statusModel(c.server, o));
        });
        s.route("GET", "order-service/v3/order/track", c -> {
            State.Order o = c.server.state.order(String.valueOf(c.q("orderId")));
            JsonObject owner = o == null ? null : c.server.state.users.get(o.userId);
            String phone = c.q("phnNo") == null ? "" : c.q("phnNo").replaceAll("[^0-9]", "");
            if (owner == null || phone.isEmpty() || owner.get("phnNo").isJsonNull() || !owner.get("phnNo").getAsString().endsWith(phone)) {
                throw new Call.Fail(400, "ORDER_NOT_FOUND", "No order matches this number");
            }
            c.ok(view(c.server, o));
        });
        s.route("GET", "order-service/v3/order/favorite", c -> {
            State.Order o = ownOrder(c, c.q("orderId"));
            boolean fav = o.info.get("isFavorite").getAsInt() == 0;
            o.info.addProperty("isFavorite", fav ? 1 : 0);
            c.ok(null, fav ? "Added to favourites" : "Removed from favourites");
        });
        // The home's order list: an order marked as seen (status true: its card closed) is left out of the active orders.
        s.route("POST", "order-service/v3/order/seen", c -> {
            State.Order o = ownOrder(c, UserRoutes.str(c.body(), "orderId"));
            o.info.addProperty("isSeen", c.body().has("status") && c.body().get("status").getAsBoolean() ? 1 : 0);
            c.ok(null);
        });
        s.route("POST", "order-service/v3/order/cancel", c -> {
            State.Order o = null;
            for (String key : c.body().keySet()) {
                if (o == null && c.body().get(key).isJsonPrimitive()) o = c.server.state.order(c.body().get(key).getAsString());
            }
            if (o == null || !o.userId.equals(c.user().get("_id").getAsString())) throw new Call.Fail(400, "ORDER_NOT_FOUND", "This order was not found");
            if (!o.unpaid || !isActive(c.server, o)) throw new Call.Fail(400, "CANNOT_CANCEL", "This order can no longer be cancelled");
            o.cancelled = true;
            c.ok(null, "Your order has been cancelled");
        });
        s.route("GET", "order-service/v3/order/firestore_status", c -> {
            State.Order o = ownOrder(c, c.q("orderId"));
            JsonObject r = new JsonObject();
            r.add("orderId", o.info.get("orderId"));
            r.add("orderRef", o.info.get("_id"));
            r.addProperty("noonpayRedirectionUrl", isActive(c.server, o) ? payUrl(c.server, o) : null);
            r.addProperty("lightningPayEnable", false);
            c.ok(r);
        });
        s.route("GET", "order-service/v3/order/pre-check", c -> {
            JsonObject cart = c.server.state.carts.get(String.valueOf(c.q("cartId")));
            c.user();
            if (cart == null || cart.getAsJsonArray("items").size() == 0) throw new Call.Fail(400, "EMPTY_CART", "Your cart is empty");
            if (c.q("couponCode") != null && deal(c.server.data, c.q("couponCode")) == null) {
                throw new Call.Fail(400, "INVALID_COUPON", "This coupon code is not valid");
            }
            c.ok(null);
        });
        s.route("POST", "order-service/v3/order/order-status-notify", c -> {
            // The order's status, sent by SMS to its user's number.
            State.Order o = ownOrder(c, c.body().has("orderId") ? c.body().get("orderId").getAsString() : null);
            System.out.println("SMS to " + c.user().get("phnNo").getAsString() + ": order " + o.info.get("orderId").getAsString() + " is " + status(c.server, o));
            c.ok(null, "You will get your order updates by SMS");
        });
        // Advance-order slots: tomorrow in the user's country, every hour from noon to 21:00 ("yyyy-MM-dd HH:mm"), the
        // day as its start in ms.
        s.route("GET", "order-service/v3/order/advance/sloat", c -> {
            java.time.ZoneId zone = java.time.ZoneId.of(c.server.data.country(UserRoutes.country(c)).get("timezone").getAsString());
            java.time.LocalDate day = java.time.LocalDate.now(zone).plusDays(1);
            JsonObject date = new JsonObject();
            date.addProperty("default", true);
            date.addProperty("value", day.atStartOfDay(zone).toInstant().toEpochMilli());
            JsonArray slots = new JsonArray();
            for (int hour = 12; hour <= 21; hour++) {
                JsonObject slot = new JsonObject();
                slot.addProperty("default", hour == 12);
                slot.addProperty("value", String.format(Locale.ROOT, "%s %02d:00", day, hour));
                slots.add(slot);
            }
            JsonObject result = new JsonObject();
            result.add("date", LocalServer.GSON.toJsonTree(List.of(date)));
            result.add("slots", slots);
            c.ok(LocalServer.GSON.toJsonTree(List.of(result)));
        });
        // An advance order still waiting for its slot moves to another slot (its reschedules counted down), or is
        // prepared now: its slot dropped, it is an ASAP order whose steps start now.
        s.route("POST", "order-service/v3/order/advance/reschedule", c -> {
            State.Order o = waitingAdvanceOrder(c);
            JsonObject bsp = o.info.getAsJsonObject("bsp");
            if (bsp.get("advanceOrderRescheduleCount").getAsInt() <= 0) throw new Call.Fail(400, "RESCHEDULE_LIMIT", "This order cannot be rescheduled again");
            long slot = slotMillis(String.valueOf(UserRoutes.str(c.body(), "slot")), c.server.data.country(o.info.get("country").getAsString()));
            if (slot == o.info.get("advanceTime").getAsLong()) throw new Call.Fail(400, "SAME_SLOT", "Your order is already scheduled for this time");
            if (slot <= System.currentTimeMillis()) throw new Call.Fail(400, "SLOT_PASSED", "This time has passed");
            o.info.addProperty("advanceTime", slot);
            bsp.addProperty("advanceOrderRescheduleCount", bsp.get("advanceOrderRescheduleCount").getAsInt() - 1);
            JsonObject r = new JsonObject();
            r.addProperty("advanceTime", slot);
            r.add("counterToReschedule", bsp.get("advanceOrderRescheduleCount"));
            c.ok(r, "Your order has been rescheduled");
        });
        s.route("POST", "order-service/v3/order/advance/prepare-now", c -> {
            State.Order o = waitingAdvanceOrder(c);
            o.info.remove("advanceTime");
            o.info.addProperty("preparedNowAt", System.currentTimeMillis());
            c.ok(view(c.server, o), "Your order is being prepared now");
        });
        s.route("POST", "order-service/v3/feedback", OrderRoutes::rate);
        s.route("POST", "feedback-service/v3/feedback", c -> {
            JsonObject f = c.body().deepCopy();
            f.addProperty("userId", c.user().get("_id").getAsString());
            f.addProperty("createdAt", System.currentTimeMillis());
            c.server.state.feedback.add(f);
            c.ok(null, "Thank you for your feedback");
        });
        s.route("GET", "feedback-service/v3/feedback/config", c -> {
            JsonObject f = c.server.data.feedback.deepCopy();
            f.addProperty("country", UserRoutes.country(c));
            c.ok(f);
        });
        s.route("GET", "promotion-service/v3/promotion", c -> {
            List<JsonElement> visible = new ArrayList<>();
            for (JsonElement e : c.server.data.coupons) if (e.getAsJsonObject().get("isVisible").getAsInt() == 1) visible.add(e);
            int page = Math.max(1, c.qInt("page", 1));
            JsonObject r = new JsonObject();
            r.add("list", LocalServer.GSON.toJsonTree(visible.subList(Math.min(visible.size(), (page - 1) * PAGE_SIZE), Math.min(visible.size(), page * PAGE_SIZE))));
            r.addProperty("currentPage", page);
            r.addProperty("nextPage", page * PAGE_SIZE < visible.size() ? page + 1 : -1);
            c.ok(r);
        });
        s.route("GET", "promotion-service/v3/promotion/code", c -> {
            JsonObject deal = deal(c.server.data, c.path.substring(c.path.lastIndexOf('/') + 1));
            if (deal == null) throw new Call.Fail(400, "INVALID_COUPON", "This coupon code is not valid");
            c.ok(deal);
        });
        s.route("GET", "payment-service/v4/payment/methods", OrderRoutes::paymentMethods);
        s.route("GET", "payment-service/v5/payment/methods", OrderRoutes::paymentMethods);
        s.route("GET", "menu-service/v3/upsell", c -> {
            JsonArray ids = new JsonArray();
            c.server.data.productCategory.forEach((id, cat) -> {
                if (cat.equals("SIDES") || cat.equals("DRINKS")) ids.add(id);
            });
            JsonObject result = new JsonObject();
            result.add("data", ids);
            result.addProperty("statusCode", 200);
            result.addProperty("message", "Success");
            result.addProperty("status", "SUCCESS");
            c.json(200, result);
        });
        s.route("POST", "menu-service/v3/gogreen/config", c -> {
            JsonObject country = c.server.data.country(UserRoutes.country(c));
            c.ok(country.get("goGreenConfig"));
        });
        // One menu and one price list per country: the configs name the country's default menu.
        s.route("GET", "menu-service/v3/menu/config", c -> {
            JsonObject country = c.server.data.country(UserRoutes.country(c));
            JsonObject r = new JsonObject();
            r.addProperty("menuConfigId", country.get("defaultMenuId").getAsString());
            c.ok(r);
        });
        s.route("GET", "menu-service/v3/price/config", c -> {
            JsonObject country = c.server.data.country(UserRoutes.country(c));
            JsonObject r = new JsonObject();
            r.addProperty("priceConfig", UserRoutes.country(c) + "-" + country.get("defaultMenuId").getAsString());
            c.ok(r);
        });
        // A price configuration's prices (the menu's own): a product's menu key, else its id, is its item key.
        s.route("GET", "menu-service/v3/price/", c -> {
            String keys = c.q("itemKeys");
            List<String> wanted = keys == null ? null : List.of(keys.split(","));
            JsonArray prices = new JsonArray();
            for (JsonObject p : c.server.data.products.values()) {
                String key = p.has("menuKey") ? p.get("menuKey").getAsString() : p.get("id").getAsString();
                if (wanted != null && !wanted.contains(key)) continue;
                if (c.q("productId") != null && !c.q("productId").equals(p.get("id").getAsString())) continue;
                JsonObject price = new JsonObject();
                price.addProperty("itemKey", key);
                price.addProperty("price", p.get("finalPrice").getAsDouble());
                price.addProperty("specialPrice", p.has("specialPrice") ? p.get("specialPrice").getAsDouble() : 0);
                prices.add(price);
            }
            c.ok(prices);
        });
        s.route("GET", "user-service/v3/config/NUTRITION_INFO", c -> {
            JsonObject r = new JsonObject();
            r.addProperty("url", c.server.baseUrl() + "pages/nutrition");
            r.addProperty("type", "NUTRITION_INFO");
            c.ok(r);
        });
    }

    static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    /** The unit price of a cart line from the server's menu, add-ons included; -1 when unknown. */
    static double unitPrice(Data d, JsonObject item) {
        JsonObject p = d.products.get(intOf(item, "id"));
        if (p == null) return -1;
        double price = p.get("finalPrice").getAsDouble();
        int selected = intOf(item, "selectedItem");
        if (p.get("typeId").getAsString().equals("configurable") && selected > 0) {
            price = -1;
            for (JsonElement e : p.getAsJsonArray("items")) {
                if (e.getAsJsonObject().get("id").getAsInt() == selected) price = e.getAsJsonObject().get("finalPrice").getAsDouble();
            }
            if (price < 0) return -1;
        }
        if (!item.has("bundleProductOptions") || !item.get("bundleProductOptions").isJsonArray()) return price;
        for (JsonElement bo : item.getAsJsonArray("bundleProductOptions")) {
            JsonElement links = bo.getAsJsonObject().get("productLinks");
            if (links == null || !links.isJsonArray()) continue;
            for (JsonElement le : links.getAsJsonArray()) {
                JsonObject link = le.getAsJsonObject();
                int qty = intOf(link, "selectionQty");
                if (intOf(link, "selected") != 1 && qty <= 0) continue;
                JsonObject own = link(p, intOf(link, "id"));
                if (own == null) return -1;
                price += own.get("price").getAsDouble() * Math.max(1, qty);
            }
        }
        return price;
    }

    private static JsonObject link(JsonObject product, int id) {
        if (!product.has("bundleProductOptions")) return null;
        for (JsonElement bo : product.getAsJsonArray("bundleProductOptions")) {
            for (JsonElement l : bo.getAsJsonObject().getAsJsonArray("productLinks")) {
                if (l.getAsJsonObject().get("id").getAsInt() == id) return l.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject deal(Data d, String code) {
        for (JsonElement e : d.coupons) {
            JsonObject deal = e.getAsJsonObject();
            if (code != null && deal.get("couponCode").getAsString().equalsIgnoreCase(code.trim()) && deal.get("activeFlag").getAsInt() == 1) return deal;
        }
        return null;
    }

    private static JsonObject amount(String type, double value, int sequence, String action) {
        JsonObject a = new JsonObject();
        a.addProperty("type", type);
        a.addProperty("code", type);
        a.addProperty("amount", round(value));
        a.addProperty("sequence", sequence);
        a.addProperty("action", action);
        return a;
    }

    /** Prices the cart, applies its coupon and keeps the result as the cart's latest validation. */
    static JsonObject validateCart(Call c, JsonObject b) {
        JsonObject user = c.user();
        Data d = c.server.data;
        State st = c.server.state;
        String cartId = UserRoutes.str(b, "cartId") != null ? UserRoutes.str(b, "cartId") : user.get("cartId").getAsString();
        // the service beside the order type (addressSubType: STORE or CARHOP for a PICKUP, DINEIN, ...): the mode the store serves;
        // a cart sent with no order type (the app's drive-thru cart) is of its service's type
        String subType = UserRoutes.str(b, "addressSubType");
        String orderType = UserRoutes.str(b, "orderType") != null ? UserRoutes.str(b, "orderType").toUpperCase(Locale.ROOT)
                : subType != null ? subType.toUpperCase(Locale.ROOT) : "DELIVERY";
        String serviceType = subType == null ? orderType : subType.toUpperCase(Locale.ROOT);
        JsonArray items = new JsonArray();
        JsonArray notAvailable = new JsonArray();
        boolean priceChanged = false;
        double subtotal = 0;
        if (b.has("items") && b.get("items").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                double unit = unitPrice(d, item);
                int qty = Math.max(1, intOf(item, "qty"));
                if (unit < 0) {
                    notAvailable.add(item);
                    continue;
                }
                // the app's finalPrice is the menu product's own price (a size's or add-ons' price is not in it): the line's price is sellingPrice
                double own = d.products.get(intOf(item, "id")).get("finalPrice").getAsDouble();
                if (item.has("finalPrice") && Math.abs(item.get("finalPrice").getAsDouble() - own) > 0.001) priceChanged = true;
                item.addProperty("finalPrice", round(own));
                item.addProperty("sellingPrice", round(unit * qty));
                item.addProperty("qty", qty);
                items.add(item);
                subtotal += unit * qty;
            }
        }
        JsonObject store = null;
        int storeId = intOf(b, "storeId");
        if (storeId == 0 && UserRoutes.str(b, "addressId") != null) {
            for (JsonObject a : st.addressesOf(user)) {
                if (a.get("addressId").getAsString().equals(UserRoutes.str(b, "addressId"))) storeId = a.get("storeId").getAsInt();
            }
        }
        if (storeId != 0) store = d.store(storeId);
        JsonObject country = d.country(store != null ? store.get("country").getAsString() : UserRoutes.country(c));

        JsonObject r = new JsonObject();
        String code = UserRoutes.str(b, "couponCode");
        JsonObject deal = deal(d, code);
        double discount = 0;
        int couponApplied = 0;
        Integer errRsn = null;
        if (code != null && deal == null) {
            errRsn = d.config.getAsJsonObject("couponReasons").get("DEFAULT").getAsInt();
        } else if (deal != null) {
            int used = 0;
            for (State.Order o : st.orders) {
                if (o.userId.equals(user.get("_id").getAsString()) && !o.cancelled && deal.get("couponCode").getAsString().equals(UserRoutes.str(o.info, "couponCode"))) used++;
            }
            if (used >= deal.get("usesPerCust").getAsInt()) {
                errRsn = d.config.getAsJsonObject("couponReasons").get("COUPON_USAGE_EXHAUST").getAsInt();
            } else if (subtotal < deal.get("minCartAmt").getAsDouble()) {
                errRsn = d.config.getAsJsonObject("couponReasons").get("MIN_CART_VALUE").getAsInt();
            } else if (intOf(deal, "categoryId") > 0) {
                // a free-item deal: its category's products are offered; it applies once one of them is picked (selFreeItem)
                JsonArray offered = new JsonArray(), picked = new JsonArray();
                JsonObject sel = b.has("selFreeItem") && b.get("selFreeItem").isJsonObject() ? b.getAsJsonObject("selFreeItem") : null;
                int pick = sel != null && sel.has("en") && sel.get("en").isJsonArray() && sel.getAsJsonArray("en").size() > 0 ? intOf(sel.getAsJsonArray("en").get(0).getAsJsonObject(), "id") : 0;
                for (JsonElement e : d.menu.getAsJsonArray("categories")) {
                    if (intOf(e.getAsJsonObject(), "id") != intOf(deal, "categoryId")) continue;
                    for (JsonElement p : e.getAsJsonObject().getAsJsonArray("products")) {
                        JsonObject item = new JsonObject();
                        for (String f : new String[]{"id", "sku", "sdmId", "name", "description", "typeId", "originalTypeId", "finalPrice", "image", "imageSmall", "imageThumbnail"}) item.add(f, p.getAsJsonObject().get(f));
                        item.addProperty("catId", intOf(deal, "categoryId"));
                        item.addProperty("qty", 1);
                        item.addProperty("sellingPrice", 0);
                        offered.add(item);
                        if (intOf(item, "id") == pick) picked.add(item);
                    }
                }
                r.add("freeItems", freeItems(offered));
                r.add("selFreeItem", freeItems(picked));
                couponApplied = picked.size() > 0 ? 1 : 0;
                if (couponApplied == 0) errRsn = d.config.getAsJsonObject("couponReasons").get("DEFAULT").getAsInt();
            } else {
                discount = deal.get("promotionType").getAsString().equals("by_percent")
                        ? Math.min(subtotal * deal.get("discountAmount").getAsDouble() / 100, deal.get("maxDiscountAmt").getAsDouble())
                        : Math.min(subtotal, deal.get("discountAmount").getAsDouble());
                couponApplied = 1;
            }
            r.add("promo", deal);
        }
        double shipping = orderType.equals("DELIVERY") && subtotal > 0 && subtotal - discount < country.get("freeDeliveryAbove").getAsDouble()
                ? country.get("deliveryFee").getAsDouble() : 0;
        double total = subtotal - discount + shipping;
        JsonArray amounts = new JsonArray();
        amounts.add(amount("SUB_TOTAL", subtotal, 1, "add"));
        if (discount > 0) amounts.add(amount("DISCOUNT", discount, 2, "subtract"));
        amounts.add(amount("SHIPPING", shipping, 3, "add"));
        amounts.add(amount("TOTAL", total, 4, "add"));
        double vatPercent = country.get("vatPercent").getAsDouble();

        r.addProperty("cartId", cartId);
        r.addProperty("userId", user.get("_id").getAsString());
        r.addProperty("storeOnline", store == null || store.get("active").getAsInt() == 1 ? 1 : 0);
        r.addProperty("invalidMenu", 0);
        r.addProperty("isPriceChanged", priceChanged ? 1 : 0);
        r.addProperty("dscItemFail", 0);
        r.addProperty("status", "ACTIVE");
        r.addProperty("type", orderType);
        r.addProperty("couponApplied", couponApplied);
        r.addProperty("couponErrRsn", errRsn);
        r.addProperty("usedCouponCode", code);
        r.addProperty("hash", Integer.toHexString((items.toString() + code + orderType).hashCode()));
        r.addProperty("firestoreEnable", false);
        long now = System.currentTimeMillis();
        JsonObject old = st.carts.get(cartId);
        r.addProperty("createdAt", old != null ? old.get("createdAt").getAsLong() : now);
        r.addProperty("updatedAt", now);
        r.add("items", items);
        r.add("notAvailable", notAvailable);
        r.add("amount", amounts);
        r.add("vat", amount("TAX", total * vatPercent / (100 + vatPercent), 5, "add"));
        r.addProperty("makeMealStatus", 0);
        r.addProperty("storeId", storeId);
        r.addProperty("orderType", orderType);
        r.addProperty("serviceType", serviceType);
        r.add("addressId", b.get("addressId"));
        st.carts.put(cartId, r);
        return r;
    }

    /** The answer's free items: the same list under each language. */
    private static JsonObject freeItems(JsonArray list) {
        JsonObject f = new JsonObject();
        f.add("en", list);
        f.add("ar", list);
        return f;
    }

    private static void placeOrder(Call c) throws IOException {
        JsonObject user = c.user();
        State st = c.server.state;
        Data d = c.server.data;
        JsonObject b = c.body();
        String cartId = UserRoutes.str(b, "cartId") != null ? UserRoutes.str(b, "cartId") : user.get("cartId").getAsString();
        JsonObject old = st.carts.get(cartId);
        if (old == null || old.getAsJsonArray("items").size() == 0) throw new Call.Fail(400, "EMPTY_CART", "Your cart is empty");
        // price the cart again with the checkout's choices
        JsonObject again = new JsonObject();
        again.addProperty("cartId", cartId);
        again.add("items", old.get("items"));
        again.add("orderType", b.has("orderType") ? b.get("orderType") : old.get("orderType"));
        again.add("couponCode", b.has("couponCode") ? b.get("couponCode") : old.get("usedCouponCode"));
        again.add("addressId", b.has("addressId") ? b.get("addressId") : old.get("addressId"));
        again.add("storeId", old.get("storeId"));
        again.add("addressSubType", old.get("serviceType"));
        again.add("selFreeItem", old.get("selFreeItem"));
        JsonObject cart = validateCart(c, again);
        String orderType = cart.get("serviceType").getAsString();
        boolean delivery = orderType.equals("DELIVERY");

        JsonObject address = null;
        for (JsonObject a : st.addressesOf(user)) {
            if (a.get("addressId").getAsString().equals(UserRoutes.str(again, "addressId"))) address = a;
        }
        if (delivery && address == null) throw new Call.Fail(400, "ADDRESS_NOT_FOUND", "Please choose a delivery address");
        int storeId = address != null ? address.get("storeId").getAsInt() : cart.get("storeId").getAsInt();
        JsonObject store = d.store(storeId);
        if (store == null) throw new Call.Fail(400, "STORE_NOT_FOUND", "Please choose a store");
        if (store.get("active").getAsInt() != 1 || !Data.offers(store, orderType)) {
            throw new Call.Fail(409, "STORE_OFFLINE", "This store cannot take your order right now");
        }
        if (address == null) {
            // an order at a store carries the store as its address
            JsonObject view = Data.storeView(store, orderType, null, null);
            address = new JsonObject();
            address.addProperty("addressId", State.newId());
            address.add("addressType", view.get("addressType"));
            address.add("addressSubType", view.get("addressSubType"));
            address.addProperty("tag", "");
            address.add("description", store.get("address_en"));
            address.add("lat", store.getAsJsonObject("location").get("latitude"));
            address.add("lng", store.getAsJsonObject("location").get("longitude"));
            for (String f : new String[]{"storeId", "areaId", "cityId", "menuId"}) address.add(f, store.get(f));
        }
        if (orderType.equals("CARHOP") || orderType.equals("STORE")) {
            // a carhop or store pickup's address (a PICKUP of that sub-type when kept) is of the service's type: CARHOP, STORE
            address = address.deepCopy();
            address.addProperty("addressType", orderType);
        }
        JsonObject country = d.country(store.get("country").getAsString());
        double subtotal = cart.getAsJsonArray("amount").get(0).getAsJsonObject().get("amount").getAsDouble();
        String minKey = delivery ? "minOrderAmount" : orderType.equals("DINEIN") ? "minOrderAmountDineIn"
                : orderType.equals("DRIVETHRU") ? "minOrderAmountDriveThru" : orderType.equals("CARHOP") ? "minOrderAmountCarhop" : "minOrderAmountPickup";
        if (subtotal < country.get(minKey).getAsDouble()) {
            throw new Call.Fail(400, "MIN_CART_VALUE", String.format(Locale.ROOT, "The minimum order is %s %.2f", country.get("currency").getAsString(), country.get(minKey).getAsDouble()));
        }
        JsonObject method = null;
        for (JsonElement e : d.paymentMethods) if (e.getAsJsonObject().get("id").getAsInt() == intOf(b, "paymentMethodId")) method = e.getAsJsonObject();
        if (method == null) throw new Call.Fail(400, "PAYMENT_METHOD_NOT_AVAILABLE", "Please choose a payment method");

        long now = System.currentTimeMillis();
        int number = st.nextOrderNumber();
        JsonObject info = new JsonObject();
        info.addProperty("_id", State.newId());
        info.addProperty("orderId", String.valueOf(number));
        info.addProperty("uOrderRef", String.valueOf(number));
        info.addProperty("cmsOrderRef", number);
        info.addProperty("sdmOrderRef", number);
        info.addProperty("cartId", cartId);
        info.add("userId", user.get("_id"));
        info.add("items", cart.get("items"));
        if (cart.get("couponApplied").getAsInt() == 1 && cart.has("selFreeItem")) {
            // the picked free item is one of the order's items (at no charge), named among its free items
            JsonArray free = cart.getAsJsonObject("selFreeItem").getAsJsonArray("en"), ids = new JsonArray();
            for (JsonElement e : free) ids.add(e.getAsJsonObject().get("id"));
            info.getAsJsonArray("items").addAll(free);
            info.add("freeItemIds", ids);
        }
        info.add("amount", cart.get("amount"));
        info.add("vat", cart.get("vat"));
        info.add("address", address);
        info.add("store", Data.storeView(store, orderType, null, null));
        info.addProperty("createdAt", now);
        info.add("orderType", cart.get("orderType"));
        info.add("country", store.get("country"));
        info.add("menuId", store.get("menuId"));
        info.add("menuTemplateId", store.get("menuTempId"));
        info.add("foodInstr", b.get("foodInstr"));
        info.add("dlvryInstr", b.get("dlvryInstr"));
        // A future order's slot ("yyyy-MM-dd HH:mm", the store's local time) is kept as its time in ms.
        if (UserRoutes.str(b, "advanceTime") != null) {
            info.addProperty("advanceTime", slotMillis(UserRoutes.str(b, "advanceTime"), country));
            // The store system (bsp) holds it out of the kitchen until its slot; it may be moved RESCHEDULES times.
            JsonObject bsp = new JsonObject();
            bsp.addProperty("advanceOrderRescheduleCount", RESCHEDULES);
            info.add("bsp", bsp);
            info.addProperty("isBspOrder", true);
        }
        info.add("couponCode", cart.get("couponApplied").getAsInt() == 1 ? cart.get("usedCouponCode") : null);
        info.addProperty("isFavorite", 0);
        JsonObject payment = new JsonObject();
        payment.add("paymentMethodId", method.get("id"));
        payment.add("name", method.get("name"));
        payment.add("amount", cart.getAsJsonArray("amount").get(cart.getAsJsonArray("amount").size() - 1).getAsJsonObject().get("amount"));
        info.add("payment", payment);
        State.Order order = new State.Order(info, user.get("_id").getAsString(), now, delivery);
        order.unpaid = method.get("type").getAsString().equals("CARD");
        // Lightning pay: a saved card whose lightning switch is on is charged at once, without the card page; no card
        // can be charged here, so that payment answers unpaid.
        for (JsonObject card : st.cardsOf(user)) {
            if (order.unpaid && "ENABLE".equals(UserRoutes.str(b, "enableLightningPay")) && card.get("token").getAsString().equals(UserRoutes.str(b, "paymentMethodSource"))
                    && card.has("enableLightningPayInNextPay") && card.get("enableLightningPayInNextPay").getAsInt() == 1) order.paymentFailed = true;
        }
        st.orders.add(order);
        // The order takes its cart, but an order waiting for the card page keeps it until paid: after an unpaid page
        // the checkout orders from the same cart again.
        if (!order.unpaid) {
            st.carts.remove(cartId);
            user.addProperty("cartId", State.newId());
        }

        JsonObject placed = new JsonObject();
        placed.add("newCartId", user.get("cartId"));
        placed.add("orderInfo", view(c.server, order));
        placed.addProperty("noonpayRedirectionUrl", order.unpaid && !order.paymentFailed ? payUrl(c.server, order) : null);
        placed.addProperty("firestoreEnable", false);
        JsonObject data = new JsonObject();
        data.add("orderPlaced", placed);
        data.add("validateCart", null);
        c.ok(data, "Your order has been placed");
    }

    static String payUrl(LocalServer s, State.Order o) {
        return s.baseUrl() + "payment/pay?orderId=" + o.info.get("orderId").getAsString();
    }

    static String status(LocalServer s, State.Order o) {
        if (o.cancelled) return "CANCELED";
        if (o.unpaid) return o.paymentFailed ? "FAILURE" : "PENDING";
        String[] steps = o.delivery ? DELIVERY_STEPS : PICKUP_STEPS;
        long step = Math.max(0, System.currentTimeMillis() - startsAt(o)) / Math.max(1, s.statusStepMillis);
        return steps[(int) Math.min(steps.length - 1, step)];
    }

    /** When an order's steps start: an advance order's at its slot, one prepared now when asked, else when placed. */
    static long startsAt(State.Order o) {
        return o.info.has("advanceTime") ? o.info.get("advanceTime").getAsLong()
                : o.info.has("preparedNowAt") ? o.info.get("preparedNowAt").getAsLong() : o.placedAt;
    }

    /** A slot as the app sends it (date, a space, time: the country's local time), in epoch millis. */
    private static long slotMillis(String slot, JsonObject country) {
        return java.time.LocalDateTime.parse(slot.replace(' ', 'T'))
                .atZone(java.time.ZoneId.of(country.get("timezone").getAsString())).toInstant().toEpochMilli();
    }

    /** The caller's advance order that is still waiting for its slot (out of the kitchen). */
    private static State.Order waitingAdvanceOrder(Call c) {
        State.Order o = ownOrder(c, UserRoutes.str(c.body(), "orderId"));
        if (!o.info.has("advanceTime") || !status(c.server, o).equals("PENDING")) {
            throw new Call.Fail(400, "ORDER_IN_KITCHEN", "This order is already being prepared");
        }
        return o;
    }

    static boolean isActive(LocalServer s, State.Order o) {
        String st = status(s, o);
        return !(st.equals("DELIVERED") || st.equals("CLOSED") || st.equals("CANCELED") || st.equals("FAILURE"));
    }

    /** The order as the app's OrderInfo reads it, with its status as of now. */
    static JsonObject view(LocalServer s, State.Order o) {
        o.info.addProperty("status", status(s, o));
        o.info.addProperty("isActive", isActive(s, o) ? 1 : 0);
        o.info.addProperty("updatedAt", System.currentTimeMillis());
        if (o.info.has("bsp")) o.info.getAsJsonObject("bsp").addProperty("advanceOrderInKitchen", startsAt(o) <= System.currentTimeMillis() ? 1 : 0);
        return o.info;
    }

    private static JsonObject statusModel(LocalServer s, State.Order o) {
        JsonObject m = new JsonObject();
        view(s, o);
        m.add("_id", o.info.get("_id"));
        m.add("store", o.info.get("store"));
        m.add("status", o.info.get("status"));
        m.add("sdmOrderRef", o.info.get("sdmOrderRef"));
        m.add("uOrderRef", o.info.get("uOrderRef"));
        m.add("alohaCheckNumber", o.info.get("orderId"));
        m.add("amount", o.info.get("amount"));
        long step = Math.max(1, s.statusStepMillis);
        m.addProperty("nextPing", isActive(s, o) ? (int) Math.max(1, (step - Math.floorMod(System.currentTimeMillis() - startsAt(o), step)) / 1000) : 0);
        m.addProperty("isVisaCoupon", 0);
        JsonObject payment = new JsonObject();
        payment.addProperty("singleClickCheckout", false);
        m.add("payment", payment);
        return m;
    }

    private static State.Order ownOrder(Call c, String id) {
        JsonObject user = c.user();
        State.Order o = id == null ? null : c.server.state.order(id);
        if (o == null || !o.userId.equals(user.get("_id").getAsString())) throw new Call.Fail(400, "ORDER_NOT_FOUND", "This order was not found");
        return o;
    }

    private static void orderList(Call c) throws IOException {
        String userId = c.user().get("_id").getAsString();
        int page = Math.max(1, c.qInt("page", 1));
        List<JsonObject> list = new ArrayList<>();
        List<State.Order> orders = c.server.state.orders;
        for (int i = orders.size() - 1; i >= 0; i--) {
            State.Order o = orders.get(i);
            if (!o.userId.equals(userId)) continue;
            JsonObject v = view(c.server, o);
            if (c.qInt("isActive", 0) == 1 && (!isActive(c.server, o) || o.info.has("isSeen") && o.info.get("isSeen").getAsInt() == 1)) continue;
            if (c.qInt("isFavorite", 0) == 1 && v.get("isFavorite").getAsInt() != 1) continue;
            String st = v.get("status").getAsString();
            if (c.q("context") != null && !(st.equals("DELIVERED") || st.equals("CLOSED"))) continue;
            list.add(v);
        }
        JsonObject r = new JsonObject();
        r.add("list", LocalServer.GSON.toJsonTree(list.subList(Math.min(list.size(), (page - 1) * PAGE_SIZE), Math.min(list.size(), page * PAGE_SIZE))));
        r.addProperty("currentPage", page);
        r.addProperty("nextPage", page * PAGE_SIZE < list.size() ? page + 1 : -1);
        c.ok(r);
    }

    private static void rate(Call c) throws IOException {
        JsonObject b = c.body();
        State.Order o = ownOrder(c, UserRoutes.str(b, "mdbOrderId"));
        int rating = intOf(b, "rating");
        // The status screen's feedback sends a reason and a text without stars.
        boolean feedbackOnly = rating == 0 && b.has("reason") && b.has("description");
        if (!feedbackOnly && (rating < 1 || rating > 5)) throw new Call.Fail(400, "INVALID_RATING", "Please choose a rating from 1 to 5");
        if (isActive(c.server, o)) throw new Call.Fail(400, "ORDER_ACTIVE", "You can rate your order once it is complete");
        if (o.info.has("rating")) throw new Call.Fail(400, "ALREADY_RATED", "You have already rated this order");
        if (!feedbackOnly) o.info.addProperty("rating", rating);
        o.info.add("ratingReason", b.get("reason"));
        o.info.add("ratingDescription", b.get("description"));
        c.ok(null, "Thank you for your feedback");
    }

    private static void paymentMethods(Call c) throws IOException {
        JsonObject user = c.user();
        JsonObject cart = c.q("cartId") == null ? null : c.server.state.carts.get(c.q("cartId"));
        String orderType = cart == null ? "DELIVERY" : cart.get("serviceType").getAsString();
        JsonArray methods = new JsonArray();
        for (JsonElement e : c.server.data.paymentMethods) {
            JsonObject m = e.getAsJsonObject();
            for (JsonElement t : m.getAsJsonArray("orderTypes")) {
                if (t.getAsString().equals(orderType)) methods.add(m);
            }
        }
        JsonObject option = new JsonObject();
        option.add("availableMethods", methods);
        // The user's saved cards, each with its lightning-pay state as the checkout reads it: 0 switched on (one tap),
        // 1 switched off, 2 never set (the app asks).
        JsonArray cards = new JsonArray();
        for (JsonObject card : c.server.state.cardsOf(user)) {
            JsonObject k = card.deepCopy();
            k.addProperty("isLightningBlocked", !card.has("enableLightningPayInNextPay") ? 2 : card.get("enableLightningPayInNextPay").getAsInt() == 1 ? 0 : 1);
            cards.add(k);
        }
        option.add("userCards", cards);
        option.addProperty("showSavedCards", user.get("phnVerified").getAsInt() == 1);
        // one-tap pay needs a saved card
        option.addProperty("isLightningBlocked", cards.size() == 0);
        c.ok(option);
    }
}
