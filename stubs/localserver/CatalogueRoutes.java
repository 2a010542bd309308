// Part of the local stand-in for the app's backend: menu-service's catalogue (the menu screens'
// categories, a category with its products, one product, products by id, a product's upgrades, a search),
// served from the server's menu.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class CatalogueRoutes {

    private CatalogueRoutes() {
    }

    static void install(LocalServer s) {
        // The menu's categories for the country asked (each country serves the same menu).
        s.route("GET", "menu-service/v3/catalogue/categories", c -> {
            if (c.server.data.country(c.q("country")) == null) throw new Call.Fail(404, "NOT_FOUND", "No such country");
            JsonArray categories = new JsonArray();
            for (JsonElement e : c.server.data.menu.getAsJsonArray("categories")) {
                JsonObject category = category(e.getAsJsonObject());
                category.remove("products");
                categories.add(category);
            }
            JsonObject r = new JsonObject();
            r.add("categoryModels", categories);
            r.add("tags", new JsonArray());
            c.ok(r);
        });
        s.route("GET", "menu-service/v3/catalogue/category", c -> {
            int id = c.qInt("categoryId", -1);
            for (JsonElement e : c.server.data.menu.getAsJsonArray("categories")) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) {
                    c.ok(category(e.getAsJsonObject()));
                    return;
                }
            }
            throw new Call.Fail(404, "NOT_FOUND", "No such category");
        });
        s.route("GET", "menu-service/v3/catalogue/product", c -> {
            JsonObject p = c.server.data.products.get(c.qInt("productId", -1));
            if (p == null) throw new Call.Fail(404, "NOT_FOUND", "No such product");
            c.ok(product(c.server.data, p));
        });
        s.route("GET", "menu-service/v3/catalogue/products", c -> {
            List<String> ids = c.q("ids") == null ? List.of() : Arrays.asList(c.q("ids").split(","));
            JsonArray products = new JsonArray();
            for (JsonObject p : c.server.data.products.values()) {
                if (ids.contains(p.get("id").getAsString())) products.add(product(c.server.data, p));
            }
            c.ok(products(products));
        });
        // A product's upgrades (make it a meal): the product and its meals, a meal being a product whose
        // description starts with the product's name (Famous Star Meal: "Famous Star Burger with a side and
        // a drink"); a meal answers its product's list. A product with no meal answers itself alone. The meals
        // come as combos (bundleTypeId "bundle_group"), which the menu's upgrade sheet adds as the meal itself.
        s.route("GET", "menu-service/v3/catalogue/upgrade-upsell", c -> {
            JsonObject base = c.server.data.products.get(c.qInt("productId", -1));
            if (base == null) throw new Call.Fail(404, "NOT_FOUND", "No such product");
            for (JsonObject p : c.server.data.products.values()) {
                if (p != base && base.get("description").getAsString().startsWith(p.get("name").getAsString())) base = p;
            }
            JsonArray list = new JsonArray();
            for (JsonObject p : c.server.data.products.values()) {
                if (p == base) list.add(product(c.server.data, p));
                else if (p.get("description").getAsString().startsWith(base.get("name").getAsString())) {
                    JsonObject meal = product(c.server.data, p);
                    meal.addProperty("bundleTypeId", "bundle_group");
                    list.add(meal);
                }
            }
            JsonObject r = new JsonObject();
            r.add("list", list);
            c.ok(r);
        });
        // A product matches when its name holds the query (any case); page (from 1) of pageSize.
        s.route("GET", "menu-service/v3/catalogue/search", c -> {
            String query = c.q("query") == null ? "" : c.q("query").toLowerCase(Locale.ROOT);
            int pageSize = c.qInt("pageSize", 20);
            int first = (Math.max(1, c.qInt("page", 1)) - 1) * pageSize;
            JsonArray products = new JsonArray();
            int match = 0;
            for (JsonObject p : c.server.data.products.values()) {
                if (!p.get("name").getAsString().toLowerCase(Locale.ROOT).contains(query)) continue;
                if (match >= first && match < first + pageSize) products.add(product(c.server.data, p));
                match++;
            }
            c.ok(products(products));
        });
    }

    /** A category as the catalogue gives it: top level, shown, with its products. */
    private static JsonObject category(JsonObject source) {
        JsonObject category = new JsonObject();
        category.add("id", source.get("id"));
        category.add("name", source.get("name"));
        category.add("code", source.get("categoryCode"));
        category.add("position", source.get("position"));
        category.addProperty("isHidden", 0);
        category.addProperty("parentId", 0);
        category.addProperty("productCount", source.getAsJsonArray("products").size());
        JsonArray products = new JsonArray();
        for (JsonElement p : source.getAsJsonArray("products")) {
            JsonObject product = p.getAsJsonObject().deepCopy();
            stamp(product, source.get("id").getAsInt());
            products.add(product);
        }
        category.add("products", products);
        return category;
    }

    static JsonObject product(Data d, JsonObject source) {
        JsonObject product = source.deepCopy();
        for (JsonElement e : d.menu.getAsJsonArray("categories")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("products")) {
                if (p.getAsJsonObject().get("id").equals(source.get("id"))) stamp(product, e.getAsJsonObject().get("id").getAsInt());
            }
        }
        return product;
    }

    /** Its category, its prices, its menu key (the price lists' item key: the product id), its options and steps. */
    private static void stamp(JsonObject product, int categoryId) {
        product.addProperty("catId", categoryId);
        JsonArray categories = new JsonArray();
        categories.add(categoryId);
        product.add("categories", categories);
        product.addProperty("sellingPrice", product.get("finalPrice").getAsDouble());
        product.addProperty("orignalPrice", product.get("finalPrice").getAsDouble());
        product.addProperty("originalPrice", product.get("finalPrice").getAsDouble());
        if (!product.has("menuKey")) product.addProperty("menuKey", product.get("id").getAsString());
        // The catalogue names a product's options "variants" and its bundle steps "steps".
        if (product.has("configurableProductOptions")) product.add("variants", product.get("configurableProductOptions"));
        if (product.has("bundleProductOptions")) product.add("steps", product.get("bundleProductOptions"));
    }

    static JsonObject products(JsonArray products) {
        JsonObject r = new JsonObject();
        r.add("products", products);
        return r;
    }
}
