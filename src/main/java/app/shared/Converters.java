/*
 * Turns the object-valued columns into JSON text and back through one shared Gson. Each pair pairs
 * a to-text method with a from-text method that parses with a TypeToken of the exact type. Null
 * passes through both ways unchanged. ConfigDaoImpl and CustomizationDaoImpl call these when
 * binding rows and reading cursors.
 */
package app.shared;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.entity.ProductServices;
import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.AddOnData;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.homeresponse.DisplayDay;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;

import java.util.HashMap;
import java.util.List;

/**
 * Room type converters: the object columns of the tables are stored as JSON text.
 */
public class Converters {

    /**
     * Gson instances are thread-safe, so one is shared by every converter.
     */
    private static final Gson GSON = new Gson();

    /**
     * A null value stays null and is stored as NULL, never as the text "null". An empty list is
     * written as "[]".
     */
    private static String toJson(Object value) {
        return value == null ? null : GSON.toJson(value);
    }

    /**
     * The TypeToken carries the full generic type. Without it, the elements of a list such as
     * List<PickupLocation> would come back as Gson's generic maps rather than typed objects.
     */
    private static <T> T fromJson(String json, TypeToken<T> type) {
        return json == null ? null : GSON.fromJson(json, type.getType());
    }

    /**
     * The whole cart customization is stored as one JSON value.
     */
    public static String customizationToJson(CartCustomization customization) {
        return toJson(customization);
    }

    public static CartCustomization customizationFromJson(String json) {
        return fromJson(json, new TypeToken<CartCustomization>() {});
    }

    public static String productToJson(ProductDbDto product) {
        return toJson(product);
    }

    public static ProductDbDto productFromJson(String json) {
        return fromJson(json, new TypeToken<ProductDbDto>() {});
    }

    public static String fromPickupLocations(List<PickupLocation> locations) {
        return toJson(locations);
    }

    /**
     * Text "[]" parses to an empty list, while a NULL column gives null, so callers may see
     * either.
     */
    public static List<PickupLocation> toPickupLocations(String json) {
        return fromJson(json, new TypeToken<List<PickupLocation>>() {});
    }

    public static String fromCustomizationUiDto(CustomizationUiDto customization) {
        return toJson(customization);
    }

    public static CustomizationUiDto toCustomizationUiDto(String json) {
        return fromJson(json, new TypeToken<CustomizationUiDto>() {});
    }

    public static String fromJsonData(HomeJsonData jsonData) {
        return toJson(jsonData);
    }

    public static HomeJsonData toJsonData(String json) {
        return fromJson(json, new TypeToken<HomeJsonData>() {});
    }

    public static String fromMetaKeyword(List<String> metaKeyword) {
        return toJson(metaKeyword);
    }

    public static List<String> toMetaKeyword(String json) {
        return fromJson(json, new TypeToken<List<String>>() {});
    }

    public static String fromBundleProductOptions(List<BundleProductOptions> options) {
        return toJson(options);
    }

    public static List<BundleProductOptions> toBundleProductOptions(String json) {
        return fromJson(json, new TypeToken<List<BundleProductOptions>>() {});
    }

    public static String fromConfigurableProductOptions(List<ConfigurableProductOption> options) {
        return toJson(options);
    }

    public static List<ConfigurableProductOption> toConfigurableProductOptions(String json) {
        return fromJson(json, new TypeToken<List<ConfigurableProductOption>>() {});
    }

    public static String fromItemsList(List<Item> items) {
        return toJson(items);
    }

    public static List<Item> toItemsList(String json) {
        return fromJson(json, new TypeToken<List<Item>>() {});
    }

    public static String fromServices(ProductServices services) {
        return toJson(services);
    }

    public static ProductServices toServices(String json) {
        return fromJson(json, new TypeToken<ProductServices>() {});
    }

    /**
     * Gson writes the Integer keys as JSON strings, for example key 2 as "2". The TypeToken in
     * toAddOnDataMap turns them back into Integers.
     */
    public static String fromAddOnDataMap(HashMap<Integer, List<AddOnData>> addOnDataMap) {
        return toJson(addOnDataMap);
    }

    public static HashMap<Integer, List<AddOnData>> toAddOnDataMap(String json) {
        return fromJson(json, new TypeToken<HashMap<Integer, List<AddOnData>>>() {});
    }

    public static String fromDisplayDay(DisplayDay displayDay) {
        return toJson(displayDay);
    }

    public static DisplayDay toDisplayDay(String json) {
        return fromJson(json, new TypeToken<DisplayDay>() {});
    }

    /**
     * ConfigDaoImpl binds this text as the config column, and toConfigModel reads it back when the
     * row is queried.
     */
    public static String fromConfigModel(ConfigModel config) {
        return toJson(config);
    }

    /**
     * Malformed text makes Gson throw instead of returning null.
     */
    public static ConfigModel toConfigModel(String json) {
        return fromJson(json, new TypeToken<ConfigModel>() {});
    }

    public static String fromOrderInfo(OrderInfo orderInfo) {
        return toJson(orderInfo);
    }

    public static OrderInfo toOrderInfo(String json) {
        return fromJson(json, new TypeToken<OrderInfo>() {});
    }
}
