/*
 * Keeps the app's session settings in the shared preferences file named by PrefManager.PREF_NAME.
 * Each value lives under a fixed string key, and small typed helpers do all the reads and writes.
 * Objects and lists are stored as Gson JSON strings, and doubles as their raw 64-bit patterns.
 * Many country-dependent getters first look up the current country's entry in the JSON config kept
 * under "config" through countryValidation, and use a flat key only when that entry is missing. So
 * those values depend on saveConfig having run with current set to true. Every write goes through
 * apply(), which changes the in-memory values at once and writes to disk later.
 */
package app.shared;

import com.sydevan.me.data.model.notification_center.NotificationCenterData;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.sydevan.me.App;
import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.ErrorMessages;
import com.sydevan.me.data.model.OtherErrorMsg;
import com.sydevan.me.data.model.VALIDATION;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.preference.PrefManager;

import java.lang.reflect.Type;
import java.util.Locale;
import com.google.gson.reflect.TypeToken;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.Constants;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.NotifyOrderStatus;
import com.torlevex.api.model.menu.CategoryModel;
import com.sydevan.me.data.model.AdvanceOrderServiceStatus;
import com.sydevan.me.data.model.GoGreenOptions;
import com.sydevan.me.data.model.ab_test.AbTestConfig;
import com.sydevan.me.data.model.categoryspecificcoupon.CategorySpecificDiscountSettings;
import com.sydevan.me.data.model.villa_building_address.BuildingVillaAddressType;
import com.sydevan.me.data.model.CountryConstants;
import com.sydevan.me.data.model.DiscountItemPopup;
import com.sydevan.me.data.model.FreeItemsPopup;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.model.Instructions;
import com.sydevan.me.data.model.LuckyDrawLabel;
import com.sydevan.me.data.model.MultiProfileData;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.confeeticoupon.CouponConfig;
import com.sydevan.me.data.model.marketing_consent.MarketingConsent;
import com.sydevan.me.data.model.ordermodeguideline.OrderModeGuidelines;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.model.promotions.Condition;
import com.sydevan.me.data.model.Event;
import com.torlevex.api.model.config.CheckoutPrepTextModel;
import com.torlevex.api.model.config.PaymentPrepPopUpText;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The app's session settings, kept in the same SharedPreferences as PrefManager (a setting named
 * alike in both is one value). One instance is created and handed out.
 */
public class AppPreferences {

    /**
     * The single shared instance. getInstance replaces it whenever the application context
     * reference it was built with is no longer the one App.getAppContext returns.
     */
    private static AppPreferences instance;

    /**
     * Kept only so getInstance can tell whether the application context has changed; all storage
     * goes through preferences.
     */
    private final Context context;
    private final SharedPreferences preferences;
    /**
     * One Gson is reused for every object read and write. Values round-trip only as far as Gson
     * can serialise the model classes' fields.
     */
    private final Gson gson = new Gson();
    /**
     * The last observer registered by setMessageLiveData, kept so the next call can remove it from
     * the error LiveData before adding a new one.
     */
    private Observer<Event<String>> messageObserver;

    private AppPreferences(Context context) {
        this.context = context;
        // Opens the same file PrefManager uses, so a key written here and one written there under
        // the same name are the same stored value.
        preferences = context.getSharedPreferences(PrefManager.PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance() {
        // The test compares references. A different context object, even for the same app, gets a
        // fresh instance over the same file, and the fields of the old instance, such as
        // messageObserver, do not carry over.
        if (instance == null || instance.context != App.getAppContext()) {
            instance = new AppPreferences(App.getAppContext());
        }
        return instance;
    }

    private String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    private int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    private long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    private float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    /**
     * SharedPreferences has no double type, so a double is kept as the long holding its IEEE-754
     * bits. The default is encoded the same way, so a missing key decodes back to exactly
     * defaultValue. For example, 24.45 is stored as its 64-bit pattern and read back unchanged. A
     * key written with putLong as an ordinary number would decode to an unrelated double.
     */
    private double getDouble(String key, double defaultValue) {
        return Double.longBitsToDouble(preferences.getLong(key, Double.doubleToLongBits(defaultValue)));
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Returns null when the key is absent. Otherwise Gson parses the JSON into the given Type, so
     * generic lists need a TypeToken type to get real element objects. Malformed JSON makes Gson
     * throw instead of returning null.
     */
    private <T> T getObject(String key, Type type) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    private void putString(String key, String value) {
        // Each put opens its own editor and applies it alone, so a sequence of puts, as in
        // saveConfig, is not one atomic change. Another reader can see some keys already updated
        // and others not.
        preferences.edit().putString(key, value).apply();
    }

    private void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    private void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    private void putDouble(String key, double value) {
        // The counterpart of getDouble. Callers must read these keys back only through getDouble,
        // because the stored long holds bits, not the number.
        preferences.edit().putLong(key, Double.doubleToLongBits(value)).apply();
    }

    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    private void putObject(String key, Object value) {
        // A null value becomes putString(key, null), which SharedPreferences treats as removing
        // the key. getObject then returns null, and a getter with a default falls back to that
        // default.
        preferences.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    private UserModel user() {
        // The JSON is parsed again on every call, with no cache, so a setUser or saveUser write
        // shows up on the very next read. It also means each user-based getter pays for a full
        // parse.
        return getObject("user", UserModel.class);
    }

    /**
     * True once a signed-in or guest user has been saved.
     */
    public boolean hasUserInfo() {
        return user() != null;
    }

    public String getName() {
        UserModel user = user();
        // Returns "" both when no user is saved and when the saved user has no name, so callers
        // cannot tell those two cases apart.
        return user == null || user.getName() == null ? "" : user.getName();
    }

    public String getEmail() {
        UserModel user = user();
        return user == null || user.getEmail() == null ? "" : user.getEmail();
    }

    public String getUserId() {
        UserModel user = user();
        return user == null || user.getId() == null ? "" : user.getId();
    }

    public String getUserPhone() {
        UserModel user = user();
        return user == null || user.getPhnNo() == null ? "" : user.getPhnNo();
    }

    /**
     * 1 for a guest, and while no user is saved; 0 for a registered user.
     */
    public int getGuestFlagOrDefault() {
        UserModel user = user();
        // With a user saved, its guest flag is returned as stored. Without one, the result is 1,
        // so a fresh install counts as a guest in isGuestUser.
        return user == null ? 1 : user.getIsGuest();
    }

    public String getCustomerName() {
        return getName();
    }

    public int getGuestStatus() {
        return getGuestFlagOrDefault();
    }

    public int getUserType() {
        return getGuestFlagOrDefault();
    }

    public int getEmailVerified() {
        UserModel user = user();
        // 0 when no user is saved, the same as a user whose email is not verified.
        return user == null ? 0 : user.getEmailVerified();
    }

    /**
     * Keeps the config for its language. The config in use (current) also sets the settings it
     * carries, which PrefManager and these settings read.
     */
    public void saveConfig(ConfigModel config, String language, boolean current) {
        // The per-language copy goes under "config_" plus the language, for example "config_En"
        // for "En". A null config removes that key. Only a non-null config that is also current
        // replaces "config" itself, which countryValidation and every config-backed getter read.
        putObject("config_" + language, config);
        if (current && config != null) {
            putObject("config", config);
            // A null support email or API key from the config removes the stored key, so its
            // getter then returns "".
            putString("supportEmail", config.getSupportEmail());
            putInt("cashOnDelivery", config.getCashondelivery());
            putObject("constants", config.getConstants());
            putObject("couponReasons", config.getCouponReasons());
            putString("googlePlaceApiKey", config.getGoogleApiKey());
            // When the config has no retry limit or no live-track animation, the earlier stored
            // value stays, and it is not reset. For example, a value of 3 saved before outlives a
            // later config that has no retry limit.
            if (config.getMaxOrderStatusRetry() != null) {
                putInt("maxOrderStatusRetry", config.getMaxOrderStatusRetry());
            }
            if (config.getLiveTrackLottie() != null) {
                putString("tickMarkLottieName", config.getLiveTrackLottie().getTickMarkLottie());
            }
        }
    }

    public void incrementNotiPermissionCount() {
        // Reads the count and writes it back plus one. Two calls from different threads at the
        // same moment can both read 4 and both write 5.
        putInt("notiPermissionCount", getNotiPermissionCount() + 1);
    }

    /** The language code as stored ("En"/"Ar"), the form the menu/home keys and the API header carry. */
    public String getLocaleKey() {
        // Reads the same "language" key that getLanguageCode, getMenuLanguage,
        // getPreferredLanguage and getRegion also return. They differ only in name.
        return getLanguage();
    }

    public String getLangKey() {
        return getLocaleKey();
    }

    public String getLocale() {
        return getLocaleKey();
    }

    public boolean isArabicLocale() {
        // Compares without regard to case, so "Ar", "ar" and "AR" all count as Arabic. Any other
        // value, including the default language, does not.
        return "Ar".equalsIgnoreCase(getLanguage());
    }

    public boolean isArabic() {
        return isArabicLocale();
    }

    public String getCountryKey() {
        return getCountry().toUpperCase(Locale.ENGLISH);
    }

    public String getCountryKeyLower() {
        return getCountry().toLowerCase(Locale.ENGLISH);
    }

    public String getMenuKey(int menuId, int tempMenuId) {
        // Builds the menu cache key from the language, the two ids and the upper-cased country,
        // joined by "#". For example, language "En", menuId 12, tempMenuId 3 and country "ae" give
        // "En#12#3#AE".
        return getLanguage() + "#" + menuId + "#" + tempMenuId + "#" + getCountryKey();
    }

    public String getFullCacheKey() {
        // Uses getMenuId and getMenuTempId, so with no store picked the key is built from the
        // current country's default menu in the config.
        return getMenuKey(getMenuId(), getMenuTempId());
    }

    public boolean isGuestUser() {
        // True for a saved guest and also when no user is saved, because getGuestFlagOrDefault
        // returns 1 in both cases.
        return getGuestStatus() == 1;
    }

    public boolean isGuestMode() {
        return isGuestUser();
    }

    public void removePref(String key) {
        // Removes any key by name, whatever its type. Later reads of that key return their
        // defaults.
        preferences.edit().remove(key).apply();
    }

    public void recordEidSplashShown() {
        // Stores wall-clock milliseconds, so a later device clock change moves the apparent age of
        // this record.
        putLong("eidSplashShownTime", System.currentTimeMillis());
    }

    public void resetLottieFrequency() {
        preferences.edit().remove("lottieFrequency").apply();
    }

    public Result.Status getAddressFetchStatus() {
        String status = getString("addressFetchStatus", null);
        // The status is stored by its enum name, so renaming a Result.Status constant makes
        // valueOf throw IllegalArgumentException for values saved earlier. An absent key gives
        // null.
        return status == null ? null : Result.Status.valueOf(status);
    }

    public void setAddressFetchStatus(Result.Status status) {
        // A null status removes the key, and getAddressFetchStatus then returns null.
        putString("addressFetchStatus", status == null ? null : status.name());
    }

    public void setMenuStatus(Result.Status status) {
        putString("menuStatus", status == null ? null : status.name());
    }

    public void setMenuSyncStatus(Result.Status status) {
        putString("menuSyncStatus", status == null ? null : status.name());
    }

    public void removeMapSelectedStore() {
        preferences.edit().remove("selectedStore").apply();
    }

    public void clearUserData() {
        // All these keys are removed in one editor and one apply, so they disappear together. The
        // language, country, config and menu ids are not touched, so the next user starts with the
        // same country setup.
        preferences.edit().remove("user").remove("userInfo").remove("loggedIn").remove("guestFlag")
                .remove("accessToken").remove("refreshToken").remove("userName").remove("email")
                .remove("phone").remove("userId").remove("savedAddress").remove("multiProfileList").apply();
    }

    /** Drops the picked address; every other preference (the login, language, country, ...) stays. */
    public void clearSavedAddress() {
        preferences.edit().remove("savedAddress").apply();
    }

    public String getAccessToken() {
        // "" when no token is stored, the same as an empty token.
        return getString("accessToken", "");
    }

    public int getAddressShownTime() {
        return getInt("addressShownTime", 0);
    }

    /** The current country's order modes (address types) from the config in use, or null. */
    public List<AddressTypeConfig> getAddressTypeConfigs() {
        // Like every config-backed getter, this parses the whole "config" JSON and searches its
        // country list on each call. It returns null when no config is saved or the current
        // country has no entry.
        ContrySpecificValidation validation = countryValidation();
        return validation == null ? null : validation.getAddressTypeConfigs();
    }

    public String getAddressTypes() {
        return getString("addressTypes", "");
    }

    /** The current country's advance-order services from the config in use, or null. */
    public List<AdvanceOrderServiceStatus> getAdvanceOrderServices() {
        ContrySpecificValidation validation = countryValidation();
        return validation == null ? null : validation.getAdvanceOrderServiceStatus();
    }

    public String getAlternateMinCartText() {
        return getString("alternateMinCartText", "");
    }

    public String getAppliedCoupon() {
        return getString("appliedCoupon", "");
    }

    public long getBannerShownTime() {
        return getLong("bannerShownTime", 0L);
    }

    public long getBannerTime() {
        return getLong("bannerTime", 0L);
    }

    public String getBaseUrl() {
        // Defaults to PrefManager.BASE_URL until setBaseUrl stores another value.
        return getString("baseUrl", PrefManager.BASE_URL);
    }

    public String getBlobContainerName() {
        return getString("blobContainerName", "");
    }

    public String getBlobFileName() {
        return getString("blobFileName", "");
    }

    public String getBlobStorageApi() {
        return getString("blobStorageApi", "");
    }

    public String getBrand() {
        return getString("brand", "");
    }

    /** The current country's building/villa address types from the config in use. */
    public BuildingVillaAddressType getBuildingAddressType() {
        ContrySpecificValidation validation = countryValidation();
        // null when there is no country entry, and also when the entry itself has no building or
        // villa types.
        return validation == null ? null : validation.getBuildingVillaAddressType();
    }

    public long getCachedTimestamp() {
        return getLong("cachedTimestamp", 0L);
    }

    public int getCardPaymentMethodId() {
        ContrySpecificValidation validation = countryValidation();
        // The country entry's card payment id is used whenever an entry exists. The flat
        // "cardPaymentMethodId" key, or 0, is used only without one.
        return validation != null ? validation.getCardpaymentId() : getInt("cardPaymentMethodId", 0);
    }

    public String getCarhopHint() {
        return getString("carhopHint", "");
    }

    public String getCarhopInputHint() {
        return getString("carhopInputHint", "");
    }

    public String getCarhopNote() {
        return getString("carhopNote", "");
    }

    public String getCarhopPlaceholder() {
        return getString("carhopPlaceholder", "");
    }

    public Float getCartAmount() {
        // Reads the same "cartAmount" float as getCartTotal, but returns it boxed. The result is
        // never null because the default is 0.
        return getFloat("cartAmount", 0f);
    }

    public long getCartCreatedTime() {
        return getLong("cartCreatedTime", 0L);
    }

    public String getCartDropMessage() {
        return getString("cartDropMessage", "");
    }

    public String getCartDropMessageReturn() {
        return getString("cartDropMessageReturn", "");
    }

    /** The config's answer of the cart-drop prompt: keep the cart (CART_DROP_NO_BUTTON_TEXT), or "". */
    public String getCartDropNoButtonTxt() {
        // otherErrorText turns a missing config, missing messages or a missing text into "", so
        // the caller can put the result straight on a button.
        return otherErrorText(OtherErrorMsg::getCartDropNoButtonTxt);
    }

    public String getCartDropTittle() {
        return getString("cartDropTittle", "");
    }

    public String getCartDropTittleReturn() {
        return getString("cartDropTittleReturn", "");
    }

    /** Its answer that empties the cart (CART_DROP_YES_BUTTON_TEXT), or "". */
    public String getCartDropYesButtonTxt() {
        return otherErrorText(OtherErrorMsg::getCartDropYesButtonTxt);
    }

    public String getCartId() {
        return getString("cartId", "");
    }

    public String getCartKey() {
        return getString("cartKey", "");
    }

    public String getCartReviewMessageHome() {
        return getString("cartReviewMessageHome", "");
    }

    public String getCartReviewTitleHome() {
        return getString("cartReviewTitleHome", "");
    }

    public float getCartTotal() {
        // 0 until something stores "cartAmount".
        return getFloat("cartAmount", 0f);
    }

    public long getCartUpdatedAt() {
        return getLong("cartUpdatedAt", 0L);
    }

    public String getCartValidationFlag() {
        return getString("cartValidationFlag", "");
    }

    public int getCashOnDelivery() {
        return getInt("cashOnDelivery", 0);
    }

    public SavedAddress getCheckoutAddress() {
        // getCheckoutAddress, getSavedAddress and getSelectedAddress all read "savedAddress".
        // setAddress, setSavedAddress and saveSavedAddressForUser all write it, so they share one
        // picked address.
        return getObject("savedAddress", SavedAddress.class);
    }

    public String getCodLabel() {
        return getString("codLabel", "");
    }

    public List<Condition> getConditions() {
        // The anonymous TypeToken subclass records List<Condition> at runtime, so Gson builds
        // Condition objects instead of generic maps. The result is null when nothing is stored.
        return getObject("conditions", new TypeToken<List<Condition>>() {}.getType());
    }

    /** The applied coupon's category conditions (CartRepository.applyCouponDeal). */
    public void setCouponCategoryCondition(List<Condition> conditions) {
        // Written under "conditions", the only key getConditions reads.
        putObject("conditions", conditions);
    }

    /** The category deal's conditions, kept beside its minimum order value and maximum discount. */
    public void setCategoryConditions(List<Condition> conditions) {
        // Stored under its own key, "categoryConditions", separate from the coupon's "conditions".
        putObject("categoryConditions", conditions);
    }

    public Constants getConstants() {
        return getObject("constants", Constants.class);
    }

    public String getCountry() {
        // getCountry2, getCountryCode, getCountryName, getCurrentCountry, getDefaultCountry and
        // getSelectedCountry all read this same "country" key with the same default.
        return getString("country", PrefManager.DEFAULT_COUNTRY);
    }

    public String getCountry2() {
        return getString("country", PrefManager.DEFAULT_COUNTRY);
    }

    public String getCountryCode() {
        return getString("country", PrefManager.DEFAULT_COUNTRY);
    }

    /** The current country's constants (amount labels, payment method names) from the config in use, or null. */
    public CountryConstants getCountryConstants() {
        ContrySpecificValidation validation = countryValidation();
        return validation == null ? null : validation.getConstants();
    }

    public String getCountryDialCode() {
        return getString("countryCallingCode", "");
    }

    /** The current country's full name from the config in use ("countryName" where the config has none). */
    public String getCountryFullName() {
        ContrySpecificValidation validation = countryValidation();
        // The config's full name wins only when the entry has one. Otherwise the flat
        // "countryName" key written by setCountryName is used, or "" if that is absent too.
        return validation != null && validation.getFullCountryName() != null ? validation.getFullCountryName() : getString("countryName", "");
    }

    public String getCountryFullNames() {
        return getString("countryName", "");
    }

    public String getCountryId() {
        return getString("countryId", "");
    }

    public String getCountryIsoCode() {
        return getString("countryIsoCode", "");
    }

    public String getCountryName() {
        return getString("country", PrefManager.DEFAULT_COUNTRY);
    }

    public String getCouponCode() {
        return getString("couponCode", "");
    }

    public CouponConfig getCouponConfig() {
        return getObject("couponConfig", CouponConfig.class);
    }

    /**
     * "" when no coupon source has been set through setCouponSource.
     */
    public String getCouponSource() {
        return getString("couponSource", "");
    }

    /** The picked store menu's currency (CacheManager.setStoreMenu), else the current country's from the config. */
    public String getCurrency() {
        ContrySpecificValidation validation = countryValidation();
        // The config's currency is only the default. Once "currency" is stored, that value is
        // returned whatever the config says. For example, with no stored key and an entry currency
        // of "XYZ" the result is "XYZ", but after setCurrency("ABC") it is "ABC".
        return getString("currency", validation == null || validation.getCurrency() == null ? "" : validation.getCurrency());
    }

    public String getCurrencyArabic() {
        return getString("currencyArabic", "");
    }

    public String getCurrencyValue() {
        // Unlike getCurrency, this ignores the config and returns "" until "currency" has been
        // stored.
        return getString("currency", "");
    }

    public String getCurrentCartId() {
        return getString("currentCartId", "");
    }

    public String getCurrentCountry() {
        return getString("country", PrefManager.DEFAULT_COUNTRY);
    }

    public int getCurrentMenuId() {
        return getMenuId();
    }

    public int getCurrentMenuTempId() {
        return getMenuTempId();
    }

    public String getCurrentStoreId() {
        return getString("currentStoreId", "");
    }

    public String getCurrentTimeZone() {
        return getTimeZone();
    }

    public String getCurrentUserInstructions() {
        return getString("currentUserInstructions", "");
    }

    public void setUserCurrentInstructions(List<Instructions> instructions) {
        // Lists are stored as JSON under "userCurrentInstructions", and getUserCurrentInstructions
        // reads them back.
        putObject("userCurrentInstructions", instructions);
    }

    /** Starts the next cart with no current instructions (the ones saved for the future stay). */
    public void refreshInstructions() {
        // Stores an empty JSON list rather than removing the key. getUserCurrentInstructions
        // returns an empty list either way.
        putObject("userCurrentInstructions", new ArrayList<Instructions>());
    }

    /** The current country's customer-care number, from its config entry (the "customerCarePhone" key is written nowhere). */
    public String getCustomerCareNumber() {
        ContrySpecificValidation validation = countryValidation();
        // When the country entry exists, its value is returned even if it is null. The flat key is
        // read only when the current country has no entry.
        return validation != null ? validation.getCustomerCare() : getString("customerCarePhone", "");
    }

    /** The cart purge's lead time in minutes (the cart purge offset setting). */
    public int getCutoffEnd() {
        // The stored long is narrowed to int, so a value beyond the int range would wrap around.
        // Minutes and hours stay far inside it.
        return (int) getCartPurgeOffset2();
    }

    /** The cart purge's cutoff hour (the cart purge time setting). */
    public int getCutoffStart() {
        return (int) getCartPurgeTime2();
    }

    public Deal getDeal() {
        return getObject("deal", Deal.class);
    }

    public String getDecimalPlaces() {
        return getString("decimalPlaces", "");
    }

    public String getDefaultCountry() {
        return getString("country", PrefManager.DEFAULT_COUNTRY);
    }

    public String getDefaultOrderSource() {
        return getString("defaultOrderSource", "");
    }

    /** The order mode a scan opens when no home tab is chosen: the current country's defaultPickupScreen from the config in use. */
    public String getDefaultPickupScreenType() {
        ContrySpecificValidation validation = countryValidation();
        // A country entry with no default screen gives null, not "". The flat key is used only
        // without an entry.
        return validation != null ? validation.getDefaultPickupScreen() : getString("defaultPickupScreenType", "");
    }

    public String getDeliveryBreakupTitle() {
        return getString("deliveryBreakupTitle", "");
    }

    public float getDeliveryFee() {
        // 0 until something stores "deliveryFee".
        return getFloat("deliveryFee", 0f);
    }

    public String getDeliveryFeeBreakup() {
        return getString("deliveryFeeBreakup", "");
    }

    public String getDeliveryFeeBreakupPlaceholder() {
        return getString("deliveryFeeBreakupPlaceholder", "");
    }

    public String getDeliveryInfoText() {
        return getString("deliveryInfoText", "");
    }

    public int getDeliveryMode() {
        return getInt("deliveryMode", 0);
    }

    public String getDeviceId() {
        return getString("deviceId", "");
    }

    public String getDineInHint() {
        return getString("dineInHint", "");
    }

    public String getDineInInputHint() {
        return getString("dineInInputHint", "");
    }

    public String getDineInNote() {
        return getString("dineInNote", "");
    }

    public String getDineInPlaceholder() {
        return getString("dineInPlaceholder", "");
    }

    public double getDiscountAmount() {
        // "couponDiscountAmount" is written by setCouponDiscountAmount through putDouble, so both
        // sides use the same bit encoding.
        return getDouble("couponDiscountAmount", 0d);
    }

    public DiscountItemPopup getDiscountItemPopup() {
        // null until something stores the popup JSON under "discountItemPopup".
        return getObject("discountItemPopup", DiscountItemPopup.class);
    }

    /** The current country's category-specific discount settings from the config in use. */
    public CategorySpecificDiscountSettings getDiscountSettings() {
        ContrySpecificValidation validation = countryValidation();
        return validation == null ? null : validation.getCategorySpecificDiscountSettings();
    }

    public String getEmptyEmailMessage() {
        return getString("emptyEmailMessage", "");
    }

    public int getEnableReorder() {
        ContrySpecificValidation validation = countryValidation();
        // Without a country entry, the flat "enableReorder" key, or 0, is returned.
        return validation != null ? validation.getEnableReorder() : getInt("enableReorder", 0);
    }

    /** Items the cart count shows beyond the cart's own lines; 0 unless set. */
    public int getExtraItemCount() {
        // With nothing stored the count adds nothing. For example, 3 cart lines plus the default
        // extra count of 0 still give 3.
        return getInt("extraItemCount", 0);
    }

    /** The configured deal-category code, and the id of the menu category that carries it. */
    public String getCategoryCode() {
        return getString("categoryCode", "");
    }

    public void setDealCategoryId(int id) {
        // Stored as an int under "dealCategoryId".
        putInt("dealCategoryId", id);
    }

    public String getFallbackServiceTypeText() {
        return getString("fallbackServiceTypeText", "");
    }

    public String getForceUpdateMessage() {
        return getString("forceUpdateMessage", "");
    }

    public FreeItems getFreeItems() {
        return getObject("freeItems", FreeItems.class);
    }

    public void saveFreeItems(FreeItems freeItems) {
        // A null freeItems removes the key, and getFreeItems then returns null.
        putObject("freeItems", freeItems);
    }

    public void setCartDetails(String cartDetails) {
        putString("cartDetails", cartDetails);
    }

    /** The countries' validations saved when the country setting was last applied. */
    public void setCountrySpecificValidation(List<ContrySpecificValidation> validations) {
        // A separate saved copy of the list. countryValidation reads the list inside "config", not
        // this key, so changing this copy does not change the config-backed getters.
        putObject("countrySpecificValidation", validations);
    }

    public List<ContrySpecificValidation> getCountryValidations() {
        // null when setCountrySpecificValidation has never run. A list saved by it comes back as
        // ContrySpecificValidation objects through the TypeToken type.
        return getObject("countrySpecificValidation", new TypeToken<List<ContrySpecificValidation>>() {}.getType());
    }

    public void setUserProfiles(List<UserModel> profiles) {
        // A null list removes the key.
        putObject("userProfiles", profiles);
    }

    public FreeItemsPopup getFreeItemsPopup() {
        return getObject("freeItemsPopup", FreeItemsPopup.class);
    }

    public List<GoGreenOptions> getGoGreenOptions() {
        // null when nothing is saved. saveGoGreenOption treats that as an empty list.
        return getObject("goGreenOptions", new TypeToken<List<GoGreenOptions>>() {}.getType());
    }

    public int getGooglePayId() {
        return getInt("googlePayId", 0);
    }

    public String getGooglePlaceApiKey() {
        // Written by saveConfig from the current config's Google API key. It is "" before that, or
        // when the config had none.
        return getString("googlePlaceApiKey", "");
    }

    public UserModel getGuestUser() {
        // Kept apart from the "user" key, so a saved guest user does not change hasUserInfo or the
        // guest flag.
        return getObject("guestUser", UserModel.class);
    }

    public String getHomeImage() {
        // getHomeImage and getHomeImageUrl both read the "homeImageUrl" key that setHomeImageUrl
        // writes.
        return getString("homeImageUrl", "");
    }

    public String getHomeImageUrl() {
        return getString("homeImageUrl", "");
    }

    public String getHomeStorageApi() {
        return getString("homeStorageApi", "");
    }

    public String getHomeVersion() {
        return getString("homeVersion", "");
    }

    public String getImageBaseUrl() {
        // getImageBaseUrl, getImageBaseUrlForCountry and getProductImageBaseUrl all read the one
        // "imageBaseUrl" key that setImageBaseUrl writes.
        return getString("imageBaseUrl", "");
    }

    public String getImageBaseUrlForCountry() {
        return getString("imageBaseUrl", "");
    }

    public String getInstructionList() {
        return getString("instructionList", "");
    }

    public String getInstructionNote() {
        return getString("instructionNote", "");
    }

    public String getInstructionPlaceholder() {
        return getString("instructionPlaceholder", "");
    }

    public String getInvalidEmailMessage() {
        return getString("invalidEmailMessage", "");
    }

    public String getInvalidPhoneMessage() {
        VALIDATION messages = validationMessages();
        // When the config has validation messages, their text is returned even if that text is
        // null. The flat key is used only when there is no config or no validation block.
        return messages != null ? messages.getINVALIDPHONENO() : getString("invalidPhoneMessage", "");
    }

    /** The config's invalid-registration-number text (the lucky-draw form's invoice id). */
    public String getInvalidRegistrationMessage() {
        VALIDATION messages = validationMessages();
        // Follows the same rule as getInvalidPhoneMessage: the validation block wins whenever it
        // exists.
        return messages != null ? messages.getInvalidRegistrationNumber() : getString("invalidRegistrationMessage", "");
    }

    /** The menu template id, the third part of a menu row's key (language#menuId#menuTempId#COUNTRY). */
    public String getKeyNumber() {
        // For example, a current menu template id of 3 gives "3", and with no stored template and
        // no config it gives "0".
        return String.valueOf(getMenuTempId());
    }

    /** The country, the last part of a menu row's key. */
    public String getKeySuffix() {
        return getCountryKey();
    }

    public int getLangMenuId() {
        return getMenuId();
    }

    public String getLanguage() {
        // Defaults to PrefManager.DEFAULT_LANGUAGE until setLanguage stores a code.
        return getString("language", PrefManager.DEFAULT_LANGUAGE);
    }

    public String getLanguageCode() {
        return getString("language", PrefManager.DEFAULT_LANGUAGE);
    }

    /** The device location the store map keeps (read back by getLastLatitude/getLastLongitude). */
    public void saveLastLocation(Location location) {
        // The location must not be null, because both coordinates are read from it. They are
        // stored as double bits, so they come back exactly.
        putDouble("lastLatitude", location.getLatitude());
        putDouble("lastLongitude", location.getLongitude());
    }

    /** From now on the messages the app posts for the user (CacheManager.postError) reach holder. */
    public void setMessageLiveData(MutableLiveData<Event<String>> holder) {
        // Removes the previous observer first, so repeated calls do not pile up observers on the
        // error LiveData and only the latest holder receives messages. observeForever is not tied
        // to a lifecycle, so the holder stays reachable from this instance until the next call
        // replaces it.
        if (messageObserver != null) {
            AppContainer.getInstance().getCacheManager().getErrorLiveData().removeObserver(messageObserver);
        }
        // setValue must run on the main thread. LiveData delivers to observers on the main thread,
        // so forwarding straight to the holder meets that rule.
        messageObserver = holder::setValue;
        // LiveData requires observeForever to be called on the main thread, so setMessageLiveData
        // must be called from there.
        AppContainer.getInstance().getCacheManager().getErrorLiveData().observeForever(messageObserver);
    }

    /** The current country's text for a scheduled order's preparation, or null. */
    public String getAdvanceOrderPrepairationString() {
        ContrySpecificValidation validation = countryValidation();
        // null both without a country entry and when the entry has no preparation text.
        return validation == null ? null : validation.getAdvanceOrderPrepairationString();
    }

    public double getLastLatitude() {
        // 0.0 until saveLastLocation has stored a location, which is also a valid coordinate, so
        // callers cannot tell "unset" from the point 0, 0.
        return getDouble("lastLatitude", 0d);
    }

    public double getLastLongitude() {
        return getDouble("lastLongitude", 0d);
    }

    public double getLatitude() {
        return getDouble("latitude", 0d);
    }

    public String getLightningAmount() {
        return getString("lightningAmount", "");
    }

    public String getLightningPayTerms() {
        ContrySpecificValidation validation = countryValidation();
        // Always returns a string: "" without an entry or without terms.
        return validation == null || validation.getLightningPayTerms() == null ? "" : validation.getLightningPayTerms();
    }

    /** The config's text of the prompt to empty the cart when the store has another menu (cart_drop_menu_id_popup_message), or "". */
    public String getLocChangeCartDropMessage() {
        return otherErrorText(OtherErrorMsg::getCart_drop_menu_id_popup_message);
    }

    /** That prompt's title (cart_drop_menu_id_popup_title), or "". */
    public String getLocChangeCartDropTittle() {
        return otherErrorText(OtherErrorMsg::getCart_drop_menu_id_popup_title);
    }

    /** The config's text of the review prompt when the store prices the menu from another template (loc_change_price_popup_message), or "". */
    public String getLocChangeReviewMessage() {
        return otherErrorText(OtherErrorMsg::getLoc_change_price_popup_message);
    }

    /** That prompt's title (loc_change_price_popup_title), or "". */
    public String getLocChangeReviewTittle() {
        return otherErrorText(OtherErrorMsg::getLoc_change_price_popup_title);
    }

    /** One of the config's other error texts (PrefManager's minimum-cart texts read them too), or "". */
    public String otherErrorText(Function<OtherErrorMsg, String> text) {
        ErrorMessages messages = errorMessages();
        // text is applied only when both the error messages and their other-messages block exist.
        // A null from the function, or a missing block, ends up as "".
        String value = messages != null && messages.getOtherErrorMsg() != null ? text.apply(messages.getOtherErrorMsg()) : null;
        return value != null ? value : "";
    }

    private ErrorMessages errorMessages() {
        // Parses the whole stored config. It returns null when no config is saved or the config
        // carries no error messages.
        ConfigModel config = getObject("config", ConfigModel.class);
        return config != null ? config.getErrorMessages() : null;
    }

    public long getLocationVicinity() {
        ConfigModel config = getObject("config", ConfigModel.class);
        // 0 when no current config has been saved.
        return config == null ? 0L : config.getLocationVicinity();
    }

    public UserModel getLoggedInUser() {
        // The same stored user as getUser, getUserModel and the private user().
        return getObject("user", UserModel.class);
    }

    public int getLoginState() {
        return getInt("loginState", 0);
    }

    public int getLoginType() {
        return getInt("loginType", 0);
    }

    public double getLongitude() {
        return getDouble("longitude", 0d);
    }

    public String getLottieFileName() {
        return getString("lottieFileName", "");
    }

    public String getLottieUrl() {
        return getString("lottieUrl", "");
    }

    public MarketingConsent getMarketingConsent() {
        ContrySpecificValidation validation = countryValidation();
        // A country entry without a consent object falls back to the flat "marketingConsent" JSON,
        // and that can also be null.
        return validation != null && validation.getMarketingConsentObject() != null ? validation.getMarketingConsentObject() : getObject("marketingConsent", MarketingConsent.class);
    }

    public int getMaxCount() {
        // 5 until something stores "maxCount".
        return getInt("maxCount", 5);
    }

    public int getMaxOrderStatusRetry() {
        // 0 until saveConfig stores a retry limit from a current config that has one.
        return getInt("maxOrderStatusRetry", 0);
    }

    /** The picked store's menu (saveMenuTempMenuId, CacheManager.setStoreMenu), else the current country's default menu from the config. */
    public int getMenuId() {
        // Whether "menuId" exists decides the source, not its value, so a stored 0 is returned as
        // 0. For example, with no key and a country entry default of 7 the result is 7. After
        // setMenuId(12) it is 12. Removing the key goes back to 7, and with no config either the
        // result is 0.
        ContrySpecificValidation validation = preferences.contains("menuId") ? null : countryValidation();
        return validation == null ? getInt("menuId", 0) : validation.getDefaultMenuId();
    }

    public int getMenuId2() {
        return getMenuId();
    }

    public int getMenuIdCurrent() {
        return getMenuId();
    }

    public String getMenuLanguage() {
        return getString("language", PrefManager.DEFAULT_LANGUAGE);
    }

    /** As getMenuId: the picked store's menu template, else the current country's default one. */
    public int getMenuTempId() {
        ContrySpecificValidation validation = preferences.contains("menuTempId") ? null : countryValidation();
        // Uses the same presence test on "menuTempId" against the entry's default template id. A
        // store menu saved by setMenuTempId wins over the config.
        return validation == null ? getInt("menuTempId", 0) : validation.getDefaultMenuTempId();
    }

    public int getMenuTempId2() {
        return getMenuTempId();
    }

    public String getMenuType() {
        return getString("menuType", "");
    }

    public long getMenuUpdatedAt() {
        return getLong("menuUpdatedAt", 0L);
    }

    public String getMinCartText() {
        return getString("minCartText", "");
    }

    public List<MultiProfileData> getMultiProfiles() {
        return getMultiProfileList();
    }

    public String getNationality() {
        return getString("nationality", "");
    }

    public String getNoteText() {
        return getString("noteText", "");
    }

    /** The current country's order-status notification settings from the config in use, or null. */
    public NotifyOrderStatus getNotifyOrderStatus() {
        ContrySpecificValidation validation = countryValidation();
        // null both without an entry and when the entry has no notification settings.
        return validation == null ? null : validation.getNotifyOrderStatus();
    }

    /** The current country's notification centre settings from the config in use, or null. */
    public NotificationCenterData getNotificationCenterData() {
        ContrySpecificValidation validation = countryValidation();
        return validation == null ? null : validation.getNotificationCenterData();
    }

    public String getNotificationReadIcon() {
        return getString("notificationReadIcon", "");
    }

    public String getUnreadIcon() {
        return getString("unreadIcon", "");
    }

    public String getNumStartRegex() {
        ContrySpecificValidation validation = countryValidation();
        // An existing entry with no pattern gives null. The flat key is used only without an
        // entry.
        return validation != null ? validation.getNumberStartWithRegex() : getString("numStartRegex", "");
    }

    public int getOrderCount() {
        return getInt("orderCount", 0);
    }

    public String getOrderHistory() {
        // "" until something stores "orderHistory".
        return getString("orderHistory", "");
    }

    public OrderModeGuidelines getOrderModeGuidelines() {
        return getObject("orderModeGuidelines", OrderModeGuidelines.class);
    }

    public String getOrderRef() {
        return getString("orderRef", "");
    }

    /** The status screens' poll budget: the config's maxOrderStatusRetry (saveConfig keeps it under that key). */
    public int getOrderStatusRetryCount() {
        return getMaxOrderStatusRetry();
    }

    public int getPayOnDelivery() {
        return getInt("payOnDelivery", 0);
    }

    public String getPaymentNotAvailableMessage() {
        return getString("paymentNotAvailableMessage", "");
    }

    public String getPaymentWarningMessage() {
        return getString("paymentWarningMessage", "");
    }

    public String getPhoneCountryCode() {
        ContrySpecificValidation validation = countryValidation();
        // The entry's default calling code wins only when it is non-null. Otherwise the flat
        // "countryCallingCode" key that getCountryDialCode reads is used.
        return validation != null && validation.getDefaultCCode() != null ? validation.getDefaultCCode() : getString("countryCallingCode", "");
    }

    /** The current country's entry among the config's country validations, or null. */
    public ContrySpecificValidation countryValidation() {
        // The config JSON is parsed on every call, and its country list is scanned in order. The
        // first entry whose country matches getCountryKey without regard to case is returned, so
        // if two entries match, the later one is never used. For example, a stored country of "ae"
        // matches an entry "AE" or "ae".
        ConfigModel config = getObject("config", ConfigModel.class);
        if (config == null || config.getContrySpecificValidation() == null) {
            return null;
        }
        for (ContrySpecificValidation validation : config.getContrySpecificValidation()) {
            if (getCountryKey().equalsIgnoreCase(validation.getCountry())) {
                return validation;
            }
        }
        return null;
    }

    /** The current country's phone length from the config in use. */
    public int getPhoneLength() {
        ContrySpecificValidation validation = countryValidation();
        // The config's length counts only when it is above 0. For example, an entry with length 0
        // falls back to the flat "phoneLength" key, and to 9 when that is absent too.
        return validation != null && validation.getPhnLength() > 0 ? validation.getPhnLength() : getInt("phoneLength", 9);
    }

    public String getPickUpTimeMsg() {
        return getString("pickUpTimeMsg", "");
    }

    public List<Instructions> getPredefinedInstructions() {
        ContrySpecificValidation validation = countryValidation();
        // The entry's delivery instructions win when present. Otherwise the flat JSON list is
        // parsed, and that gives null when absent.
        return validation != null && validation.getDeliveryInstructions() != null ? validation.getDeliveryInstructions()
                : getObject("predefinedInstructions", new TypeToken<List<Instructions>>() {}.getType());
    }

    public String getPreferredLanguage() {
        return getString("language", PrefManager.DEFAULT_LANGUAGE);
    }

    public String getProductImageBaseUrl() {
        return getString("imageBaseUrl", "");
    }

    public String getProfileStatus() {
        return getString("profileStatus", "");
    }

    public String getPromoCode() {
        return getString("promoCode", "");
    }

    public String getRefreshToken() {
        return getString("refreshToken", "");
    }

    public String getRegion() {
        // Despite the name, this reads the "language" key, so it returns a language code such as
        // the default language, not a country region.
        return getString("language", PrefManager.DEFAULT_LANGUAGE);
    }

    public int getReorderTimerDurationMillis() {
        return getInt("reorderTimerDurationMillis", 0);
    }

    public int getSavePaymentFlag() {
        return getInt("savePaymentFlag", 0);
    }

    public SavedAddress getSavedAddress() {
        // null when no address has been picked, or after clearSavedAddress or clearUserData.
        return getObject("savedAddress", SavedAddress.class);
    }

    public String getSavedCartId() {
        return getString("savedCartId", "");
    }

    public String getSavedInstructions() {
        return getString("savedInstructions", "");
    }

    public String getSavedInstructionsCartId() {
        return getString("savedInstructionsCartId", "");
    }

    public SavedAddress getSelectedAddress() {
        return getObject("savedAddress", SavedAddress.class);
    }

    public String getSelectedAddressType() {
        return getString("selectedAddressType", "");
    }

    public String getSelectedCountry() {
        return getString("country", PrefManager.DEFAULT_COUNTRY);
    }

    public SavedAddress getSelectedStore() {
        // The same "selectedStore" key that setMapSelectedStore and setSelectedStore write and
        // removeMapSelectedStore drops.
        return getObject("selectedStore", SavedAddress.class);
    }

    public String getSelectedStoreName() {
        return getString("selectedStoreName", "");
    }

    public String getSelectedSubType() {
        return getString("selectedSubType", "");
    }

    public float getServiceFee() {
        return getFloat("serviceFee", 0f);
    }

    public String getServiceTypeText() {
        return getString("serviceTypeText", "");
    }

    public String getSessionToken() {
        return getString("sessionToken", "");
    }

    public int getShowVatInfo() {
        return getInt("showVatInfo", 0);
    }

    public String getStoreId() {
        return getString("storeId", "");
    }

    public String getStoreName() {
        return getString("storeName", "");
    }

    public String getStoreTitle() {
        return getString("storeTitle", "");
    }

    public String getStoredValue() {
        return getString("storedValue", "");
    }

    public float getSubtotal() {
        return getFloat("subtotal", 0f);
    }

    public String getSupportEmail() {
        return getString("supportEmail", "");
    }

    public float getTaxAmount() {
        return getFloat("taxAmount", 0f);
    }

    public String getTickMarkLottieName() {
        return getString("tickMarkLottieName", "");
    }

    public String getTimeZone() {
        ContrySpecificValidation validation = countryValidation();
        // "" without a country entry. An entry with no timezone gives null, so callers should
        // handle both.
        return validation == null ? "" : validation.getTimezone();
    }

    public float getTipAmount() {
        return getFloat("tipAmount", 0f);
    }

    public void setTipAmount(float value) {
        putFloat("tipAmount", value);
    }

    public String getTotalAmount() {
        return getString("totalAmount", "");
    }

    public UserModel getUser() {
        return getObject("user", UserModel.class);
    }

    public List<Instructions> getUserCurrentInstructions() {
        // Never returns null: a missing key gives a new empty list, which the caller may change
        // without any effect on the stored value.
        List<Instructions> list = getObject("userCurrentInstructions", new TypeToken<List<Instructions>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public String getUserKey() {
        return getString("userKey", "");
    }

    public UserModel getUserModel() {
        return getObject("user", UserModel.class);
    }

    public List<Instructions> getUserSavedInstructions() {
        // Returns an empty list, not null, when "userSavedInstructions" has never been stored.
        List<Instructions> list = getObject("userSavedInstructions", new TypeToken<List<Instructions>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public boolean isAddOnEnabled() {
        return getBoolean("addOnEnabled", false);
    }

    public boolean isAddressPending() {
        return getBoolean("addressPending", false);
    }

    public void setAddressPending(boolean value) {
        putBoolean("addressPending", value);
    }

    /** The menu's category list as MenuViewModel last kept it. */
    public void saveCategories(List<CategoryModel> categories) {
        // The whole category list is written again as one JSON string on each call. A null list
        // removes the key, and getCategories then returns null.
        putObject("categories", categories);
    }

    public List<CategoryModel> getCategories() {
        return getObject("categories", new TypeToken<List<CategoryModel>>() {}.getType());
    }

    public boolean isAdvanceOrderEnabled() {
        return getBoolean("advanceOrderEnabled", false);
    }

    public boolean isAdvanceVisible() {
        ContrySpecificValidation validation = countryValidation();
        // With an entry, its visibility flag is used. The flat "advanceVisible" key, or false, is
        // used only without one.
        return validation != null ? validation.isAdvanceOrderVisibility() : getBoolean("advanceVisible", false);
    }

    public boolean isAppEnabled() {
        return getBoolean("appEnabled", false);
    }

    public boolean isAppFirstTimeLaunch() {
        return getBoolean("appFirstTimeLaunch", false);
    }

    public boolean isCartExpiryEnabled() {
        return getBoolean("cartExpiryEnabled", false);
    }

    public boolean isCompleteProfilePopupShown() {
        return getBoolean("completeProfilePopupShown", false);
    }

    public boolean isContactlessClickable() {
        return getBoolean("contactlessClickable", false);
    }

    public boolean isContactlessVisible() {
        return getBoolean("contactlessVisible", false);
    }

    /** The current country's fence switch from the config in use. */
    public boolean isCountryPolygonEnabled() {
        ContrySpecificValidation validation = countryValidation();
        // Uses the entry's geo-fence switch when an entry exists, and otherwise the flat key, or
        // false.
        return validation != null ? validation.isEnableCountryGeoFence() : getBoolean("countryPolygonEnabled", false);
    }

    public boolean isDeliveryAvailable() {
        return getBoolean("deliveryAvailable", false);
    }

    public boolean isDontAskAgain() {
        return getBoolean("dontAskAgain", false);
    }

    public boolean isDynamicDeliveryEnabled() {
        return getBoolean("dynamicDeliveryEnabled", false);
    }

    public boolean isDynamicDeliveryTextEnabled() {
        return getBoolean("dynamicDeliveryTextEnabled", false);
    }

    public boolean isInstructionForFuture() {
        return getBoolean("instructionForFuture", false);
    }

    public boolean isLocPassEnabled() {
        return getBoolean("locPassEnabled", false);
    }

    public boolean isLocationPermissionSkipped() {
        return getBoolean("locationPermissionSkipped", false);
    }

    public boolean isLoggedIn() {
        // Only the "loggedIn" flag written by setLoggedIn and cleared by clearUserData. It does
        // not look at the saved user.
        return getBoolean("loggedIn", false);
    }

    /** The current country's loyalty switch from the config in use. */
    public boolean isLoyaltyEnabled() {
        ContrySpecificValidation validation = countryValidation();
        // Reads the entry's public field directly. The flat key applies only when the current
        // country has no entry.
        return validation != null ? validation.isLoyaltyEnabled : getBoolean("loyaltyEnabled", false);
    }

    public boolean isMakeMealStatusOn() {
        return getBoolean("makeMealStatusOn", false);
    }

    public void setMakeMealStatusOn(boolean value) {
        putBoolean("makeMealStatusOn", value);
    }

    public boolean isMapEnable() {
        ContrySpecificValidation validation = countryValidation();
        // Boolean.TRUE.equals turns a null enabled flag into false, but only when the map settings
        // object exists. Without that object, or without an entry, the flat "mapEnable" key
        // decides.
        return validation != null && validation.getMapBasedStoreSelection() != null ? Boolean.TRUE.equals(validation.getMapBasedStoreSelection().getEnabled()) : getBoolean("mapEnable", false);
    }

    public boolean isMapShowDirectionEnabled() {
        return getBoolean("mapShowDirectionEnabled", false);
    }

    public boolean isNotificationEnabled() {
        return getBoolean("notificationEnabled", false);
    }

    public boolean isOneTimePaymentDone() {
        return getBoolean("oneTimePaymentDone", false);
    }

    /** HomeViewModel's promo flag: the lucky-draw form takes it as the signed-in state (a user with a verified number). */
    public boolean isPromoEnabled() {
        // The same value as isUserVerified: true only for a saved user whose phone-verified flag
        // is 1.
        return isUserVerified();
    }

    public boolean isRefreshDisabled() {
        return getBoolean("refreshDisabled", false);
    }

    public boolean isSaveForFuture() {
        return getBoolean("saveForFuture", false);
    }

    public boolean isSaveInstructionsEnabled() {
        return getBoolean("saveInstructionsEnabled", false);
    }

    public boolean isSavedUserConsent() {
        // Read under the "userConsentChecked" key, the one setSavedUserConsent writes.
        return getBoolean("userConsentChecked", false);
    }

    public boolean isServiceAvailable() {
        return getBoolean("serviceAvailable", false);
    }

    public boolean isShowCountryErrorDialog() {
        return getBoolean("showCountryErrorDialog", false);
    }

    public boolean isShowDeliveryInstructions() {
        ContrySpecificValidation validation = countryValidation();
        // An existing entry decides even when its flag is false. The flat key is read only without
        // an entry.
        return validation != null ? validation.isShowDeliveryInstructions() : getBoolean("showDeliveryInstructions", false);
    }

    public boolean isShowServiceCountryErrorDialog() {
        return getBoolean("showServiceCountryErrorDialog", false);
    }

    public boolean isSinglePayOrder() {
        return getBoolean("singlePayOrder", false);
    }

    public boolean isSocialLoginEnabled() {
        ContrySpecificValidation validation = countryValidation();
        // The same rule: the entry's social-login flag, else the flat key, else false.
        return validation != null ? validation.isEnableSocialLogin() : getBoolean("socialLoginEnabled", false);
    }

    public boolean isStoreOpen() {
        return getBoolean("storeOpen", false);
    }

    public boolean isUserVerified() {
        // getUser is called twice, so the config-free user JSON is parsed twice. Both calls read
        // the same stored value unless another thread writes in between.
        return getUser() != null && getUser().getPhnVerified() == 1;
    }

    public boolean isVatEnabled() {
        return getBoolean("vatEnabled", false);
    }

    public boolean isWalletEnabled() {
        return getBoolean("walletEnabled", false);
    }

    public void saveSavedAddressForUser(SavedAddress value) {
        // Writes the same "savedAddress" key as setAddress and setSavedAddress. A null value
        // removes it.
        putObject("savedAddress", value);
    }

    public void setAccessToken(String value) {
        putString("accessToken", value);
    }

    public void setAddress(SavedAddress value) {
        // A null address removes "savedAddress", the same effect as clearSavedAddress.
        putObject("savedAddress", value);
    }

    public void setApiMessage(String value) {
        putString("apiMessage", value);
    }

    public void setAppliedDeal(Deal value) {
        putObject("appliedDeal", value);
    }

    public void setBannerShownTime(long value) {
        putLong("bannerShownTime", value);
    }

    public void setBlobSasToken(String value) {
        putString("blobSasToken", value);
    }

    public void setBlobStorageApi(String value) {
        putString("blobStorageApi", value);
    }

    public void setCachedString(String value) {
        putString("cachedString", value);
    }

    public void setCartId(String value) {
        putString("cartId", value);
    }

    public void setCartReference(String value) {
        putString("cartReference", value);
    }

    public void setCartUpdatedAt(long value) {
        // setCartUpdatedAt and setCartUpdatedTime both write "cartUpdatedAt", which
        // getCartUpdatedAt reads.
        putLong("cartUpdatedAt", value);
    }

    public void setCartUpdatedTime(long value) {
        putLong("cartUpdatedAt", value);
    }

    public void setCategoryCouponCode(String value) {
        putString("categoryCouponCode", value);
    }

    public void setCategoryCouponMov(double value) {
        // Category coupon amounts are stored as double bits through putDouble, so they must be
        // read back through getDouble.
        putDouble("categoryCouponMov", value);
    }

    public void setCategoryDiscountAmount(double value) {
        putDouble("categoryDiscountAmount", value);
    }

    public void setCategoryMaxDiscount(double value) {
        putDouble("categoryMaxDiscount", value);
    }

    public void setCategoryPromoType(String value) {
        putString("categoryPromoType", value);
    }

    public void setCompleteProfilePopupShown(boolean value) {
        putBoolean("completeProfilePopupShown", value);
    }

    public void setConfigErrorMessage(String value) {
        putString("configErrorMessage", value);
    }

    public void setCountry(String value) {
        // The country key drives countryValidation, getMenuKey and every config-backed getter.
        // After a change, those return the new country's values on their next call.
        putString("country", value);
    }

    public void setCountryAr(String value) {
        putString("countryAr", value);
    }

    public void setCountryChangePending(boolean value) {
        // Stored as a boolean under "countryChangePending".
        putBoolean("countryChangePending", value);
    }

    public void setCountryChangeTime(long value) {
        // Read back by getCountryChangeTime, which defaults to 0 before the first write.
        putLong("countryChangeTime", value);
    }

    /** When the change-country dialog was last answered (0 before). */
    public long getCountryChangeTime() {
        return getLong("countryChangeTime", 0L);
    }

    /** The current country's countrySwitchInterval (hours) between change-country prompts, 0 without one. */
    public int getCountrySwitchInterval() {
        ContrySpecificValidation validation = countryValidation();
        // With no entry for the current country the interval is 0. For example, an entry with an
        // interval of 24 gives 24.
        return validation == null ? 0 : validation.getCountrySwitchInterval();
    }

    public void setCountryName(String value) {
        putString("countryName", value);
    }

    public void setCountryNameAr(String value) {
        putString("countryNameAr", value);
    }

    public void setCountryRegion(String value) {
        putString("countryRegion", value);
    }

    public void setCountrySwitched(boolean value) {
        putBoolean("countrySwitched", value);
    }

    public void setCouponCode(String value) {
        putString("couponCode", value);
    }

    public void setCouponDiscountAmount(double value) {
        // Uses the same double encoding as getDiscountAmount, which reads this
        // "couponDiscountAmount" key back.
        putDouble("couponDiscountAmount", value);
    }

    public void setCouponMaxDiscountAmount(double value) {
        putDouble("couponMaxDiscountAmount", value);
    }

    public void setCouponMinCartAmount(double value) {
        putDouble("couponMinCartAmount", value);
    }

    public void setCouponPromotionType(String value) {
        putString("couponPromotionType", value);
    }

    public void setCouponSource(String value) {
        putString("couponSource", value);
    }

    public void setCurrency(String value) {
        // Once stored, this value overrides the config's currency in getCurrency.
        putString("currency", value);
    }

    public void setCurrentCountryCutlery(boolean value) {
        putBoolean("currentCountryCutlery", value);
    }

    public void setCurrentCountryKetchup(boolean value) {
        putBoolean("currentCountryKetchup", value);
    }

    public void setDeepLinkExtraDetails(String value) {
        putString("deepLinkExtraDetails", value);
    }

    public void setDontAskAgain(boolean value) {
        putBoolean("dontAskAgain", value);
    }

    public void setFirstLaunch(boolean value) {
        putBoolean("firstLaunch", value);
    }

    public void setHomeImageUrl(String value) {
        putString("homeImageUrl", value);
    }

    public void setHomeMenuId(int value) {
        putInt("homeMenuId", value);
    }

    public void setHomeStorageApi(String value) {
        putString("homeStorageApi", value);
    }

    public void setHomeVersion(String value) {
        putString("homeVersion", value);
    }

    public void setImageBaseUrl(String value) {
        putString("imageBaseUrl", value);
    }

    public void setLanguage(String value) {
        // The language code is also the first part of every menu key built by getMenuKey.
        putString("language", value);
    }

    public void setLastMenuId(int value) {
        putInt("lastMenuId", value);
    }

    public void setLightningPayDisabled(boolean value) {
        putBoolean("lightningPayDisabled", value);
    }

    public void setLightningPayLaterTime(long value) {
        putLong("lightningPayLaterTime", value);
    }

    public void setMapSelectedStore(SavedAddress value) {
        // setMapSelectedStore and setSelectedStore both write "selectedStore" as JSON. A null
        // store removes it.
        putObject("selectedStore", value);
    }

    public void setMenuId(int value) {
        // Writing any value, including 0, stops getMenuId from falling back to the country's
        // default menu.
        putInt("menuId", value);
    }

    public void setMenuTempId(int value) {
        // In the same way, a stored template id stops getMenuTempId from using the config's
        // default.
        putInt("menuTempId", value);
    }

    public void setMenuUpdatedAt(long value) {
        putLong("menuUpdatedAt", value);
    }

    public void setMenuVersion(String value) {
        putString("menuVersion", value);
    }

    public void setOrderJustPlaced(boolean value) {
        putBoolean("orderJustPlaced", value);
    }

    public void setPhone(String value) {
        putString("phone", value);
    }

    public void setProfileStatus(String value) {
        putString("profileStatus", value);
    }

    public void setRefreshToken(String value) {
        putString("refreshToken", value);
    }

    public void setReorderAddress(SavedAddress value) {
        // Read back by getReorderAddress. A null address removes the key.
        putObject("reorderAddress", value);
    }

    public void setReorderShipping(double value) {
        // The reorder amounts are stored as double bits, and getReorderShipping and getReorderVat
        // read them back exactly.
        putDouble("reorderShipping", value);
    }

    public void setReorderVat(double value) {
        putDouble("reorderVat", value);
    }

    public void setSaveUserInstruction(boolean value) {
        putBoolean("saveUserInstruction", value);
    }

    public void setSavedAddress(SavedAddress value) {
        putObject("savedAddress", value);
    }

    public void setSavedCartId(String value) {
        putString("savedCartId", value);
    }

    public void setScreenLocationPermissionOpened(boolean value) {
        // Writes the "locationPermissionSkipped" key that isLocationPermissionSkipped reads.
        putBoolean("locationPermissionSkipped", value);
    }

    public void setSelectedDeal(Deal value) {
        // Stored as JSON under "deal", and read back by getDeal.
        putObject("deal", value);
    }

    public void setSelectedStore(SavedAddress value) {
        putObject("selectedStore", value);
    }

    public void setShowCountryErrorDialog(boolean value) {
        putBoolean("showCountryErrorDialog", value);
    }

    public void setShowServiceCountryErrorDialog(boolean value) {
        putBoolean("showServiceCountryErrorDialog", value);
    }

    public void setSinglePayOrder(boolean value) {
        putBoolean("singlePayOrder", value);
    }

    public void setTrackingEnabled(boolean value) {
        putBoolean("trackingEnabled", value);
    }

    public void setUser(UserModel value) {
        // setUser and saveUser write the same "user" JSON. A null user removes it, so hasUserInfo
        // turns false and the guest flag reads 1.
        putObject("user", value);
    }

    public void setSavedUserConsent(boolean value) {
        putBoolean("userConsentChecked", value);
    }

    public String getBlobSasToken() {
        return getString("blobSasToken", "");
    }

    public String getMapsBaseUrl() {
        // The default is used only until setMapsBaseUrl stores another base.
        return getString("mapsBaseUrl", "https://maps.googleapis.com/");
    }

    public void setBaseUrl(String value) {
        // Overrides the PrefManager.BASE_URL default that getBaseUrl falls back to.
        putString("baseUrl", value);
    }

    public void setMapsBaseUrl(String value) {
        putString("mapsBaseUrl", value);
    }

    public void setSkipUpdate(String value) {
        putString("skipUpdate", value);
    }

    /** The server's last X-skip header ("1": an update may be offered), "" before any. */
    public String getSkipUpdate() {
        return getString("skipUpdate", "");
    }

    public boolean isCartPurgeEnabled() {
        return getBoolean("cartPurgeEnabled", false);
    }

    public long getCartPurgeTime2() {
        // cartPurgeTime and cartPurgeOffset are read as longs, and getCutoffStart and getCutoffEnd
        // narrow them to int.
        return getLong("cartPurgeTime", 0L);
    }

    public long getCartPurgeOffset2() {
        return getLong("cartPurgeOffset", 0L);
    }

    /** The current country's phone pattern from the config in use. */
    public String getPhoneRegex() {
        ContrySpecificValidation validation = countryValidation();
        // The entry's pattern wins only when it is non-null. Otherwise the flat "phoneRegex" key,
        // or "", is returned.
        return validation != null && validation.getPhnRegex() != null ? validation.getPhnRegex() : getString("phoneRegex", "");
    }

    public void setLoginCartId(String value) {
        putString("loginCartId", value);
    }

    public void saveUser(UserModel value) {
        // The same key as setUser, so the two methods are interchangeable.
        putObject("user", value);
    }

    public void setClearDataType(String value) {
        putString("clearDataType", value);
    }

    public long getEidSplashShownTime() {
        return getLong("eidSplashShownTime", 0L);
    }

    public int getLottieFreqDays() {
        return getInt("lottieFreqDays", 0);
    }

    public int getLottieFrequency() {
        // 0 until something stores "lottieFrequency". resetLottieFrequency removes the key and
        // brings it back to 0.
        return getInt("lottieFrequency", 0);
    }

    public void setLoggedIn(boolean value) {
        putBoolean("loggedIn", value);
    }

    public long getVideoExpireTime() {
        return getLong("videoExpireTime", 0L);
    }

    public long getEidLottieStartTime() {
        return getLong("eidLottieStartTime", 0L);
    }

    public long getEidLottieEndTime() {
        return getLong("eidLottieEndTime", 0L);
    }

    public String getMultiProfileId() {
        return getString("multiProfileId", "");
    }

    public String getCurrentCity() {
        return getString("currentCity", "");
    }

    /** The city of the store the user picked (pickup, dine-in). */
    public void setCurrentCity(String city) {
        // Stored as plain text under "currentCity", and getCurrentCity reads it back.
        putString("currentCity", city);
    }

    public float getSelectedLatitude() {
        // The double is narrowed to float, which keeps about seven significant digits. For
        // example, 25.2048493 comes back as roughly 25.204849.
        return (float) getDouble("selectedLatitude", 0d);
    }

    public float getSelectedLongitude() {
        return (float) getDouble("selectedLongitude", 0d);
    }

    /**
     * The track-order screen's errors, from the config's validation messages: its phone field (the number the
     * screen's "order number" checks match, see getOrderNumberRegex) empty or invalid, and its order id empty.
     */
    public String getEmptyOrderNumberMessage() {
        VALIDATION messages = validationMessages();
        // "" without a config or validation block. A block whose empty-phone text is null gives
        // null.
        return messages != null ? messages.getEMPTYPHONENO() : "";
    }

    public String getInvalidOrderNumberMessage() {
        VALIDATION messages = validationMessages();
        // Returns the same invalid-phone text as getInvalidPhoneMessage when a config exists, but
        // "" rather than a flat key when it does not.
        return messages != null ? messages.getINVALIDPHONENO() : "";
    }

    private VALIDATION validationMessages() {
        ErrorMessages messages = errorMessages();
        return messages != null ? messages.getVALIDATION() : null;
    }

    public String getErrorHint() {
        VALIDATION messages = validationMessages();
        // The empty-order-number text from the validation block, or "" without one.
        return messages != null ? messages.getEmptyOrderNo() : "";
    }

    public String getOrderNumberRegex() {
        ContrySpecificValidation validation = countryValidation();
        // With a country entry this is the phone pattern, the same one getPhoneRegex uses, even
        // when it is null. The flat "orderNumberRegex" key is used only without an entry.
        return validation != null ? validation.getPhnRegex() : getString("orderNumberRegex", "");
    }

    public void setDoNotAsk(boolean value) {
        putBoolean("doNotAsk", value);
    }

    /** The current country's lucky-draw settings from the config in use. */
    public String getLuckyDrawType() {
        ContrySpecificValidation validation = countryValidation();
        // Each lucky-draw getter returns the entry's value when an entry exists, even a null one,
        // and its own flat key otherwise.
        return validation != null ? validation.getLuckyDrawType() : getString("luckyDrawType", "");
    }

    public String getLuckyDrawSuccessMsg() {
        ContrySpecificValidation validation = countryValidation();
        return validation != null ? validation.getLuckyDrawSuccessMsg() : getString("luckyDrawSuccessMsg", "");
    }

    public String getLuckyDrawDuplicateInvoiceId() {
        ContrySpecificValidation validation = countryValidation();
        return validation != null ? validation.getLuckyDrawDuplicateInvoiceId() : getString("luckyDrawDuplicateInvoiceId", "");
    }

    public String getLuckyDrawRegex() {
        ContrySpecificValidation validation = countryValidation();
        return validation != null ? validation.getLuckyDrawRegex() : getString("luckyDrawRegex", "");
    }

    public String getCartId2() {
        return getString("cartId", "");
    }

    public List<MultiProfileData> getMultiProfileList() {
        // getMultiProfileList, getMultiProfileDataList and getMultiProfiles all parse
        // "multiProfileList". It is null when absent, for example after clearUserData.
        return getObject("multiProfileList", new TypeToken<List<MultiProfileData>>() {}.getType());
    }

    public List<MultiProfileData> getMultiProfileDataList() {
        return getObject("multiProfileList", new TypeToken<List<MultiProfileData>>() {}.getType());
    }

    public String getCurrencyCode() {
        return getString("currency", "");
    }

    public String getCode() {
        return getString("countryCode", "");
    }

    public LuckyDrawLabel getLuckyDrawLabel() {
        ContrySpecificValidation validation = countryValidation();
        // The entry's label wins when an entry exists. Otherwise the flat JSON is parsed, and that
        // gives null when absent.
        return validation != null ? validation.getLuckyDrawLabel() : getObject("luckyDrawLabel", LuckyDrawLabel.class);
    }

    public SavedAddress getReorderAddress() {
        return getObject("reorderAddress", SavedAddress.class);
    }

    /** Set once a country is picked on the splash or the onboarding; false on a fresh install, whose splash offers login. */
    public boolean isFirstLaunch() {
        return getBoolean("firstLaunch", false);
    }

    public String getCallCenterNumber() {
        return getCustomerCareNumber();
    }

    public int getNotiPermissionCount() {
        return getInt("notiPermissionCount", 0);
    }

    public void setCountryCode(String value) {
        // Writes the same "country" key as setCountry, so it changes the current country too.
        putString("country", value);
    }

    public void setPickUpTimeMsg(String value) {
        putString("pickUpTimeMsg", value);
    }

    public void setCouponForEvent(String value) {
        putString("couponForEvent", value);
    }

    public int getPrevSelectedPaymentMethod() {
        return getInt("prevSelectedPaymentMethod", 0);
    }

    public void setPrevSelectedPaymentMethod(int value) {
        // Stored as an int and read back by getPrevSelectedPaymentMethod, which defaults to 0.
        putInt("prevSelectedPaymentMethod", value);
    }

    /** Set at login (UserViewModel/HomePresenter.saveFirstAmrLogin write the same setting). */
    public boolean isFirstAmrLogin() {
        return getBoolean("firstAmrLogin", false);
    }

    public void saveFirstAmrLogin(boolean value) {
        putBoolean("firstAmrLogin", value);
    }

    /** Read back by PrefManager.getDefaultAddressType. */
    public void setDefaultAddressType(String value) {
        putString("defaultAddressType", value);
    }

    public CheckoutPrepTextModel getCheckoutPrepText() {
        ConfigModel config = getObject("config", ConfigModel.class);
        // null without a current config, the same as for getPaymentPrepText.
        return config == null ? null : config.getCheckoutPrepText();
    }

    public PaymentPrepPopUpText getPaymentPrepText() {
        ConfigModel config = getObject("config", ConfigModel.class);
        return config == null ? null : config.getPaymentPrepPopUpText();
    }

    /** The order types whose checkout shows the preparation time; empty when the config has none. */
    public ArrayList<String> getPrepTimeOrderTypes() {
        ConfigModel config = getObject("config", ConfigModel.class);
        // The config's list is copied into a new ArrayList, so callers may change the result
        // freely. A missing config or list gives an empty list, not null.
        return config == null || config.getPrepTimeOrderTypes() == null ? new ArrayList<>() : new ArrayList<>(config.getPrepTimeOrderTypes());
    }

    /** The config's prompt to verify the phone number before checkout. */
    public String getCheckoutVerifyNumMessage() {
        ConfigModel config = getObject("config", ConfigModel.class);
        // "" without a config. A config without the text gives null.
        return config == null ? "" : config.getVerifyYourNumberToEnable();
    }

    public boolean isAbTestEnabled() {
        return getBoolean("abTestEnabled", false);
    }

    /** The current country's A/B tests from the config in use, or null. */
    public List<AbTestConfig> getAbTestConfigs() {
        ContrySpecificValidation validation = countryValidation();
        // null both without an entry and when the entry lists no tests.
        return validation == null ? null : validation.getAbTestConfig();
    }

    public float getLightningPayMaxAmount() {
        ContrySpecificValidation validation = countryValidation();
        // The Lightning Pay limits and switches read only the country entry: 0 and false without
        // one, with no flat-key fallback.
        return validation == null ? 0f : validation.getLightningPayMaxAmount();
    }

    public boolean isLightningPayStatus() {
        ContrySpecificValidation validation = countryValidation();
        return validation != null && validation.isLightningPay();
    }

    /** The current country's minimum order amount per order mode from the config in use; 0 without a config. */
    public float getDeliveryMinimumAmount() {
        ContrySpecificValidation validation = countryValidation();
        // With no entry the minimum is 0, so no order is held back by a minimum amount.
        return validation == null ? 0f : validation.getMinOrderAmount();
    }

    public float getPickupMinimumAmount() {
        ContrySpecificValidation validation = countryValidation();
        return validation == null ? 0f : validation.getMinOrderAmountPickup();
    }

    public float getDineInMinimumAmount() {
        ContrySpecificValidation validation = countryValidation();
        return validation == null ? 0f : validation.getMinOrderAmountDineIn();
    }

    public float getDriveThruMinimumAmount() {
        ContrySpecificValidation validation = countryValidation();
        return validation == null ? 0f : validation.getMinOrderAmountDriveThru();
    }

    public float getCarhopMinimumAmount() {
        ContrySpecificValidation validation = countryValidation();
        return validation == null ? 0f : validation.getMinCarhopAmount();
    }

    public String getLightningPayFaqId() {
        ContrySpecificValidation validation = countryValidation();
        return validation == null ? "" : validation.getLightningPayFaqId();
    }

    public int getLightningPayTimer() {
        ContrySpecificValidation validation = countryValidation();
        // 0 without a country entry. Otherwise the entry's pre-payment timer is returned as
        // stored.
        return validation == null ? 0 : validation.getLightningPayPrePaymentTimer();
    }

    public String getAdvanceOrderGlobalDisabledMessage() {
        return getString("advanceOrderGlobalDisabledMessage", "");
    }

    public String getAdvanceOrderStoreDisabledMessage() {
        return getString("advanceOrderStoreDisabledMessage", "");
    }

    /** How often the card-payment status document is checked again; 2 without a config. */
    public int getFirestoreNoonpayRetryCount() {
        ContrySpecificValidation validation = countryValidation();
        // The defaults of 2 retries, an interval of 10 and a wait of 10 apply only when the
        // current country has no entry. An entry's own values are used even when they are 0.
        return validation == null ? 2 : validation.getNoonpayBspFirestoreRetry();
    }

    public int getFirestoreNoonpayRetryInterval() {
        ContrySpecificValidation validation = countryValidation();
        return validation == null ? 10 : validation.getNoonpayBspFirestoreRetryInterval();
    }

    public int getFirestoreNoonpayWaitTime() {
        ContrySpecificValidation validation = countryValidation();
        return validation == null ? 10 : validation.getNoonpayBspFirestoreTime();
    }

    /** The deep link's extra details as PrefManager.setDeepLinkDetails stored them. */
    public String getDeepLinkExtraDetails() {
        return getString("deepLinkDetails", "");
    }

    public double getReorderVat() {
        // Decodes the bits setReorderVat stored. A missing key gives 0.0.
        return getDouble("reorderVat", 0);
    }

    public double getReorderShipping() {
        return getDouble("reorderShipping", 0);
    }

    /**
     * Keeps the chosen go-green option in the saved list, in place of the earlier entry of its
     * type; checkout appends the enabled ones to the order notes.
     */
    public void saveGoGreenOption(GoGreenOptions option, String source) {
        // Read, modify, write: the list is parsed, changed in memory and stored again whole. Two
        // calls running at the same moment can each drop the other's change.
        List<GoGreenOptions> options = getGoGreenOptions();
        if (options == null) {
            options = new ArrayList<>();
        }
        // Removes every saved entry whose non-null type equals the new option's type, so saved
        // entries with a null type are never replaced. For example, saved [A type "bag", B type
        // "cutlery"] plus a new C of type "bag" leaves [B, C].
        options.removeIf(saved -> saved.getType() != null && saved.getType().equals(option.getType()));
        options.add(option);
        // The new option is appended at the end, so the list keeps the order in which options were
        // last chosen.
        putObject("goGreenOptions", options);
    }
}
