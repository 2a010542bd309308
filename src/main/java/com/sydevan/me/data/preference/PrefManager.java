/*
 * Wraps one SharedPreferences file with typed getters and setters. Primitives go straight to the
 * file, whole objects are stored as Gson JSON strings and parsed again on every read, and doubles
 * are stored as the bits of a long. Many getters first ask app.shared.AppPreferences for the
 * current country's config entry and fall back to a key of their own only when that entry is
 * missing. Several getters share one key, such as country, language or cartAmount, and differ only
 * in their default or return type. Both the instance and versionCode take their context from
 * App.getAppContext().
 */
package com.sydevan.me.data.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.sydevan.me.App;
import t.tc.mtm.slky.cegcp.inappui.DeviceInfo;
import com.sydevan.me.data.model.MultiProfileData;
import com.sydevan.me.data.model.UserModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import com.google.gson.reflect.TypeToken;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.OtherErrorMsg;
import com.sydevan.me.data.model.PerceptionOfSaving;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.ab_test.AbTestConfig;
import com.sydevan.me.data.model.Constants;
import com.sydevan.me.data.model.CountryConstants;
import com.sydevan.me.data.model.CouponReasons;
import com.sydevan.me.data.model.DiscountItemPopup;
import com.sydevan.me.data.model.ForceStoreOffline;
import com.sydevan.me.data.model.FreeItemsPopup;
import com.sydevan.me.data.model.GoGreenOptions;
import com.sydevan.me.data.model.MultiProfileData;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.confeeticoupon.CouponConfig;
import com.sydevan.me.data.model.marketing_consent.MarketingConsent;
import com.sydevan.me.data.model.ordermodeguideline.OrderModeGuidelines;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.model.qrPickUp.StoreQRPopupData;
import com.torlevex.api.model.config.Chat;
import com.torlevex.api.model.config.CouponErrorReasons;
import com.torlevex.api.model.config.PromotionErrorMessage;
import com.torlevex.api.model.config.deliveryPromiseSettings.DeliveryPromiseSettings;
import java.util.List;

/**
 * The app's settings, kept in SharedPreferences. One instance is created and handed out.
 */
public class PrefManager {

    /**
     * File name of the preferences; changing it starts the app with empty settings, since every
     * key is read from this file.
     */
    public static final String PREF_NAME = "app_settings";
    public static final String BASE_URL = "https://brdprodapi.restaurants.example/";
    /**
     * Returned by the language getters while no language is saved; isArabic compares against "Ar",
     * so this default reads as not Arabic.
     */
    public static final String DEFAULT_LANGUAGE = "En";
    /**
     * Default for most country getters; getCurrentCountry, getStoredCountry and getTrackingCountry
     * return "" instead.
     */
    public static final String DEFAULT_COUNTRY = "UAE";

    /**
     * Shared instance, replaced by getInstance whenever App's context differs from the one this
     * instance was built with.
     */
    private static PrefManager instance;

    /**
     * The context this instance was built with, kept so that getInstance can tell when
     * App.getAppContext() has changed.
     */
    private final Context context;
    private final SharedPreferences preferences;
    /**
     * One Gson serves every object read and write and getCountriesConfig, so all stored JSON
     * follows its default settings.
     */
    private final Gson gson = new Gson();

    private PrefManager(Context context) {
        this.context = context;
        // MODE_PRIVATE makes the file readable and writable only by this app.
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling at once do not build two instances. Contexts are
     * compared by reference, so a new App context yields a fresh instance over the same file.
     */
    public static synchronized PrefManager getInstance() {
        if (instance == null || instance.context != App.getAppContext()) {
            instance = new PrefManager(App.getAppContext());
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

    private double getDouble(String key, double defaultValue) {
        // Turns the long written by putDouble back into a double; the default goes through the
        // same conversion, so it comes back exact. A key written with putFloat or putInt would
        // make getLong throw ClassCastException.
        return Double.longBitsToDouble(preferences.getLong(key, Double.doubleToLongBits(defaultValue)));
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Returns null while the key is absent or removed; otherwise it parses the whole JSON on each
     * call. JSON that does not fit the type makes Gson throw JsonSyntaxException.
     */
    private <T> T getObject(String key, Type type) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    private void putString(String key, String value) {
        // Each put opens its own editor and applies it. Reads see the value at once while the disk
        // write runs in the background, and no two puts are grouped as one change.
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
        // Stores the double's raw 64 bits as a long, so 1.0 becomes 4607182418800017408, and
        // getDouble restores it without the precision a float would lose.
        preferences.edit().putLong(key, Double.doubleToLongBits(value)).apply();
    }

    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    private void putObject(String key, Object value) {
        // A null value writes a null string, which SharedPreferences treats as removing the key,
        // so getObject then returns null.
        preferences.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    private static int versionCode() {
        try {
            Context context = App.getAppContext();
            // getLongVersionCode needs API level 28 or later; the cast to int keeps only the low
            // 32 bits. A package that cannot be found yields 0.
            return (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private UserModel user() {
        // Parses the stored user JSON on every call; each user getter below calls it once and
        // copes with a null result.
        return getObject("user", UserModel.class);
    }

    /**
     * True once a signed-in or guest user has been saved.
     */
    public boolean hasUserInfo() {
        // Parses the whole stored user just to test for it.
        return user() != null;
    }

    public String getName() {
        UserModel user = user();
        // Returns "" when no user is saved or the user has no name, so callers never get null; the
        // three getters below follow the same rule.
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
        return user == null ? 1 : user.getIsGuest();
    }

    public String getUserName() {
        return getName();
    }

    public String getUserEmail() {
        return getEmail();
    }

    /**
     * The first word of the user's name.
     */
    public String getUserFirstName() {
        // Trims first so that leading spaces do not give an empty first word; only a plain space
        // splits, so " first second third " gives "first".
        String name = getName().trim();
        int space = name.indexOf(' ');
        return space < 0 ? name : name.substring(0, space);
    }

    /**
     * The user's name after its first word.
     */
    public String getUserLastName() {
        String name = getName().trim();
        int space = name.indexOf(' ');
        // Everything after the first space, trimmed, so "first second third" gives "second third"
        // and a single word gives "".
        return space < 0 ? "" : name.substring(space + 1).trim();
    }

    public int getPhoneVerifiedStatus() {
        UserModel user = user();
        // 0 while no user is saved, otherwise the stored user's value.
        return user == null ? 0 : user.getPhnVerified();
    }

    /**
     * Keeps the phone numbers this device has signed in with, one per country: the user's country's
     * entry takes the user's number, or is added.
     */
    public void saveMultiProfile(List<MultiProfileData> profiles, UserModel user) {
        // Copies the list so that the caller's list does not grow, but the entries are shared, so
        // updating a matched entry also changes the caller's object. A null list starts empty.
        List<MultiProfileData> list = profiles == null ? new ArrayList<>() : new ArrayList<>(profiles);
        // Without a user or a phone number, the list is saved unchanged.
        if (user != null && user.getPhnNo() != null) {
            MultiProfileData profile = null;
            // There is no break, so when two entries match the country the last one is taken;
            // country names compare ignoring case.
            for (MultiProfileData saved : list) {
                if (saved.getCountryName() != null && saved.getCountryName().equalsIgnoreCase(user.getCountry())) {
                    profile = saved;
                }
            }
            // A country with no entry yet gets a new one appended at the end.
            if (profile == null) {
                profile = new MultiProfileData();
                list.add(profile);
            }
            profile.phoneNumber = user.getPhnNo();
            profile.countryCode = user.getcCode();
            profile.countryName = user.getCountry();
            profile.isPhoneVerified = user.getPhnVerified();
        }
        // Written even when nothing changed; getMultiProfileList reads it back.
        putObject("multiProfileList", list);
    }

    public boolean isArabic() {
        // Case-insensitive, so "ar" and "AR" also count; a null language gives false because the
        // literal is the receiver.
        return "Ar".equalsIgnoreCase(getLanguage());
    }

    public boolean isRtl() {
        return isArabic();
    }

    public String getAccessToken() {
        // Returns "" when no token is stored; getTrackingToken reads the same key.
        return getString("accessToken", "");
    }

    public List<AddressTypeConfig> getAddressTypeConfigs() {
        return app.shared.AppPreferences.getInstance().getAddressTypeConfigs();
    }

    public int getAlmpPromiseTime() {
        return getInt("almpPromiseTime", 0);
    }

    public String getCartId() {
        return getString("cartId", "");
    }

    public String getCountryName() {
        // Reads the key that setCountry and setCountryNameAll write.
        return getString("country", DEFAULT_COUNTRY);
    }

    public List<String> getCountrySpecificNames() {
        // Parsed through a TypeToken so that Gson builds a List of String; null when never stored.
        return getObject("countrySpecificNames", new TypeToken<List<String>>() {}.getType());
    }

    public String getDefaultCountryName() {
        return getString("defaultCountryName", "");
    }

    public DeliveryPromiseSettings getDeliveryPromiseSettings() {
        return getObject("deliveryPromiseSettings", DeliveryPromiseSettings.class);
    }

    /** The device id kept, else the device's own (ANDROID_ID, the id the API calls send). */
    public String getDeviceId() {
        // The default is computed on every call, even when a device id is stored, because Java
        // evaluates the argument before getString runs.
        return getString("deviceId", DeviceInfo.getDeviceId(App.getAppContext()));
    }

    public String getDialCode() {
        return getString("dialCode", "");
    }

    public String getDineInNote() {
        ContrySpecificValidation validation = app.shared.AppPreferences.getInstance().countryValidation();
        // The config's note is used only when both the country entry and its dine-in instruction
        // exist; otherwise the locally stored note is returned.
        return validation != null && validation.getDineInstruction() != null ? validation.getDineInstruction().getNote() : getString("dineInNote", "");
    }

    public String getApiKey() {
        return getString("apiKey", "");
    }

    public int getAppVersion() {
        // -1 means setAppVersion has never run, which tells it apart from the 0 that versionCode
        // gives when the package lookup fails.
        return getInt("appVersion", -1);
    }

    public Deal getAppliedDeal() {
        return getObject("appliedDeal", Deal.class);
    }

    public String getBaseCoupon() {
        return getString("baseCoupon", "");
    }

    public String getBaseUrl() {
        return getString("baseUrl", BASE_URL);
    }

    public int getCardPaymentId() {
        return app.shared.AppPreferences.getInstance().getCardPaymentMethodId();
    }

    public String getCarhopNote() {
        ContrySpecificValidation validation = app.shared.AppPreferences.getInstance().countryValidation();
        // The config's text is used only when both the entry and the text are present; otherwise
        // the local key is read, and the same holds for the placeholder below.
        return validation != null && validation.getCarHopInstrNode() != null ? validation.getCarHopInstrNode() : getString("carhopNote", "");
    }

    public String getCarhopPlaceholder() {
        ContrySpecificValidation validation = app.shared.AppPreferences.getInstance().countryValidation();
        return validation != null && validation.getCarHopInstrPlaceholder() != null ? validation.getCarHopInstrPlaceholder() : getString("carhopPlaceholder", "");
    }

    public Float getCartAmount() {
        // Reads the same key as getCartTotal, written by setCartAmount, but as a boxed Float.
        return getFloat("cartAmount", 0f);
    }

    public float getCartTotal() {
        // The same key as getCartAmount, as a primitive, defaulting to 0.
        return getFloat("cartAmount", 0f);
    }

    public int getCashOnDelivery() {
        return getInt("cashOnDelivery", 0);
    }

    public Constants getConstants() {
        return getObject("constants", Constants.class);
    }

    public String getCountry() {
        return getString("country", DEFAULT_COUNTRY);
    }

    public String getCountry2() {
        return getString("country", DEFAULT_COUNTRY);
    }

    public String getCountryCallingCode() {
        return getString("countryCallingCode", "");
    }

    public String getCountryCode() {
        return getString("country", DEFAULT_COUNTRY);
    }

    public CountryConstants getCountryConstants() {
        return app.shared.AppPreferences.getInstance().getCountryConstants();
    }

    public String getCountryDialCode() {
        return app.shared.AppPreferences.getInstance().getPhoneCountryCode();
    }

    public String getCountryImageBaseUrl() {
        return getString("imageBaseUrl", "");
    }

    public String getCountryOrDefault() {
        return getString("country", DEFAULT_COUNTRY);
    }

    public String getCouponCode() {
        return getString("couponCode", "");
    }

    public CouponReasons getCouponReasons() {
        return getObject("couponReasons", CouponReasons.class);
    }

    public String getCouponUsageExhaustMsg() {
        return getString("couponUsageExhaustMsg", "");
    }

    public String getCurrency() {
        return app.shared.AppPreferences.getInstance().getCurrency();
    }

    public String getCurrentCountry() {
        // Reads the same key as getCountry, but returns "" while none is stored; getAbTestConfigs
        // and getPerceptionOfSaving match entries against this value.
        return getString("country", "");
    }

    public String getCurrentTimeZone() {
        return app.shared.AppPreferences.getInstance().getTimeZone();
    }

    public String getCustomerCarePhone() {
        return app.shared.AppPreferences.getInstance().getCustomerCareNumber();
    }

    public Deal getDeal() {
        return getObject("deal", Deal.class);
    }

    public int getDecimalDigits() {
        // 2 decimal places until another value is stored.
        return getInt("decimalDigits", 2);
    }

    public String getDefaultAddressType() {
        return getString("defaultAddressType", "");
    }

    /** The current country's default map point from the config in use. */
    public double getDefaultLatitude() {
        ContrySpecificValidation validation = app.shared.AppPreferences.getInstance().countryValidation();
        // Uses the config entry whenever one exists, even if its point is 0; the stored double is
        // read only without an entry, and then defaults to 0.
        return validation != null ? validation.getDefaultLat() : getDouble("defaultLatitude", 0d);
    }

    public double getDefaultLongitude() {
        ContrySpecificValidation validation = app.shared.AppPreferences.getInstance().countryValidation();
        return validation != null ? validation.getDefaultLng() : getDouble("defaultLongitude", 0d);
    }

    public int getDefaultPaymentMethodId() {
        return getInt("defaultPaymentMethodId", 0);
    }

    public int getDeliveredStatusMode() {
        return getInt("deliveredStatusMode", 0);
    }

    public String getDeliveryFeeBreakup() {
        return getString("deliveryFeeBreakup", "");
    }

    public String getDeliveryFeeBreakupPlaceholder() {
        return getString("deliveryFeeBreakupPlaceholder", "");
    }

    public DiscountItemPopup getDiscountItemPopup() {
        return getObject("discountItemPopup", DiscountItemPopup.class);
    }

    public String getDynamicDeliveryText() {
        return getString("dynamicDeliveryText", "");
    }

    public String getEmptyNameMsg() {
        return getString("emptyNameMsg", "");
    }

    public int getEnableQrStore() {
        ContrySpecificValidation validation = app.shared.AppPreferences.getInstance().countryValidation();
        // The config value wins whenever a country entry exists; the stored key is only the
        // fallback.
        return validation != null ? validation.getEnableQRStore() : getInt("enableQrStore", 0);
    }

    public String getFlagBaseUrl() {
        return getString("flagBaseUrl", "");
    }

    public List<ForceStoreOffline> getForceStoreOfflineTimes() {
        // Stored as a JSON array and parsed into a list; null when never stored.
        return getObject("forceStoreOfflineTimes", new TypeToken<List<ForceStoreOffline>>() {}.getType());
    }

    public String getForceUpgradeMsgFail() {
        return getString("forceUpgradeMsgFail", "");
    }

    /** The current country's free-items pop-up from the config in use, or null. */
    public FreeItemsPopup getFreeItemsPopup() {
        ContrySpecificValidation validation = app.shared.AppPreferences.getInstance().countryValidation();
        return validation == null ? null : validation.getFreeItemsPopup();
    }

    public List<GoGreenOptions> getGoGreenOptions() {
        return getObject("goGreenOptions", new TypeToken<List<GoGreenOptions>>() {}.getType());
    }

    public int getGooglePayId() {
        return getInt("googlePayId", 0);
    }

    public String getHomeImage() {
        return getString("homeImageUrl", "");
    }

    public String getImageBaseUrl() {
        return getString("imageBaseUrl", "");
    }

    public String getInstructionNote() {
        return getString("instructionNote", "");
    }

    public String getLanguage() {
        // Written by setLanguage; getRegion, getSelectedLanguage and getTrackingLanguage read this
        // same key.
        return getString("language", DEFAULT_LANGUAGE);
    }

    public long getLastLocationTime() {
        return getLong("lastLocationTime", 0L);
    }

    public int getLocationRefreshTime() {
        return getInt("locationRefreshTime", 0);
    }

    public double getLightningPayAmount() {
        return app.shared.AppPreferences.getInstance().getLightningPayMaxAmount();
    }

    public String getLightningPayTerms2() {
        return app.shared.AppPreferences.getInstance().getLightningPayTerms();
    }

    public String getLoginMode() {
        return getString("loginMode", "");
    }

    public String getLottieFileName() {
        return getString("lottieFileName", "");
    }

    public MarketingConsent getMarketingConsent() {
        return getObject("marketingConsent", MarketingConsent.class);
    }

    public long getMaybeLaterTimestamp() {
        // Written by setLastLaterClickTime; 0 until then.
        return getLong("lastLaterClickTime", 0L);
    }

    /** The menu config the app last fetched (kept as menuConfigDetailApi by the home and checkout). */
    public String getMenuConfigId() {
        com.torlevex.api.model.dpod.MenuConfigModel model = getObject("menuConfigDetailApi", com.torlevex.api.model.dpod.MenuConfigModel.class);
        // Prefers the id inside the stored menu config detail. After clearMenuConfig removes that
        // detail, or when it holds no id, the plain menuConfigId key is read, defaulting to "".
        return model != null && model.getMenuConfigId() != null ? model.getMenuConfigId() : getString("menuConfigId", "");
    }

    public int getMenuId() {
        return app.shared.AppPreferences.getInstance().getMenuId();
    }

    public int getMenuTempId() {
        return app.shared.AppPreferences.getInstance().getMenuTempId();
    }

    /** The config's text for a cart under the minimum with a coupon (MIN_CART_VALUE_COUPON_APPLIED), or "". */
    public String getMinCartAppliedMsg() {
        return app.shared.AppPreferences.getInstance().otherErrorText(OtherErrorMsg::getMinCartValueCouponApplied);
    }

    /** The config's text for a cart under the minimum without a coupon (MIN_CART_VALUE_COUPON_NOT_APPLIED), or "". */
    public String getMinCartNotAppliedMsg() {
        return app.shared.AppPreferences.getInstance().otherErrorText(OtherErrorMsg::getMinCartValueCouponNotApplied);
    }

    public String getNumStartRegex() {
        ContrySpecificValidation validation = app.shared.AppPreferences.getInstance().countryValidation();
        // A present country entry wins even when its regex is null, so this can return null.
        return validation != null ? validation.getNumberStartWithRegex() : getString("numStartRegex", "");
    }

    public OrderModeGuidelines getOrderModeGuidelines() {
        return getObject("orderModeGuidelines", OrderModeGuidelines.class);
    }

    public int getPayOnDelivery() {
        return getInt("payOnDelivery", 0);
    }

    public String getPhone() {
        return getString("phone", "");
    }

    public int getPhoneLength() {
        // 9 digits until another length is stored.
        return getInt("phoneLength", 9);
    }

    public List<ForceStoreOffline> getPrayerOfflineTimes() {
        return getObject("prayerOfflineTimes", new TypeToken<List<ForceStoreOffline>>() {}.getType());
    }

    public int getPrepTimeDiff() {
        return getInt("prepTimeDiff", 0);
    }

    public String getProfileStatus() {
        return getString("profileStatus", "");
    }

    public String getRegion() {
        // Reads the language key, so it returns the same value as getLanguage.
        return getString("language", DEFAULT_LANGUAGE);
    }

    public SavedAddress getReorderAddress() {
        return getObject("reorderAddress", SavedAddress.class);
    }

    /** The current country's reorder switch from the config in use (AppPreferences reads it). */
    public int getReorderEnabled() {
        return app.shared.AppPreferences.getInstance().getEnableReorder();
    }

    public int getReorderTimerDurationMillis() {
        return getInt("reorderTimerDurationMillis", 0);
    }

    public String getSaltKey() {
        return getString("saltKey", "");
    }

    public int getSaveCardConfig() {
        return getInt("saveCardConfig", 0);
    }

    public SavedAddress getSavedAddress() {
        // Returns the same value as getSelectedAddress, since both read the savedAddress key.
        return getObject("savedAddress", SavedAddress.class);
    }

    public String getSegmentName() {
        return getString("segmentName", "");
    }

    public SavedAddress getSelectedAddress() {
        return getObject("savedAddress", SavedAddress.class);
    }

    public String getSelectedCountry() {
        return getString("country", DEFAULT_COUNTRY);
    }

    public String getSelectedCountryCode() {
        return getString("country", DEFAULT_COUNTRY);
    }

    public String getSelectedLanguage() {
        return getString("language", DEFAULT_LANGUAGE);
    }

    public String getServiceTypeDescription() {
        return getString("serviceTypeDescription", "");
    }

    public String getServiceTypeTitle() {
        return getString("serviceTypeTitle", "");
    }

    public String getSmallOrderFeeTitle() {
        return getString("smallOrderFeeTitle", "");
    }

    public StoreQRPopupData getStoreQrPopupData() {
        return getObject("storeQrPopupData", StoreQRPopupData.class);
    }

    public String getStoredCountry() {
        // Returns "", not DEFAULT_COUNTRY, while no country is stored; getTrackingCountry behaves
        // the same.
        return getString("country", "");
    }

    public String getSupportEmail() {
        return getString("supportEmail", "");
    }

    public String getTimeZone() {
        return app.shared.AppPreferences.getInstance().getTimeZone();
    }

    public String getTickMarkLottieName() {
        return getString("tickMarkLottieName", "");
    }

    public String getTimeLottieCheckoutJourney() {
        return getString("timeLottieCheckoutJourney", "");
    }

    public String getTrackingCountry() {
        return getString("country", "");
    }

    public String getTrackingLanguage() {
        return getString("language", DEFAULT_LANGUAGE);
    }

    public String getTrackingToken() {
        return getString("accessToken", "");
    }

    public String getTrackingUrl() {
        return getString("trackingUrl", "");
    }

    public String getUserGender() {
        return getString("userGender", "");
    }

    public int getUserOrderCount() {
        return getInt("userOrderCount", 0);
    }

    /** The category whose prices the home fetches with its widgets; 0 (none set) asks for the whole price list. */
    public int getHomeCategoryId() {
        return getInt("homeCategoryId", 0);
    }

    public int getVatEnabled() {
        return getInt("vatEnabled", 0);
    }

    public int getZeroClickEnabled() {
        ContrySpecificValidation validation = app.shared.AppPreferences.getInstance().countryValidation();
        // The config value wins whenever a country entry exists; otherwise the stored flag is
        // used, defaulting to 0.
        return validation != null ? validation.getEnableZeroClick() : getInt("zeroClickEnabled", 0);
    }

    public ConfigModel getConfig() {
        return getObject("config", ConfigModel.class);
    }

    /** The partner programme is on where the loyalty config in use carries its widget (the loyalty SDK's isSolmeNoEnable). */
    public boolean isAmrEnabled() {
        return com.pelrolia.sdk.common.preference.LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().getSolmeNoWidgetData() != null;
    }

    public boolean isAmrLoggedIn() {
        return getBoolean("amrUserLoggedIn", false);
    }

    /** The partner's pages and texts show wherever the programme is on (no config carries a separate switch). */
    public boolean isAmrUiEnabled() {
        return isAmrEnabled();
    }

    public boolean isBlocked() {
        return getBoolean("blocked", false);
    }

    public boolean isCartDialogEnabled() {
        return getBoolean("cartDialogEnabled", false);
    }

    public boolean isCartDialogsEnabled() {
        // Reads the same key as isCartDialogEnabled.
        return getBoolean("cartDialogEnabled", false);
    }

    public boolean isCdpEnabled() {
        return getBoolean("cdpEnabled", false);
    }

    public boolean isChatEnabled() {
        return getBoolean("chatEnabled", false);
    }

    public boolean isCouponUsageExhausted() {
        return getBoolean("couponUsageExhausted", false);
    }

    /**
     * Whether the cart validation's coupon error reason is the configured usage-exhausted reason.
     */
    public boolean isCouponUsageExhausted(CouponReasons couponReasons, Integer couponErrRsn) {
        // False when no reason is given; couponReasons is dereferenced whenever a reason is
        // present, so it must not be null then.
        return couponErrRsn != null && couponErrRsn == couponReasons.getCouponUsageExhaust();
    }

    public boolean isDarkTheme() {
        return getBoolean("darkTheme", false);
    }

    public boolean isDeliveryFeeInfoEnabled() {
        return getBoolean("deliveryFeeInfoEnabled", false);
    }

    public boolean isDoNotAsk() {
        // Reads the same key as isDontAskSelectedLightning, which setDontAskSelectedLightning
        // writes.
        return getBoolean("dontAskSelectedLightning", false);
    }

    public boolean isDontAskSelectedLightning() {
        return getBoolean("dontAskSelectedLightning", false);
    }

    public boolean isDpodPopupEnabled() {
        return getBoolean("dpodPopupEnabled", false);
    }

    public boolean isEnableDynamicDeliveryText() {
        return getBoolean("enableDynamicDeliveryText", false);
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstTimeLaunch(false) is called.
        return getBoolean("firstTimeLaunch", true);
    }

    public boolean isFromQrScanOrDeeplink() {
        return getBoolean("fromQrScanOrDeeplink", false);
    }

    /** The current country's fence switch from the config in use. */
    public boolean isGeoFenceEnabled() {
        ContrySpecificValidation validation = app.shared.AppPreferences.getInstance().countryValidation();
        // The stored flag is read only when there is no country entry.
        return validation != null ? validation.isEnableCountryGeoFence() : getBoolean("geoFenceEnabled", false);
    }

    public boolean isLightningPopupPending() {
        return getBoolean("lightningPopupPending", false);
    }

    public boolean isLocPassEnabled() {
        return getBoolean("locPassEnabled", false);
    }

    public boolean isLoggedIn() {
        return getBoolean("loggedIn", false);
    }

    /** The current country's loyalty switch from the config in use (AppPreferences reads it). */
    public boolean isLoyaltyEnabled() {
        return app.shared.AppPreferences.getInstance().isLoyaltyEnabled();
    }

    /** The current country's lucky-draw switch from the config in use. */
    public boolean isLuckyDrawEnabled() {
        ContrySpecificValidation validation = app.shared.AppPreferences.getInstance().countryValidation();
        // The stored flag is read only when there is no country entry.
        return validation != null ? validation.isLuckyDrawEnable() : getBoolean("luckyDrawEnabled", false);
    }

    public boolean isMakeMealDialogEnabled() {
        return getBoolean("makeMealDialogEnabled", false);
    }

    public boolean isMakeMealEnabled() {
        return getBoolean("makeMealEnabled", false);
    }

    public boolean isOneTimePaymentDone() {
        return getBoolean("oneTimePaymentDone", false);
    }

    public boolean isOptionBEnabled() {
        return getBoolean("optionBEnabled", false);
    }

    public boolean isPickUpDriveThruEnabled() {
        return getBoolean("pickUpDriveThruEnabled", false);
    }

    public boolean isSavedUserConsent() {
        // Reads the same key as isUserConsentChecked, which setUserConsentChecked writes.
        return getBoolean("userConsentChecked", false);
    }

    /** The current country's add-on drawer switch (the upgrade sheet after a menu row's Add) from the config in use. */
    public boolean isUpgradeUpsellEnabled() {
        ContrySpecificValidation validation = app.shared.AppPreferences.getInstance().countryValidation();
        // Only a drawer value of exactly 1 turns it on; any other number, such as 2, reads as off.
        return validation != null ? validation.getEnableAddOnDrawer() == 1 : getBoolean("upgradeUpsellEnabled", false);
    }

    public boolean isUserConsentChecked() {
        return getBoolean("userConsentChecked", false);
    }

    public void saveApiMessage(String value) {
        putString("apiMessage", value);
    }

    public void saveDeal(Deal value) {
        putObject("deal", value);
    }

    public void saveServerTime(String value) {
        putString("serverTime", value);
    }

    public void setAmrUserLoggedIn(boolean value) {
        putBoolean("amrUserLoggedIn", value);
    }

    public void setAppVersion() {
        // Stores the current build's version code, which getAppVersion reads back.
        putInt("appVersion", versionCode());
    }

    public void setAppliedDeal(Deal value) {
        putObject("appliedDeal", value);
    }

    public void setCartAmount(float value) {
        putFloat("cartAmount", value);
    }

    public void setCartUpdatedAt(long value) {
        putLong("cartUpdatedAt", value);
    }

    public void setCountry(String value) {
        // Writes the one country key that every country getter reads; setCountryNameAll writes the
        // same key.
        putString("country", value);
    }

    public void setCountryAr(String value) {
        putString("countryAr", value);
    }

    public void setCountryCacheTime(long value) {
        putLong("countryCacheTime", value);
    }

    public void setCountryChangeTime(long value) {
        putLong("countryChangeTime", value);
    }

    public void setCountryIdentifier(String value) {
        putString("countryAr", value);
    }

    public void setCountryNameAll(String value) {
        putString("country", value);
    }

    public void setCouponCode(String value) {
        putString("couponCode", value);
    }

    public void setCouponSource(String value) {
        putString("couponSource", value);
    }

    public void setCurrency(String value) {
        putString("currency", value);
    }

    public void setCurrentMode(String value) {
        putString("currentMode", value);
    }

    public void setCutleryEnabled(boolean value) {
        putBoolean("cutleryEnabled", value);
    }

    public void setDeepLinkDetails(String value) {
        putString("deepLinkDetails", value);
    }

    public void setDontAskSelectedLightning(boolean value) {
        putBoolean("dontAskSelectedLightning", value);
    }

    public void setFirstTimeLaunch(boolean value) {
        putBoolean("firstTimeLaunch", value);
    }

    public void setFromQrScanOrDeeplink(boolean value) {
        putBoolean("fromQrScanOrDeeplink", value);
    }

    public void setIsLoggedIn(boolean value) {
        // Writes the same key as setLoggedIn, which isLoggedIn reads.
        putBoolean("loggedIn", value);
    }

    public void setKetchupEnabled(boolean value) {
        putBoolean("ketchupEnabled", value);
    }

    public void setLanguage(String value) {
        putString("language", value);
    }

    public void setLastLaterClickTime(long value) {
        putLong("lastLaterClickTime", value);
    }

    public void setLightningPopupPending(boolean value) {
        putBoolean("lightningPopupPending", value);
    }

    public void setLoggedIn(boolean value) {
        putBoolean("loggedIn", value);
    }

    public void setMenuVersion(String value) {
        putString("menuVersion", value);
    }

    public void setPendingAddressData(String value) {
        putString("pendingAddressData", value);
    }

    public void setPhone(String value) {
        putString("phone", value);
    }

    public void setSavedInstructions(String value) {
        putString("savedInstructions", value);
    }

    public void setSelectedDeliveryType(String value) {
        putString("selectedDeliveryType", value);
    }

    public void setSelectedOrderType(String value) {
        putString("selectedOrderType", value);
    }

    public void setSelectedSubType(String value) {
        putString("selectedSubType", value);
    }

    public void setUserConsentChecked(boolean value) {
        putBoolean("userConsentChecked", value);
    }

    public String getDineInPlaceholder() {
        ContrySpecificValidation validation = app.shared.AppPreferences.getInstance().countryValidation();
        // The config's placeholder is used only when both the entry and its dine-in instruction
        // exist.
        return validation != null && validation.getDineInstruction() != null ? validation.getDineInstruction().getPlaceholder() : getString("dineInPlaceholder", "");
    }

    public UserModel getGuestUserModel() {
        // Kept under its own key, apart from the user that getUserModel and saveUser handle.
        return getObject("guestUser", UserModel.class);
    }

    public String getNationality() {
        return getString("nationality", "");
    }

    public boolean isCompleteProfilePopupShown() {
        return getBoolean("completeProfilePopupShown", false);
    }

    public void setCompleteProfilePopupShown(boolean value) {
        putBoolean("completeProfilePopupShown", value);
    }

    public boolean isAbTestEnabled() {
        return getBoolean("abTestEnabled", false);
    }

    /**
     * The A/B tests of the current country's settings in the stored config, or null.
     */
    public List<AbTestConfig> getAbTestConfigs() {
        // Parses the whole stored config; the first entry whose country matches the stored
        // country, ignoring case, decides the result, and its list is returned even when null.
        ConfigModel config = getConfig();
        if (config != null && config.getContrySpecificValidation() != null) {
            for (ContrySpecificValidation validation : config.getContrySpecificValidation()) {
                // getCurrentCountry is "" while no country is stored, so no entry matches and the
                // method returns null.
                if (validation.getCountry() != null && validation.getCountry().equalsIgnoreCase(getCurrentCountry())) {
                    return validation.getAbTestConfig();
                }
            }
        }
        return null;
    }

    public boolean isPaymentEnabled() {
        return getBoolean("paymentEnabled", false);
    }

    public boolean isWalletEnabled() {
        return getBoolean("walletEnabled", false);
    }

    public String getSelectedProfileId() {
        return getString("selectedProfileId", "");
    }

    public int getMaxOrderStatusRetry() {
        return getInt("maxOrderStatusRetry", 0);
    }

    public String getPhoneInvalidMsg() {
        return getString("phoneInvalidMsg", "");
    }

    public List<MultiProfileData> getMultiProfileList() {
        // Null until saveMultiProfile has run once.
        return getObject("multiProfileList", new TypeToken<List<MultiProfileData>>() {}.getType());
    }

    public Chat getChat() {
        return getObject("chat", Chat.class);
    }

    public CouponConfig getCouponConfig() {
        return getObject("couponConfig", CouponConfig.class);
    }

    public CouponErrorReasons getCouponErrorReasons() {
        return getObject("couponErrorReasons", CouponErrorReasons.class);
    }

    public PromotionErrorMessage getPromotionErrorMessage() {
        return getObject("promotionErrorMessage", PromotionErrorMessage.class);
    }

    public UserModel getUserModel() {
        return getObject("user", UserModel.class);
    }

    public void saveUser(UserModel value) {
        // Passing null removes the user, after which hasUserInfo returns false and the user
        // getters return their defaults.
        putObject("user", value);
    }

    public int getPrepTimeRange() {
        return getInt("prepTimeRange", 0);
    }

    /** The current country's lowest-price card texts; an empty one when the config has none. */
    public PerceptionOfSaving getPerceptionOfSaving() {
        ConfigModel config = getConfig();
        if (config != null && config.getContrySpecificValidation() != null) {
            for (ContrySpecificValidation validation : config.getContrySpecificValidation()) {
                // Unlike getAbTestConfigs, an entry without texts is skipped and the search goes
                // on.
                if (validation.getCountry() != null && validation.getCountry().equalsIgnoreCase(getCurrentCountry()) && validation.getPerceptionOfSaving() != null) {
                    return validation.getPerceptionOfSaving();
                }
            }
        }
        // A new empty object rather than null, so callers can read its fields directly.
        return new PerceptionOfSaving();
    }

    /** The countries the country picker offers: the config's country validations, as JSON. */
    public String getCountriesConfig() {
        ConfigModel config = getConfig();
        // Serializes the config's list back to JSON with the same Gson; returns "[]" when no
        // config or list is stored.
        return config == null || config.getContrySpecificValidation() == null ? "[]" : gson.toJson(config.getContrySpecificValidation());
    }

    /** Drops the stored price config and menu config detail (kept by MenuCartRepository). */
    public void clearMenuConfig() {
        // Both keys are removed in one edit, so no read sees one gone and the other kept;
        // getMenuConfigId then falls back to its plain key.
        preferences.edit().remove("priceConfigApi").remove("menuConfigDetailApi").apply();
    }
}
