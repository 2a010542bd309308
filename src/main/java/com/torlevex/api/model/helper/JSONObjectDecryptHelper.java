/*
 * Reads order-item fields by serializing the item with Gson, parsing that text into an org.json
 * JSONObject, and reading one key; nothing is cached, so every getter repeats the whole round
 * trip. Beyond plain getters, it maps nested arrays into CustomizationDetail, Asset,
 * SpicyConfigData and DisplayDay objects through Gson TypeTokens. getFilterCustomization and its
 * two private builders turn a product JSON string into a reduced JSON string that keeps the option
 * fields and sets price and quantity to 0. The sub-item error getters take an already parsed
 * JSONObject instead of an item. A single instance is created on the first getInstance call and
 * reused after that.
 */
package com.torlevex.api.model.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.cartModel.SpicyConfigData;
import com.sydevan.me.data.model.homeresponse.DisplayDay;
import com.torlevex.api.model.menu.Asset;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.shared.AnalyticsEvents2;
import t.tc.mtm.slky.cegcp.inappui.CustomizationDetail;
import t.tc.mtm.slky.cegcp.inappui.StringUtils2;

/**
 * Reads fields out of an order item by parsing its JSON form on every call. Each getter
 * falls back to a fixed default when the item does not parse or the key is missing: -1 for ids, 0
 * for counts, codes and prices, "" for text, and null or false elsewhere.
 */
public class JSONObjectDecryptHelper {

    /**
     * True only when the parsed item has an "items" key, whatever its value; an item that does not
     * parse gives false.
     */
    public boolean checkIsItems(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        try {
            if (product == null) {
                return false;
            }
            return product.has("items");
        } catch (Exception e) {
            new StringBuilder().append(": ").append(e.getMessage());
        }
        return false;
    }

    /**
     * Maps the "editDesc" value to a CustomizationDetail list. It returns null when the item does
     * not parse, when "editDesc" is absent (get throws JSONException), or when Gson cannot map the
     * value.
     */
    public List<CustomizationDetail> getCustomizationDetailData(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        List<CustomizationDetail> itemRecord = new ArrayList<>();
        if (product != null) {
            Gson gson = new Gson();
            try {

                // toString turns the nested org.json value back into text, because Gson reads JSON
                // text here and not org.json objects.
                itemRecord = gson.fromJson(product.get("editDesc").toString(),
                        new TypeToken<List<CustomizationDetail>>() {
                        }.getType());
            } catch (JSONException e1) {
                new StringBuilder().append(": ").append(e1.getMessage());
                return null;
            } catch (Exception e) {
                new StringBuilder().append(": ").append(e.getMessage());
                return null;
            }
            return itemRecord;
        }
        return null;
    }

    /**
     * Returns the whole "assets" list, or null when the item does not parse or has no "assets"
     * key. Only JSONException is caught, so a Gson mapping error goes up to the caller.
     */
    public List<Asset> getAssets(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        List<Asset> assets = null;
        if (product != null) {
            try {
                if (product.has("assets")) {
                    Gson gson = new Gson();
                    assets = gson.fromJson(product.get("assets").toString(), new TypeToken<List<Asset>>() {
                    }.getType());
                }
            } catch (JSONException e) {
                new StringBuilder().append(": ").append(e.getMessage());
            }
        }
        return assets;
    }

    public String getBundleProductTypeId(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        if (product != null) {
            try {
                return product.getString("bundleTypeId");
            } catch (JSONException e) {
                new StringBuilder().append(": ").append(e.getMessage());
            }
        }
        return "";
    }

    /**
     * getInt throws JSONException when "catId" is missing or not numeric, so both cases return -1.
     */
    public int getCatId(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        if (product != null) {
            try {
                return product.getInt("catId");
            } catch (JSONException e) {
                new StringBuilder().append(": ").append(e.getMessage());
            }
        }
        return -1;
    }

    /**
     * Looks up a category name through AnalyticsEvents2 from the numeric "catId", and returns ""
     * when that id cannot be read.
     */
    public String getCatName(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        if (product != null) {
            try {
                return AnalyticsEvents2.getCategoryName(product.getInt("catId"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public int getCouponApplied(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        if (product != null) {
            try {
                return product.getInt("couponApplied");
            } catch (JSONException e) {
                new StringBuilder().append(": ").append(e.getMessage());
            }
        }
        return 0;
    }

    public String getCouponErrMsg(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        if (product != null) {
            try {
                return product.getString("couponErrMsg");
            } catch (JSONException e) {
                new StringBuilder().append(": ").append(e.getMessage());
            }
        }
        return "";
    }

    public int getCouponErrRsn(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        if (product != null) {
            try {
                return product.getInt("couponErrRsn");
            } catch (JSONException e) {
                new StringBuilder().append(": ").append(e.getMessage());
            }
        }
        return 0;
    }

    public String getCustomization(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        if (product != null) {
            try {
                return product.getString("customization");
            } catch (JSONException e) {
                new StringBuilder().append(": ").append(e.getMessage());
            }
        }
        return "";
    }

    /**
     * The default customization text comes from the "subOptionStr" key, not from "customization".
     */
    public String getDefaultCustomization(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        if (product != null) {
            try {
                return product.getString("subOptionStr");
            } catch (JSONException e) {
                new StringBuilder().append(": ").append(e.getMessage());
            }
        }
        return "";
    }

    /**
     * Re-serializes the "displayDay" value and maps it to a DisplayDay, or returns null when the
     * key is missing or the item does not parse.
     */
    public DisplayDay getDisplayDay(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        if (product != null) {
            try {
                String displayDay = product.get("displayDay").toString();
                Gson gson = new Gson();
                return gson.fromJson(displayDay, DisplayDay.class);
            } catch (JSONException e) {
                new StringBuilder().append(": ").append(e.getMessage());
            }
        }
        return null;
    }

    public int getErrCode(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        if (product != null) {
            try {
                return product.getInt("errCode");
            } catch (JSONException e) {
                new StringBuilder().append(": ").append(e.getMessage());
            }
        }
        return 0;
    }

    public String getErrMsg(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        if (product != null) {
            try {
                return product.getString("errMsg");
            } catch (JSONException e) {
                new StringBuilder().append(": ").append(e.getMessage());
            }
        }
        return "";
    }

    /**
     * Takes raw JSON text rather than an item. It returns "" when the text does not parse, or when
     * it has neither a "typeId" nor a "subItem" key. For example, {"typeId":"bundle",...} goes to
     * getCustomizationJsonString, while {"typeId":"combo",...} and {"subItem":[...]} go to
     * getSubCategoryCustomization.
     */
    public String getFilterCustomization(String jsonString) {
        String text;
        text = "";
        try {
            JSONObject product = new JSONObject(jsonString);
            if (product.has("typeId")) {
                // Known product types keep their own layout, anything else is treated as a sub-category product
                switch ((String) product.get("typeId")) {
                    case "simple":
                    case "configurable":
                    case "bundle":
                    case "bundle_group":
                        text = getCustomizationJsonString(product);
                        break;
                    default:
                        text = getSubCategoryCustomization(product);
                        break;
                }
            } else if (product.has("subItem")) {
                text = getSubCategoryCustomization(product);
            }
        } catch (JSONException e) {
            new StringBuilder().append(": ").append(e.getMessage());
        }
        return text;
    }

    /**
     * Builds a new object holding only id, catId, typeId, variants, items, isDefault and a reduced
     * bundle, with price and qty always 0. Two products that differ only in price or quantity
     * therefore give the same string. Keys are added one at a time, so a JSONException returns
     * whatever had been built up to that point.
     */
    private String getCustomizationJsonString(JSONObject product) {
        JSONObject resultProduct = new JSONObject();
        try {
            if (product.has("id")) {
                resultProduct.put("id", product.get("id"));
            }
            if (product.has("catId")) {
                resultProduct.put("catId", product.get("catId"));
            }
            resultProduct.put("price", 0);
            if (product.has("typeId")) {
                resultProduct.put("typeId", product.get("typeId"));
            }
            resultProduct.put("qty", 0);
            if (product.has("variants")) {
                resultProduct.put("variants", product.get("variants"));
            }
            if (product.has("isDefault")) {
                // When isDefault is true, "items" is left out; when it is false or absent, "items"
                // is copied. For example, {"isDefault":true,"items":[...]} becomes
                // {"isDefault":true}.
                boolean isDefault = (boolean) product.get("isDefault");
                if (!isDefault && product.has("items")) {
                    resultProduct.put("items", product.get("items"));
                }
                resultProduct.put("isDefault", isDefault);
            } else {
                if (product.has("items")) {
                    resultProduct.put("items", product.get("items"));
                }
            }
            if (product.has("bundle")) {
                // "bundle" is a two-level map of group key to option key to option object. Each
                // option is replaced in place with a reduced copy, so the input product's bundle
                // object is changed and then attached to the result.
                JSONObject bundleProduct = (JSONObject) product.get("bundle");
                Iterator<?> keys = bundleProduct.keys();
                while (keys.hasNext()) {
                    String key = String.valueOf(keys.next());
                    JSONObject value = (JSONObject) bundleProduct.get(key);
                    Iterator<?> valueKeys = value.keys();
                    while (valueKeys.hasNext()) {
                        String valueKey = String.valueOf(valueKeys.next());
                        final JSONObject productDesc = (JSONObject) value.get(valueKey);
                        JSONObject newObject = new JSONObject();
                        // Unlike the top level, a bundle option keeps its own qty; only qty,
                        // variants, items (when not default) and isDefault survive.
                        if (productDesc.has("qty")) {
                            newObject.put("qty", productDesc.get("qty"));
                        }
                        if (productDesc.has("variants")) {
                            newObject.put("variants", productDesc.get("variants"));
                        }
                        if (productDesc.has("isDefault")) {
                            boolean isDefault = (boolean) productDesc.get("isDefault");
                            if (!isDefault && productDesc.has("items")) {
                                newObject.put("items", productDesc.get("items"));
                            }
                            newObject.put("isDefault", isDefault);
                        }
                        value.put(valueKey, newObject);
                    }
                }
                resultProduct.put("bundle", bundleProduct);
            }
        } catch (JSONException e) {
            new StringBuilder().append(": ").append(e.getMessage());
        }
        return resultProduct.toString();
    }

    /**
     * Gives the src of the first asset. It returns "" when "assets" is missing, maps to null or is
     * empty, or when the item does not parse.
     */
    public String getImageUrl(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        if (product != null) {
            try {
                if (product.has("assets")) {
                    Gson gson = new Gson();
                    List<Asset> assets = gson.fromJson(product.get("assets").toString(), new TypeToken<List<Asset>>() {
                    }.getType());
                    if (assets == null || assets.size() <= 0) {
                        return "";
                    }
                    return assets.get(0).getSrc();
                }
            } catch (JSONException e) {
                new StringBuilder().append(": ").append(e.getMessage());
            }
        }
        return "";
    }

    /**
     * errCode starts at -1, so a missing errCode or an item that does not parse gives false. Only
     * the codes 0, 2 and 3 give true; for example, errCode 1 gives false.
     */
    public boolean getItemNotAvaliable(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        int errCode = -1;
        if (product != null) {
            try {
                errCode = product.getInt("errCode");
            } catch (JSONException e) {
                new StringBuilder().append(": ").append(e.getMessage());
            }
        }
        return errCode == 0 || errCode == 2 || errCode == 3;
    }

    /**
     * Reads the snake_case "limited_offer" key, unlike the camelCase keys the other getters read.
     */
    public int getLimitedOffer(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        if (product != null) {
            try {
                return product.getInt("limited_offer");
            } catch (JSONException e) {
                new StringBuilder().append(": ").append(e.getMessage());
            }
        }
        return 0;
    }

    public String getName(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        if (product != null) {
            try {
                return product.getString("name");
            } catch (JSONException e) {
                new StringBuilder().append(": ").append(e.getMessage());
            }
        }
        return "";
    }

    public double getOriginalPrice(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        if (product != null) {
            try {
                return product.getDouble("originalPrice");
            } catch (JSONException e) {
                new StringBuilder().append(": ").append(e.getMessage());
            }
        }
        return 0;
    }

    /**
     * The price getter reads "sellingPrice", while getOriginalPrice and getSpecialPrice read their
     * own keys; each returns 0 when its key is missing.
     */
    public double getPrice(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        if (product != null) {
            try {
                return product.getDouble("sellingPrice");
            } catch (JSONException e) {
                new StringBuilder().append(": ").append(e.getMessage());
            }
        }
        return 0;
    }

    /**
     * Ids, SKU and promo default to -1 rather than 0, so a missing value is not mistaken for the
     * value 0.
     */
    public int getProductId(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        if (product != null) {
            try {
                return product.getInt("id");
            } catch (JSONException e) {
                new StringBuilder().append(": ").append(e.getMessage());
            }
        }
        return -1;
    }

    public String getProductTypeId(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        if (product != null) {
            try {
                return product.getString("typeId");
            } catch (JSONException e) {
                new StringBuilder().append(": ").append(e.getMessage());
            }
        }
        return "";
    }

    public int getPromo(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        if (product != null) {
            try {
                return product.getInt("promoId");
            } catch (JSONException e) {
                new StringBuilder().append(": ").append(e.getMessage());
            }
        }
        return -1;
    }

    public int getQuantity(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        if (product != null) {
            try {
                return product.getInt("qty");
            } catch (JSONException e) {
                new StringBuilder().append(": ").append(e.getMessage());
            }
        }
        return 0;
    }

    public int getSKU(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        if (product != null) {
            try {
                return product.getInt("sku");
            } catch (JSONException e) {
                new StringBuilder().append(": ").append(e.getMessage());
            }
        }
        return -1;
    }

    public double getSpecialPrice(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        if (product != null) {
            try {
                return product.getDouble("specialPrice");
            } catch (JSONException e) {
                new StringBuilder().append(": ").append(e.getMessage());
            }
        }
        return 0;
    }

    /**
     * At the top level it keeps catId, and sets price and qty to 0 only if those keys are present.
     * Each sub-item is copied with its variants, items (left out when isDefault is true), qty,
     * catId, typeId, id and price. Unlike the top level, sub-item price and qty keep their values.
     */
    private String getSubCategoryCustomization(JSONObject product) {
        JSONObject resultProduct = new JSONObject();
        try {
            if (product.has("catId")) {
                resultProduct.put("catId", product.get("catId"));
            }
            if (product.has("price")) {
                resultProduct.put("price", 0);
            }
            if (product.has("qty")) {
                resultProduct.put("qty", 0);
            }
            if (product.has("subItem")) {
                // The casts require "subItem" to be a JSON array of JSON objects; any other shape
                // throws ClassCastException, which is not caught here.
                JSONArray subItemArray = (JSONArray) product.get("subItem");
                JSONArray newSubArray = new JSONArray();
                for (int i = 0; i < subItemArray.length(); i++) {
                    JSONObject order = (JSONObject) subItemArray.get(i);
                    JSONObject desc = new JSONObject();
                    if (order.has("variants")) {
                        desc.put("variants", order.get("variants"));
                    }
                    if (order.has("isDefault")) {
                        boolean isDefault = (boolean) order.get("isDefault");
                        if (!isDefault && order.has("items")) {
                            desc.put("items", order.get("items"));
                        }
                        desc.put("isDefault", isDefault);
                    } else {
                        if (order.has("items")) {
                            desc.put("items", order.get("items"));
                        }
                    }
                    if (order.has("qty")) {
                        desc.put("qty", order.get("qty"));
                    }
                    if (order.has("catId")) {
                        desc.put("catId", order.get("catId"));
                    }
                    if (order.has("typeId")) {
                        desc.put("typeId", order.get("typeId"));
                    }
                    if (order.has("id")) {
                        desc.put("id", order.get("id"));
                    }
                    if (order.has("price")) {
                        desc.put("price", order.get("price"));
                    }
                    newSubArray.put(desc);
                }
                resultProduct.put("subItem", newSubArray);
            }
        } catch (JSONException e) {
            new StringBuilder().append(": ").append(e.getMessage());
        }
        return resultProduct.toString();
    }

    /**
     * Checks the top-level errCode first, then scans the sub-items in order. For example, a
     * top-level -1 with subItem [{"errCode":-1},{"errCode":4}] gives 4. Any exception ends the
     * search and returns -1: this includes a missing "subItem", a sub-item without errCode placed
     * before the error, or a null product.
     */
    public int getSubCategoryError(JSONObject product) {
        int errCode = -1;
        try {
            if (product.has("errCode") && product.getInt("errCode") != -1) {
                errCode = product.getInt("errCode");
                return errCode;
            }
            JSONArray subItemArray = (JSONArray) product.get("subItem");
            for (int i = 0; i < subItemArray.length(); i++) {
                JSONObject data = (JSONObject) subItemArray.get(i);
                if (data.getInt("errCode") != -1) {
                    errCode = data.getInt("errCode");
                    break;
                }
            }
        } catch (Exception e) {
        }
        return errCode;
    }

    /**
     * Follows the same order as getSubCategoryError but returns a message; the caller's msg is
     * returned when nothing matches or anything throws. The top level counts only if it has both
     * errCode and errMsg. A sub-item whose errCode is not an Integer, or which has no errMsg,
     * makes the method return msg.
     */
    public String getSubCategoryErrorMsg(JSONObject product, String msg) {
        try {
            if (product.has("errCode") && product.has("errMsg") && product.getInt("errCode") != -1) {
                return product.getString("errMsg");
            }
            JSONArray subItemArray = (JSONArray) product.get("subItem");
            for (int i = 0; i < subItemArray.length(); i++) {
                JSONObject data = (JSONObject) subItemArray.get(i);
                if ((int) data.get("errCode") != -1) {
                    return data.getString("errMsg");
                }
            }
        } catch (Exception e) {
        }
        return msg;
    }

    /**
     * Gathers the "editDesc" entries of every sub-item into one array and maps it to a list. The
     * list then gets a leading entry for the product itself. When the item does not parse or has
     * no "subItem", the array stays empty, and the result is a single entry with no name and a
     * default price of 0. Any mapping failure returns null.
     */
    public List<CustomizationDetail> getSubCategoryCustomizationDetailData(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        JSONArray jsonArrayNew = new JSONArray();
        if (product != null && product.has("subItem")) {
            try {
                JSONArray subItemArray = (JSONArray) product.get("subItem");
                for (int i = 0; i < subItemArray.length(); i++) {
                    JSONObject subItem = (JSONObject) subItemArray.get(i);
                    if (subItem.has("editDesc")) {
                        JSONArray field = (JSONArray) subItem.get("editDesc");
                        for (int j = 0; j < field.length(); j++) {
                            jsonArrayNew.put((JSONObject) field.get(j));
                        }
                    }
                }
            } catch (JSONException e1) {
                new StringBuilder().append(": ").append(e1.getMessage());
            }
        }
        List<CustomizationDetail> itemRecord;
        try {
            itemRecord = new Gson().fromJson(jsonArrayNew.toString(), new TypeToken<List<CustomizationDetail>>() {
            }.getType());
            // Leading entry describes the product itself, with the highest option price as its default
            CustomizationDetail item2 = new CustomizationDetail();
            if (product != null) {
                if (product.has("name") && product.has("price")) {
                    item2.setName((String) product.get("name"));
                    // Only Integer and Double prices are copied, the Double narrowed to float; a
                    // price of any other JSON type leaves the entry's price unset.
                    if ((product.get("price")) instanceof Integer) {
                        item2.setPrice((Integer) product.get("price"));
                    } else if ((product.get("price")) instanceof Float) {
                        item2.setPrice((Integer) product.get("price"));
                    } else if (((product.get("price")) instanceof Double)) {
                        item2.setPrice(((Double) product.get("price")).floatValue());
                    }
                }
            }
            // The default price is computed before the product entry is inserted, so it is the
            // highest option price only. For example, option prices 2.0, 5.5 and 3.0 give 5.5.
            item2.setDefaultPrice(getDefaultPrice(itemRecord));
            itemRecord.add(0, item2);
        } catch (Exception e) {
            new StringBuilder().append(": ").append(e.getMessage());
            return null;
        }
        return itemRecord;
    }

    /**
     * Same shape as the ProductDbDto overload, but it reads the cart row's note as a JSON array. It
     * returns null when the note is not a JSON array or does not map to the list.
     */
    public List<CustomizationDetail> getSubCategoryCustomizationDetailData(CartTable cartTable) {
        JSONArray product = getJSONArray(cartTable.getNote());
        List<CustomizationDetail> itemRecord = null;
        JSONArray jsonArrayNew = new JSONArray();
        if (product != null) {
            try {
                List<CustomizationDetail> records = new Gson().fromJson(product.toString(), new TypeToken<List<CustomizationDetail>>() {
                }.getType());
                CustomizationDetail item2 = new CustomizationDetail();
                // Name and price come from the cart row's own columns, not from the note JSON.
                item2.setName(cartTable.getProductName());
                item2.setPrice(cartTable.getPrice());
                item2.setDefaultPrice(getDefaultPrice(records));
                records.add(0, item2);
                itemRecord = records;
            } catch (Exception e) {
                new StringBuilder().append(": ").append(e.getMessage());
            }
        }
        return itemRecord;
    }

    /**
     * Returns null for a blank note or one Gson cannot map to a SpicyConfigData list; otherwise it
     * returns the mapped list.
     */
    public List<SpicyConfigData> getSpicyConfigData(String note) {
        List<SpicyConfigData> itemRecord = new ArrayList<>();
        if (!StringUtils2.isBlank(note)) {
            try {
                itemRecord = new Gson().fromJson(note, new TypeToken<List<SpicyConfigData>>() {
                }.getType());
            } catch (Exception e) {
                new StringBuilder().append(": ").append(e.getMessage());
                return null;
            }
            return itemRecord;
        }
        return null;
    }

    /**
     * Does the same gathering of editDesc entries as the ProductDbDto overload of
     * getSubCategoryCustomizationDetailData, but returns JSON text. It returns "[]" when no
     * sub-item has editDesc, and on a JSONException it returns the entries gathered up to that
     * point.
     */
    public String getSubItemEditDesc(JSONArray product) {
        JSONArray jsonArrayNew = new JSONArray();
        try {
            for (int i = 0; i < product.length(); i++) {
                JSONObject subItem = (JSONObject) product.get(i);
                if (subItem.has("editDesc")) {
                    JSONArray field = (JSONArray) subItem.get("editDesc");
                    for (int j = 0; j < field.length(); j++) {
                        jsonArrayNew.put((JSONObject) field.get(j));
                    }
                }
            }
        } catch (JSONException e1) {
            new StringBuilder().append(": ").append(e1.getMessage());
        }
        return jsonArrayNew.toString();
    }

    /**
     * True exactly when the parsed item has a "subItem" key; false when it has none or does not
     * parse.
     */
    public boolean isBOGOProduct(ProductDbDto item) {
        boolean isAvailable = false;
        try {
            JSONObject product = getJSONObject(item);
            if (product != null) {
                isAvailable = product.has("subItem") ? true : false;

            }
        } catch (Exception e) {
        }
        return isAvailable;
    }

    public boolean isDefaultProduct(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        try {
            if (product != null) {
                if (product.has("isDefault")) {
                    // The cast requires "isDefault" to be a JSON boolean; a value of any other
                    // type throws ClassCastException, which the JSONException catch does not
                    // handle.
                    return (boolean) product.get("isDefault");
                }
            }
        } catch (JSONException e) {
            new StringBuilder().append(": ").append(e.getMessage());
        }
        return false;
    }

    public boolean isDiscountedItem(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        if (product != null) {
            try {
                // getBoolean accepts JSON booleans and the strings "true" and "false" in any case;
                // any other value, or a missing key, gives false.
                return product.getBoolean("isDiscountItem");
            } catch (JSONException e) {
                return false;
            }
        }
        return false;
    }

    public boolean isFreeItem(ProductDbDto item) {
        JSONObject product = getJSONObject(item);
        if (product != null) {
            try {
                return product.getBoolean("freeItem");
            } catch (JSONException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns the largest price in the list: 0 for an empty list, and the single price for a
     * one-element list. Because the running maximum starts from the first element, lists of
     * negative prices still give their true maximum.
     */
    private float getDefaultPrice(List<CustomizationDetail> list) {
        float temp = 0;
        if (list.size() > 1) {
            temp = list.get(0).getPrice();
            for (int i = 1; i < list.size(); i++) {
                if (temp < list.get(i).getPrice())
                    temp = list.get(i).getPrice();
            }
        } else if (list.size() == 1) {
            return list.get(0).getPrice();
        }
        return temp;
    }

    /**
     * Returns null when the item's JSON form is not a JSON object. Callers use that null to
     * choose their fallback.
     */
    private JSONObject getJSONObject(ProductDbDto orderItem) {
        // Gson leaves out null fields by default, so a null field on the item becomes a missing
        // key, and its getter returns the fallback.
        try {
            return new JSONObject(new Gson().toJson(orderItem));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Returns null when the text does not parse as a JSON array, including a JSON object; callers
     * test for that null.
     */
    private JSONArray getJSONArray(String jsonString) {
        try {
            return new JSONArray(jsonString);
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONObjectDecryptHelper instance;

    /**
     * Creates the instance on the first call and returns the same one after that; the private
     * constructor below makes this the only way to get an instance.
     */
    public static JSONObjectDecryptHelper getInstance() {
        if (instance == null) {
            instance = new JSONObjectDecryptHelper();
        }
        return instance;
    }

    private JSONObjectDecryptHelper() {
    }

    /**
     * Maps a JSON-array string straight to a CustomizationDetail list, with no leading product
     * entry. It returns null when the text is not an array or cannot be mapped.
     */
    public List<CustomizationDetail> getCustomizationDetailData(String product) {
        JSONArray jsonArray = getJSONArray(product);
        List<CustomizationDetail> itemRecord = new ArrayList<>();
        if (jsonArray != null) {
            try {
                itemRecord = new Gson().fromJson(jsonArray.toString(),
                        new TypeToken<List<CustomizationDetail>>() {
                        }.getType());
            } catch (Exception e) {
                new StringBuilder().append(": ").append(e.getMessage());
                return null;
            }
            return itemRecord;
        }
        return null;
    }

    /**
     * The string form of checkIsItems: false when the text does not parse as a JSON object,
     * otherwise whether it has an "items" key.
     */
    public boolean checkIsItems(String product) {
        try {
            JSONObject jsonObject = new JSONObject(product);
            return jsonObject.has("items");
        } catch (Exception e) {
            new StringBuilder().append(": ").append(e.getMessage());
        }
        return false;
    }
}
