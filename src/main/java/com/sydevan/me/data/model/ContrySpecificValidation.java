/*
 * Holds one country's settings as delivered in a JSON payload and lets them travel between Android
 * components as a Parcelable. Data enters in one of two ways. Gson builds an instance through the
 * no-argument constructor and fills each field from the key named in its @SerializedName.
 * Otherwise the Parcel constructor rebuilds an instance from the values that writeToParcel stored.
 * The getters and setters only read and assign the public fields, so code that touches a field
 * directly and code that uses its accessor share the same state. The parcel stream is positional,
 * and every field except categorySpecificDiscountSettings takes part in it.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.me.data.model.ab_test.AbTestConfig;
import com.sydevan.me.data.model.categoryspecificcoupon.CategorySpecificDiscountSettings;
import com.sydevan.me.data.model.confeeticoupon.CouponConfig;
import com.sydevan.me.data.model.floating_menu.Floating;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.model.marketing_consent.MarketingConsent;
import com.sydevan.me.data.model.notification_center.NotificationCenterData;
import com.sydevan.me.data.model.ordermodeguideline.OrderModeGuidelines;
import com.sydevan.me.data.model.qrPickUp.StoreQRPopupData;
import com.sydevan.me.data.model.villa_building_address.BuildingVillaAddressType;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Instances come from Gson, from CREATOR when a Parcel is unpacked, or from plain construction
 * followed by setters. Most fields are public and also have accessors. Callers can mix both
 * styles, and neither does any checking or conversion.
 */
public class ContrySpecificValidation implements Parcelable {


    /**
     * Filled from a JSON array of AbTestConfig objects, or left null when the key is absent. In
     * the parcel it is stored with writeTypedList near the end of the stream, not first. Its
     * position there is set by writeToParcel and the Parcel constructor, not by where it is
     * declared.
     */
    @SerializedName("abTestConfig")
    public List<AbTestConfig> abTestConfig;

    /**
     * Gson leaves a primitive at its default when the key is missing, so an absent abTestStatus
     * reads as 0. The class does not tell that apart from an explicit 0.
     */
    @SerializedName("abTestStatus")
    public int abTestStatus;


    /**
     * Declared first but written late in the parcel stream, just before the flat-name hints. An
     * absent key leaves it at 0.
     */
    @SerializedName("addressModesVisibilityOnHome")
    public int addressModesVisibilityOnHome;


    /**
     * A JSON array of arrays of numbers, such as [[1.5, 2.5], [3.0, 4.0]], becomes a list of two
     * lists of two Doubles each. Gson calls the no-argument constructor, so this initializer runs
     * and an absent key leaves null. The Parcel side uses writeList and readArrayList, which store
     * each inner list and each Double as a tagged generic value. A null list comes back as null.
     */
    @Expose
    @SerializedName("countryGeoFenceCoords")
    public List<List<Double>> countryGeoFenceCoords = null;

    @Expose
    @SerializedName("country")
    public String country;
    /**
     * Parcel order places countryAr right after country. Both are plain strings, and readString
     * returns null where null was written.
     */
    @Expose
    @SerializedName("countryAr")
    public String countryAr;
    /**
     * Parceled as the third string, before phnLength. Any new value inserted between them must be
     * added at the same point on both the write and the read side.
     */
    @Expose
    @SerializedName("defaultCCode")
    public String defaultCCode;
    /**
     * An int, so a JSON value such as 9 maps directly. A numeric string such as "9" is also
     * accepted by Gson's int handling. A fractional value such as 9.5 makes parsing of the whole
     * object fail.
     */
    @Expose
    @SerializedName("phnLength")
    public int phnLength;
    /**
     * Kept as raw pattern text. It is not compiled or checked here, so an invalid pattern only
     * surfaces where some caller compiles it.
     */
    @Expose
    @SerializedName("phnRegex")
    public String phnRegex;
    @Expose
    @SerializedName("customerCare")
    public String customerCare;
    @Expose
    @SerializedName("supportEmail")
    public String supportEmail;
    /**
     * cashondelivery, payondelivery and cardpaymentId are plain ints, parceled consecutively in
     * that order. Missing keys give 0 for each.
     */
    @Expose
    @SerializedName("cashondelivery")
    public int cashondelivery;
    @Expose
    @SerializedName("payondelivery")
    public int payondelivery;
    @Expose
    @SerializedName("cardpaymentId")
    public int cardpaymentId;
    /**
     * Stored as a float, so values keep about seven significant digits. For example, 12.5 is
     * exact, while 12345678.9 would come back as 12345679.0. The value is parceled with writeFloat
     * and readFloat, so no precision is lost in the round trip itself.
     */
    @Expose
    @SerializedName("minOrderAmount")
    public float minOrderAmount;
    /**
     * Nested objects such as this are parceled with writeParcelable, which records the object's
     * class name and then its contents. readParcelable uses that name with the given class loader
     * to rebuild it. A null field writes a null marker and reads back as null.
     */
    @Expose
    @SerializedName("homeOverlay")
    public Medium homeOverlay;
    @Expose
    @SerializedName("addressType")
    public List<AddressTypeConfig> addressTypeConfigs;
    /**
     * Parceled as a nested Parcelable directly after the address type list.
     */
    @Expose
    @SerializedName("cartPurge")
    public CartPurge cartPurge;
    @Expose
    @SerializedName("flagImage")
    public String flagImage;
    @SerializedName("defaultMenuId")
    public int defaultMenuId;
    /**
     * Parceled as a nested Parcelable between defaultMenuId and fullCountryName, using
     * CountryConstants' class loader.
     */
    @SerializedName("constants")
    public CountryConstants constants;
    @SerializedName("fullCountryName")
    public String fullCountryName;
    /**
     * A long, parceled with writeLong. An absent key gives 0.
     */
    @Expose
    @SerializedName("bannerTimeInterval")
    public long bannerTimeInterval;
    @Expose
    @SerializedName("shortCountryName")
    public String shortCountryName;

    /**
     * The JSON key "defaultDlvryInst" maps to deliveryInstructions. A JSON array of objects
     * becomes Instructions elements, rebuilt from the parcel through Instructions.CREATOR.
     */
    @Expose
    @SerializedName("defaultDlvryInst")
    public List<Instructions> deliveryInstructions;

    /**
     * Two getters return this same field: getSpecialCookingInstrPlaceholder and
     * getSpecialInstructionPlaceholder.
     */
    @Expose
    @SerializedName("specialCookingInstrPlaceholder")
    public String specialCookingInstrPlaceholder;


    @Expose
    @SerializedName("specialCookingInstrNote")
    public String specialCookingInstrNote;


    /**
     * Held as text. It is not parsed or compared inside this class.
     */
    @Expose
    @SerializedName("blobResourceVersion")
    public String blobResourceVersion;

    /**
     * Separate minimum from minOrderAmount. Each is parceled on its own, so one can be set without
     * the other.
     */
    @Expose
    @SerializedName("minOrderAmountPickup")
    public float minOrderAmountPickup;

    /**
     * A Java boolean, so the payload must send JSON true or false. Several other flags in this
     * class are ints and expect numbers instead. Changing a flag's Java type changes what the JSON
     * must contain.
     */
    @Expose
    @SerializedName("showDeliveryInstructions")
    public boolean showDeliveryInstructions;


    /**
     * eidLottieStartTime and eidLottieEndTime are longs, parceled back to back. Both are 0 when
     * absent.
     */
    @Expose
    @SerializedName("eidLottieStartTime")
    public long eidLottieStartTime;


    @Expose
    @SerializedName("eidLottieEndTime")
    public long eidLottieEndTime;


    /**
     * carHopInstrPlaceholder and carHopInstrNode are plain strings. The JSON key for the second is
     * "carHopInstrNode", matching the field name exactly.
     */
    @Expose
    @SerializedName("carHopInstrPlaceholder")
    public String carHopInstrPlaceholder;


    @Expose
    @SerializedName("carHopInstrNode")
    public String carHopInstrNode;

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor. Gson invokes this one, so the field initializers run before the JSON values are
     * assigned.
     */
    public ContrySpecificValidation() {

    }


    @SerializedName("defaultLanguage")
    public String defaultLanguage;


    /**
     * enableReorder, enableOneClick, enableZeroClick and reorderInterval are ints parceled
     * consecutively in that order. Each is 0 when absent.
     */
    @SerializedName("enableReorder")
    public int enableReorder;

    @SerializedName("enableOneClick")
    public int enableOneClick;


    @SerializedName("enableZeroClick")
    public int enableZeroClick;


    @SerializedName("reorderInterval")
    public int reorderInterval;


    /**
     * makeMealTitle, makeMealMessage and makeMealStatus are parceled as string, string, int in
     * that order.
     */
    @SerializedName("makeMealTitle")
    public String makeMealTitle;

    @SerializedName("makeMealMessage")
    public String makeMealMessage;


    @SerializedName("makeMealStatus")
    public int makeMealStatus;

    @SerializedName("googlePayPaymentId")
    public int googlePayPaymentId;


    /**
     * An int flag, while the popup data it sits next to is a nested Parcelable written right after
     * it.
     */
    @Expose
    @SerializedName("enableQRStore")
    public int enableQRStore;

    @Expose
    @SerializedName("storeQRPopupData")
    public StoreQRPopupData storeQRPopupData;


    /**
     * A primitive boolean that has both a boxed accessor pair and a primitive one. In the parcel
     * it is the byte just before the country geofence list.
     */
    @SerializedName("enableCountryGeoFence")
    public boolean enableCountryGeoFence;


    @SerializedName("enableAddOnDrawer")
    public int enableAddOnDrawer;


    /**
     * The JSON key "dineInInstr" maps to dineInstruction.
     */
    @Expose
    @SerializedName("dineInInstr")
    public DineInstruction dineInstruction;



    @Expose
    @SerializedName("minOrderAmountDineIn")
    public float minOrderAmountDineIn;



    /**
     * Despite the "is" prefix this is an int, and its getter is getIsLocationPassEnabled rather
     * than an is-style boolean getter.
     */
    @Expose
    @SerializedName("isLocationPassEnabled")
    public int isLocationPassEnabled;



    @Expose
    @SerializedName("countrySwitchInterval")
    public int countrySwitchInterval;


    /**
     * defaultLat and defaultLng are doubles, 0.0 when absent, parceled with writeDouble back to
     * back.
     */
    @SerializedName("defaultLat")
    public double defaultLat;

    @SerializedName("defaultLng")
    public double defaultLng;

    /**
     * An int, not a boolean, even though its name reads like a yes/no value.
     */
    @SerializedName("isVatEnabled")
    public int isVatEnabled;


    @SerializedName("buildingNameTextHint")
    public String buildingNameTextHint;

    @SerializedName("buildingNameNote")
    public String buildingNameNote;


    /**
     * currency and currencyAr are consecutive strings in the parcel. currencyAr is followed by
     * mobilNumberHint.
     */
    @SerializedName("currency")
    public String currency;


    @SerializedName("currencyAr")
    public String currencyAr;


    /**
     * The JSON key "numberHint" maps to the field mobilNumberHint.
     */
    @SerializedName("numberHint")
    public String mobilNumberHint;


    @SerializedName("defaultMenuTempId")
    public int defaultMenuTempId;

    @SerializedName("minOrderAmountDriveThru")
    public float minOrderAmountDriveThru;


    @SerializedName("defaultPickupScreen")
    public String defaultPickupScreen;


    /**
     * The field name matches its JSON key. Its setter is setScanEnabledonHome, without the "is".
     */
    @SerializedName("isScanEnabledonHome")
    public boolean isScanEnabledonHome;

    /**
     * The JSON key "isScanEnabledonLocation" fills the field isQrenabledonlocation. The two names
     * differ, so searching the payload for the field name will not find it.
     */
    @SerializedName("isScanEnabledonLocation")
    public boolean isQrenabledonlocation;


    /**
     * An int taken as-is from the payload. It is not used in any calculation inside this class.
     */
    @SerializedName("decimal")
    public int decimal;

    @SerializedName("lottieFileName")
    public String lottieFileName;

    /**
     * An int parceled right after lottieFileName.
     */
    @SerializedName("lottieFrequencyInDays")
    public int lottieFrequencyInDays;


    /**
     * advanceOrder and advanceOrderVisibility are separate booleans. They are parceled with the
     * service status list between them.
     */
    @SerializedName("advanceOrder")
    public boolean advanceOrder;


    @SerializedName("advanceOrderServiceStatus")
    public List<AdvanceOrderServiceStatus> advanceOrderServiceStatus;


    /**
     * This key uses snake case, "advance_order_visibility", unlike the camel-case keys around it.
     */
    @SerializedName("advance_order_visibility")
    public boolean advanceOrderVisibility;


    @SerializedName("advanceOrderPrepairationString")
    public String advanceOrderPrepairationString;

    @SerializedName("floating")
    public Floating floating;

    /**
     * A long, parceled just before ReorderPopUpText.
     */
    @SerializedName("noonpayBspExpirationTime")
    public long noonpayBspExpirationTime;

    /**
     * The field name starts with a capital letter. The setter therefore assigns it without
     * "this.", because its parameter is the lowercase reorderPopUpText.
     */
    @SerializedName("ReorderPopUpText")
    public String ReorderPopUpText;

    /**
     * The JSON key "minOrderAmountCarhop" maps to minCarhopAmount.
     */
    @SerializedName("minOrderAmountCarhop")
    public float minCarhopAmount;

    @SerializedName("notifyOrderStatus")
    public NotifyOrderStatus notifyOrderStatus;

    /**
     * Has a getter but no setter. Only Gson, the Parcel constructor or direct field access assign
     * it.
     */
    @SerializedName("perceptionOfSaving")
    public PerceptionOfSaving perceptionOfSaving;

    /**
     * Raw pattern text like phnRegex. It is not compiled here.
     */
    @SerializedName("numberStartWithRegex")
    public String numberStartWithRegex;

    @SerializedName("liveTrackLottie")
    public LiveTrackLottie liveTrackLottie;

    @SerializedName("timezone")
    public String timezone;

    /**
     * forceStoreOfflineFridayPrayer and forceStoreOffline both hold ForceStoreOffline elements and
     * use the same CREATOR. They are kept apart only by their position in the parcel, with the
     * Friday list written first.
     */
    @SerializedName("forceStoreOfflineFridayPrayer")
    public List<ForceStoreOffline> forceStoreOfflineFridayPrayer;

    @SerializedName("forceStoreOffline")
    public List<ForceStoreOffline> forceStoreOffline;


    /**
     * flatNameTextHint, flatNameNote and howToReachTextHint each appear twice in the parcel
     * stream. The first copy is written in that order. The second copy is written after
     * buildingVillaAddressType as note, text hint, then how-to-reach. Both sides must keep both
     * copies in step.
     */
    @SerializedName("flatNameTextHint")
    public String flatNameTextHint;

    @SerializedName("flatNameNote")
    public String flatNameNote;


    @SerializedName("howToReachTextHint")
    public String howToReachTextHint;

    /**
     * Parceled as a nested Parcelable between abTestStatus and the second copy of the flat-name
     * strings.
     */
    @SerializedName("buildingVillaAddressType")
    public BuildingVillaAddressType buildingVillaAddressType;


    @SerializedName("luckyDrawEnable")
    public boolean luckyDrawEnable;

    /**
     * Has no accessor. It is read and written only as a public field, by Gson, and by the parcel
     * code, where it follows luckyDrawEnable.
     */
    @SerializedName("isLoyaltyEnabled")
    public boolean isLoyaltyEnabled;

    /**
     * luckyDrawDuplicateInvoiceId, luckyDrawSuccessMsg, luckyDrawType and luckyDrawCronDay are
     * consecutive strings in the parcel, in that order.
     */
    @SerializedName("luckyDrawDuplicateInvoiceId")
    public String luckyDrawDuplicateInvoiceId;

    @SerializedName("luckyDrawSuccessMsg")
    public String luckyDrawSuccessMsg;

    @SerializedName("luckyDrawType")
    public String luckyDrawType;

    @SerializedName("luckyDrawCronDay")
    public String luckyDrawCronDay;


    /**
     * Parceled with writeParcelable. The Parcel constructor resolves it with the class loader of
     * LuckyDrawLabel.Name.
     */
    @SerializedName("luckyDrawLabel")
    public LuckyDrawLabel luckyDrawLabel;


    /**
     * The five lto strings that follow are parceled in declaration order, directly after the
     * second copy of the flat-name strings.
     */
    @SerializedName("ltoDealCouponRestriction")
    public String ltoDealCouponRestriction;


    @SerializedName("ltoDealExpired")
    public String ltoDealExpired;


    @SerializedName("ltoDealExpiredWithNonLtoItems")
    public String ltoDealExpiredWithNonLtoItems;


    @SerializedName("ltoDealExpiredWithoutNonLtoItems")
    public String ltoDealExpiredWithoutNonLtoItems;


    @SerializedName("ltoDealNotExist")
    public String ltoDealNotExist;


    /**
     * Declared before ltoDealCartItemsLimitExceed but parceled after it. The stream order is
     * cart-items-limit first, then item-quantity.
     */
    @SerializedName("ltoDealItemQtyExceed")
    public LtoDealItemQtyExceed ltoDealItemQtyExceed;

    @SerializedName("ltoDealCartItemsLimitExceed")
    public LtoDealCartItemsLimitExceed ltoDealCartItemsLimitExceed;

    /**
     * Parceled between luckyDrawLabel and luckyDrawRegex, not next to the other lto fields.
     */
    @SerializedName("ltoEmptyClickHere")
    public String ltoEmptyClickHere;

    @Expose
    @SerializedName("luckyDrawRegex")
    public String luckyDrawRegex;

    /**
     * noonpayBspFirestoreRetry, noonpayBspFirestoreRetryInterval and noonpayBspFirestoreTime are
     * ints parceled consecutively. Each is 0 when absent.
     */
    @SerializedName("noonpayBspFirestoreRetry")
    public int noonpayBspFirestoreRetry;

    @SerializedName("noonpayBspFirestoreRetryInterval")
    public int noonpayBspFirestoreRetryInterval;

    @SerializedName("noonpayBspFirestoreTime")
    public int noonpayBspFirestoreTime;


    @SerializedName("goGreenConfig")
    public GoGreenConfig goGreenConfig;

    /**
     * The lightningPay group is parceled as string, string, byte, float, int, in declaration
     * order.
     */
    @SerializedName("lightningPayFaqId")
    public String lightningPayFaqId;

    @SerializedName("lightningPayTerms")
    public String lightningPayTerms;

    @SerializedName("lightningPay")
    public boolean lightningPay;

    /**
     * A float, so the same seven-significant-digit limit as minOrderAmount applies.
     */
    @SerializedName("lightningPayMaxAmount")
    public float lightningPayMaxAmount;

    @SerializedName("lightningPayPrePaymentTimer")
    public int lightningPayPrePaymentTimer;

    @SerializedName("enableSocialLogin")
    public boolean enableSocialLogin;

    /**
     * The JSON key "enableDynamicDeliveryTooltip" maps to enableDynamicDeliveryText.
     */
    @SerializedName("enableDynamicDeliveryTooltip")
    public boolean enableDynamicDeliveryText;

    /**
     * The JSON key "deliveryFeeBreakupTitle" maps to deliveryFeeBreakupPlaceholder.
     */
    @SerializedName("deliveryFeeBreakupTitle")
    public String deliveryFeeBreakupPlaceholder;

    @SerializedName("deliveryFeeBreakup")
    public String deliveryFeeBreakup;

    /**
     * The JSON key "marketingConsent" maps to marketingConsentObject. Likewise,
     * "notificationCenter" maps to notificationCenterData below.
     */
    @SerializedName("marketingConsent")
    public MarketingConsent marketingConsentObject;

    @SerializedName("notificationCenter")
    public NotificationCenterData notificationCenterData;

    @SerializedName("couponConfig")
    public CouponConfig couponConfig;

    /**
     * The JSON key "discountedItemsPopup" maps to discountItemPopup.
     */
    @SerializedName("discountedItemsPopup")
    public DiscountItemPopup discountItemPopup;


    @SerializedName("freeItemsPopup")
    public FreeItemsPopup freeItemsPopup;

    /**
     * Unlike most nested objects here, this one is parceled with writeValue and readValue.
     * writeValue stores a type tag before the data, and the reader casts the result back to
     * MapBasedStoreSelection.
     */
    @Expose
    @SerializedName("mapBasedStoreSelection")
    public MapBasedStoreSelection mapBasedStoreSelection;

    /**
     * The setter sits above the field it assigns. Java allows this because fields can be used in
     * methods regardless of where they are declared.
     */
    public void setCategorySpecificDiscountSettings(CategorySpecificDiscountSettings categorySpecificDiscountSettings) {
        this.categorySpecificDiscountSettings = categorySpecificDiscountSettings;
    }

    /**
     * Filled by Gson or by the setter above. It is not written to or read from the parcel, so an
     * instance rebuilt through CREATOR has it null.
     */
    @Expose
    @SerializedName("categorySpecificDiscountSettings")
    public CategorySpecificDiscountSettings categorySpecificDiscountSettings;


    /**
     * These accessors return and store references as they are, with no copying and no null
     * handling.
     */
    public DiscountItemPopup getDiscountItemPopup() {
        return discountItemPopup;
    }

    public void setDiscountItemPopup(DiscountItemPopup discountItemPopup) {
        this.discountItemPopup = discountItemPopup;
    }

    public FreeItemsPopup getFreeItemsPopup() {
        return freeItemsPopup;
    }

    public void setFreeItemsPopup(FreeItemsPopup freeItemsPopup) {
        this.freeItemsPopup = freeItemsPopup;
    }


    public CouponConfig getCouponConfig() {
        return couponConfig;
    }

    public void setCouponConfig(CouponConfig couponConfig) {
        this.couponConfig = couponConfig;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * Returns the stored list reference itself. A caller that changes the list's contents changes
     * what this object holds.
     */
    public List<ForceStoreOffline> getForceStoreOfflineFridayPrayer() {
        return forceStoreOfflineFridayPrayer;
    }

    public void setForceStoreOfflineFridayPrayer(List<ForceStoreOffline> forceStoreOfflineFridayPrayer) {
        this.forceStoreOfflineFridayPrayer = forceStoreOfflineFridayPrayer;
    }

    public List<ForceStoreOffline> getForceStoreOffline() {
        return forceStoreOffline;
    }

    public void setForceStoreOffline(List<ForceStoreOffline> forceStoreOffline) {
        this.forceStoreOffline = forceStoreOffline;
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. Each
     * call consumes the next slot. For example, phnLength is the fourth value, read after three
     * strings. If one read is removed or swapped, every later field is taken from the wrong slot.
     * Fields not read here stay at their Java defaults.
     */
    public ContrySpecificValidation(Parcel in) {
        country = in.readString();
        countryAr = in.readString();
        defaultCCode = in.readString();
        phnLength = in.readInt();
        phnRegex = in.readString();
        customerCare = in.readString();
        supportEmail = in.readString();
        cashondelivery = in.readInt();
        payondelivery = in.readInt();
        cardpaymentId = in.readInt();
        minOrderAmount = in.readFloat();
        // Uses Medium's class loader to turn the class name stored by writeParcelable back into an
        // object. It returns null when a null marker was written.
        homeOverlay = in.readParcelable(Medium.class.getClassLoader());
        // createTypedArrayList reads the element count and builds each element through
        // AddressTypeConfig.CREATOR. A count of -1, written for a null list, yields null.
        addressTypeConfigs = in.createTypedArrayList(AddressTypeConfig.CREATOR);
        cartPurge = in.readParcelable(CartPurge.class.getClassLoader());
        flagImage = in.readString();
        defaultMenuId = in.readInt();
        constants = in.readParcelable(CountryConstants.class.getClassLoader());
        fullCountryName = in.readString();
        bannerTimeInterval = in.readLong();
        shortCountryName = in.readString();
        deliveryInstructions = in.createTypedArrayList(Instructions.CREATOR);
        specialCookingInstrPlaceholder = in.readString();
        specialCookingInstrNote = in.readString();
        blobResourceVersion = in.readString();
        minOrderAmountPickup = in.readFloat();
        // Booleans travel as one byte. Any nonzero byte reads back as true, and writeToParcel
        // writes 1 for true and 0 for false.
        showDeliveryInstructions = in.readByte() != 0;
        eidLottieStartTime = in.readLong();
        eidLottieEndTime = in.readLong();
        carHopInstrPlaceholder = in.readString();
        carHopInstrNode = in.readString();
        defaultLanguage = in.readString();
        enableReorder = in.readInt();
        enableOneClick = in.readInt();
        enableZeroClick = in.readInt();
        reorderInterval = in.readInt();
        makeMealTitle = in.readString();
        makeMealMessage = in.readString();
        makeMealStatus = in.readInt();
        googlePayPaymentId = in.readInt();
        enableQRStore = in.readInt();
        storeQRPopupData = in.readParcelable(StoreQRPopupData.class.getClassLoader());
        enableCountryGeoFence = in.readByte() != 0;
        // readArrayList returns a raw ArrayList whose inner lists and Doubles were stored as
        // tagged values. The Java generic type is not checked at run time.
        countryGeoFenceCoords = in.readArrayList(ContrySpecificValidation.class.getClassLoader());
        enableAddOnDrawer = in.readInt();
        dineInstruction = in.readParcelable(DineInstruction.class.getClassLoader());
        minOrderAmountDineIn = in.readFloat();
        isLocationPassEnabled = in.readInt();
        countrySwitchInterval = in.readInt();
        defaultLat = in.readDouble();
        defaultLng = in.readDouble();
        isVatEnabled = in.readInt();
        buildingNameTextHint = in.readString();
        buildingNameNote = in.readString();
        currency = in.readString();
        currencyAr = in.readString();
        mobilNumberHint = in.readString();
        defaultMenuTempId = in.readInt();
        minOrderAmountDriveThru = in.readFloat();
        defaultPickupScreen = in.readString();
        isScanEnabledonHome = in.readByte() != 0;
        isQrenabledonlocation = in.readByte() != 0;
        decimal = in.readInt();
        lottieFileName = in.readString();
        lottieFrequencyInDays = in.readInt();
        advanceOrder = in.readByte() != 0;
        advanceOrderServiceStatus = in.createTypedArrayList(AdvanceOrderServiceStatus.CREATOR);
        advanceOrderVisibility = in.readByte() != 0;
        advanceOrderPrepairationString = in.readString();
        floating = in.readParcelable(Floating.class.getClassLoader());
        noonpayBspExpirationTime = in.readLong();
        ReorderPopUpText = in.readString();
        minCarhopAmount = in.readFloat();
        notifyOrderStatus = in.readParcelable(NotifyOrderStatus.class.getClassLoader());
        perceptionOfSaving = in.readParcelable(PerceptionOfSaving.class.getClassLoader());
        numberStartWithRegex = in.readString();
        liveTrackLottie = in.readParcelable(LiveTrackLottie.class.getClassLoader());
        timezone = in.readString();
        forceStoreOfflineFridayPrayer = in.createTypedArrayList(ForceStoreOffline.CREATOR);
        forceStoreOffline = in.createTypedArrayList(ForceStoreOffline.CREATOR);
        // Read here, after the two store-offline lists, to match where writeToParcel puts it. This
        // is why declaration order cannot be used as a guide.
        addressModesVisibilityOnHome = in.readInt();
        flatNameTextHint = in.readString();
        flatNameNote = in.readString();
        howToReachTextHint = in.readString();
        abTestConfig = in.createTypedArrayList(AbTestConfig.CREATOR);
        abTestStatus = in.readInt();
        buildingVillaAddressType = in.readParcelable(BuildingVillaAddressType.class.getClassLoader());
        // Second copy of the three address hints, read in the same order writeToParcel uses for
        // its second copy. The values overwrite those from the first read.
        flatNameNote = in.readString();
        flatNameTextHint = in.readString();
        howToReachTextHint = in.readString();
        ltoDealCouponRestriction = in.readString();
        ltoDealExpired = in.readString();
        ltoDealExpiredWithNonLtoItems = in.readString();
        ltoDealExpiredWithoutNonLtoItems = in.readString();
        ltoDealNotExist = in.readString();
        // Cart-items-limit is read before item-quantity, matching the write order rather than the
        // declaration order.
        ltoDealCartItemsLimitExceed = in.readParcelable(LtoDealCartItemsLimitExceed.class.getClassLoader());
        ltoDealItemQtyExceed = in.readParcelable(LtoDealItemQtyExceed.class.getClassLoader());
        luckyDrawEnable = in.readByte() != 0;
        isLoyaltyEnabled = in.readByte() != 0;
        luckyDrawDuplicateInvoiceId = in.readString();
        luckyDrawSuccessMsg = in.readString();
        luckyDrawType = in.readString();
        luckyDrawCronDay = in.readString();
        luckyDrawLabel = in.readParcelable(LuckyDrawLabel.Name.class.getClassLoader());
        ltoEmptyClickHere = in.readString();
        luckyDrawRegex = in.readString();
        noonpayBspFirestoreRetry = in.readInt();
        noonpayBspFirestoreRetryInterval = in.readInt();
        noonpayBspFirestoreTime = in.readInt();
        goGreenConfig = in.readParcelable(GoGreenConfig.class.getClassLoader());
        lightningPayFaqId = in.readString();
        lightningPayTerms = in.readString();
        lightningPay = in.readByte() != 0;
        lightningPayMaxAmount = in.readFloat();
        lightningPayPrePaymentTimer = in.readInt();
        enableSocialLogin = in.readByte() != 0;
        enableDynamicDeliveryText = in.readByte() != 0;
        deliveryFeeBreakupPlaceholder = in.readString();
        deliveryFeeBreakup = in.readString();
        marketingConsentObject = in.readParcelable(MarketingConsent.class.getClassLoader());
        notificationCenterData = in.readParcelable(NotificationCenterData.class.getClassLoader());
        couponConfig = in.readParcelable(CouponConfig.class.getClassLoader());
        discountItemPopup = in.readParcelable(DiscountItemPopup.class.getClassLoader());
        freeItemsPopup = in.readParcelable(FreeItemsPopup.class.getClassLoader());
        // readValue returns whatever type the stored tag describes, and the cast fails with
        // ClassCastException if it is not a MapBasedStoreSelection. A null written by writeValue
        // comes back as null.
        mapBasedStoreSelection = (MapBasedStoreSelection) in.readValue(MapBasedStoreSelection.class.getClassLoader());
        orderModeGuidelines = (OrderModeGuidelines) in.readValue(OrderModeGuidelines.class.getClassLoader());
        // Last value in the stream. New values are added after it on both sides, which keeps the
        // earlier slots unchanged.
        autoBanner = in.readByte() != 0;
    }

    /**
     * Android's Parcelable mechanism looks up this static CREATOR field to unpack instances.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * requested size filled with nulls.
     */
    public static final Creator<ContrySpecificValidation> CREATOR = new Creator<ContrySpecificValidation>() {
        @Override
        public ContrySpecificValidation createFromParcel(Parcel in) {
            return new ContrySpecificValidation(in);
        }

        @Override
        public ContrySpecificValidation[] newArray(int size) {
            return new ContrySpecificValidation[size];
        }
    };

    /**
     * Returns the same static CREATOR object. It is not a separate instance.
     */
    public static Creator<ContrySpecificValidation> getCREATOR() {
        return CREATOR;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryAr() {
        return countryAr;
    }

    public void setCountryAr(String countryAr) {
        this.countryAr = countryAr;
    }

    public String getDefaultCCode() {
        return defaultCCode;
    }

    public void setDefaultCCode(String defaultCCode) {
        this.defaultCCode = defaultCCode;
    }

    public int getPhnLength() {
        return phnLength;
    }

    public void setPhnLength(int phnLength) {
        this.phnLength = phnLength;
    }

    public String getPhnRegex() {
        return phnRegex;
    }

    public void setPhnRegex(String phnRegex) {
        this.phnRegex = phnRegex;
    }

    public String getCustomerCare() {
        return customerCare;
    }

    public void setCustomerCare(String customerCare) {
        this.customerCare = customerCare;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    public int getCashondelivery() {
        return cashondelivery;
    }

    public void setCashondelivery(int cashondelivery) {
        this.cashondelivery = cashondelivery;
    }

    public int getPayondelivery() {
        return payondelivery;
    }

    public void setPayondelivery(int payondelivery) {
        this.payondelivery = payondelivery;
    }

    public int getCardpaymentId() {
        return cardpaymentId;
    }

    public void setCardpaymentId(int cardpaymentId) {
        this.cardpaymentId = cardpaymentId;
    }

    public float getMinOrderAmount() {
        return minOrderAmount;
    }

    public void setMinOrderAmount(float minOrderAmount) {
        this.minOrderAmount = minOrderAmount;
    }

    public Medium getHomeOverlay() {
        return homeOverlay;
    }

    public void setHomeOverlay(Medium homeOverlay) {
        this.homeOverlay = homeOverlay;
    }

    public List<AddressTypeConfig> getAddressTypeConfigs() {
        return addressTypeConfigs;
    }

    public void setAddressTypeConfigs(List<AddressTypeConfig> addressTypeConfigs) {
        this.addressTypeConfigs = addressTypeConfigs;
    }

    public CartPurge getCartPurge() {
        return cartPurge;
    }

    public void setCartPurge(CartPurge cartPurge) {
        this.cartPurge = cartPurge;
    }

    public String getFlagImage() {
        return flagImage;
    }

    public void setFlagImage(String flagImage) {
        this.flagImage = flagImage;
    }

    public int getDefaultMenuId() {
        return defaultMenuId;
    }

    public void setDefaultMenuId(int defaultMenuId) {
        this.defaultMenuId = defaultMenuId;
    }

    public CountryConstants getConstants() {
        return constants;
    }

    public void setConstants(CountryConstants constants) {
        this.constants = constants;
    }

    public String getFullCountryName() {
        return fullCountryName;
    }

    public void setFullCountryName(String fullCountryName) {
        this.fullCountryName = fullCountryName;
    }

    public long getBannerTimeInterval() {
        return bannerTimeInterval;
    }

    public void setBannerTimeInterval(long bannerTimeInterval) {
        this.bannerTimeInterval = bannerTimeInterval;
    }

    public String getShortCountryName() {
        return shortCountryName;
    }

    public void setShortCountryName(String shortCountryName) {
        this.shortCountryName = shortCountryName;
    }

    public List<Instructions> getDeliveryInstructions() {
        return deliveryInstructions;
    }

    public void setDeliveryInstructions(List<Instructions> deliveryInstructions) {
        this.deliveryInstructions = deliveryInstructions;
    }

    public String getSpecialCookingInstrPlaceholder() {
        return specialCookingInstrPlaceholder;
    }

    /**
     * Returns the same field as getSpecialCookingInstrPlaceholder, so either name gives the same
     * value.
     */
    public String getSpecialInstructionPlaceholder() {
        return specialCookingInstrPlaceholder;
    }

    public void setSpecialCookingInstrPlaceholder(String specialCookingInstrPlaceholder) {
        this.specialCookingInstrPlaceholder = specialCookingInstrPlaceholder;
    }

    public String getSpecialCookingInstrNote() {
        return specialCookingInstrNote;
    }

    public void setSpecialCookingInstrNote(String specialCookingInstrNote) {
        this.specialCookingInstrNote = specialCookingInstrNote;
    }

    public String getBlobResourceVersion() {
        return blobResourceVersion;
    }

    public void setBlobResourceVersion(String blobResourceVersion) {
        this.blobResourceVersion = blobResourceVersion;
    }

    public float getMinOrderAmountPickup() {
        return minOrderAmountPickup;
    }

    public void setMinOrderAmountPickup(float minOrderAmountPickup) {
        this.minOrderAmountPickup = minOrderAmountPickup;
    }

    public boolean isShowDeliveryInstructions() {
        return showDeliveryInstructions;
    }

    public void setShowDeliveryInstructions(boolean showDeliveryInstructions) {
        this.showDeliveryInstructions = showDeliveryInstructions;
    }

    public long getEidLottieStartTime() {
        return eidLottieStartTime;
    }

    public void setEidLottieStartTime(long eidLottieStartTime) {
        this.eidLottieStartTime = eidLottieStartTime;
    }

    public long getEidLottieEndTime() {
        return eidLottieEndTime;
    }

    public void setEidLottieEndTime(long eidLottieEndTime) {
        this.eidLottieEndTime = eidLottieEndTime;
    }

    public String getCarHopInstrPlaceholder() {
        return carHopInstrPlaceholder;
    }

    public void setCarHopInstrPlaceholder(String carHopInstrPlaceholder) {
        this.carHopInstrPlaceholder = carHopInstrPlaceholder;
    }

    public String getCarHopInstrNode() {
        return carHopInstrNode;
    }

    public void setCarHopInstrNode(String carHopInstrNode) {
        this.carHopInstrNode = carHopInstrNode;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    public int getEnableReorder() {
        return enableReorder;
    }

    public void setEnableReorder(int enableReorder) {
        this.enableReorder = enableReorder;
    }

    public int getEnableOneClick() {
        return enableOneClick;
    }

    public void setEnableOneClick(int enableOneClick) {
        this.enableOneClick = enableOneClick;
    }

    public int getEnableZeroClick() {
        return enableZeroClick;
    }

    public void setEnableZeroClick(int enableZeroClick) {
        this.enableZeroClick = enableZeroClick;
    }

    public int getReorderInterval() {
        return reorderInterval;
    }

    public void setReorderInterval(int reorderInterval) {
        this.reorderInterval = reorderInterval;
    }

    public String getMakeMealTitle() {
        return makeMealTitle;
    }

    public void setMakeMealTitle(String makeMealTitle) {
        this.makeMealTitle = makeMealTitle;
    }

    public String getMakeMealMessage() {
        return makeMealMessage;
    }

    public void setMakeMealMessage(String makeMealMessage) {
        this.makeMealMessage = makeMealMessage;
    }

    public int getMakeMealStatus() {
        return makeMealStatus;
    }

    public void setMakeMealStatus(int makeMealStatus) {
        this.makeMealStatus = makeMealStatus;
    }

    public int getGooglePayPaymentId() {
        return googlePayPaymentId;
    }

    public void setGooglePayPaymentId(int googlePayPaymentId) {
        this.googlePayPaymentId = googlePayPaymentId;
    }

    public int getEnableQRStore() {
        return enableQRStore;
    }

    public void setEnableQRStore(int enableQRStore) {
        this.enableQRStore = enableQRStore;
    }

    public int getEnableAddOnDrawer() {
        return enableAddOnDrawer;
    }

    public void setEnableAddOnDrawer(int enableAddOnDrawer) {
        this.enableAddOnDrawer = enableAddOnDrawer;
    }

    public int getIsLocationPassEnabled() {
        return isLocationPassEnabled;
    }

    public void setIsLocationPassEnabled(int isLocationPassEnabled) {
        this.isLocationPassEnabled = isLocationPassEnabled;
    }

    public int getCountrySwitchInterval() {
        return countrySwitchInterval;
    }

    public void setCountrySwitchInterval(int countrySwitchInterval) {
        this.countrySwitchInterval = countrySwitchInterval;
    }

    public StoreQRPopupData getStoreQRPopupData() {
        return storeQRPopupData;
    }

    public void setStoreQRPopupData(StoreQRPopupData storeQRPopupData) {
        this.storeQRPopupData = storeQRPopupData;
    }

    /**
     * Autoboxes the primitive field, so the result is never null.
     */
    public Boolean getEnableCountryGeoFence() {
        return enableCountryGeoFence;
    }

    /**
     * Primitive twin of getEnableCountryGeoFence, reading the same field.
     */
    public boolean isEnableCountryGeoFence() {
        return enableCountryGeoFence;
    }

    public void setEnableCountryGeoFence(boolean enableCountryGeoFence) {
        this.enableCountryGeoFence = enableCountryGeoFence;
    }


    public DineInstruction getDineInstruction() {
        return dineInstruction;
    }

    public void setDineInstruction(DineInstruction dineInstruction) {
        this.dineInstruction = dineInstruction;
    }

    public float getMinOrderAmountDineIn() {
        return minOrderAmountDineIn;
    }

    public void setMinOrderAmountDineIn(float minOrderAmountDineIn) {
        this.minOrderAmountDineIn = minOrderAmountDineIn;
    }

    /**
     * Returns the stored nested list without copying. Edits to the inner lists change this
     * object's state.
     */
    public List<List<Double>> getCountryGeoFenceCoords() {
        return countryGeoFenceCoords;
    }

    public void setCountryGeoFenceCoords(List<List<Double>> countryGeoFenceCoords) {
        this.countryGeoFenceCoords = countryGeoFenceCoords;
    }


    /**
     * Overload taking a boxed Boolean that is unboxed into the primitive field. Passing null
     * throws NullPointerException, and a literal null argument selects this overload rather than
     * the primitive one.
     */
    public void setEnableCountryGeoFence(Boolean enableCountryGeoFence) {
        this.enableCountryGeoFence = enableCountryGeoFence;
    }

    public int getIsVatEnabled() {
        return isVatEnabled;
    }

    public void setIsVatEnabled(int isVatEnabled) {
        this.isVatEnabled = isVatEnabled;
    }

    public double getDefaultLat() {
        return defaultLat;
    }

    public void setDefaultLat(double defaultLat) {
        this.defaultLat = defaultLat;
    }

    public double getDefaultLng() {
        return defaultLng;
    }

    public void setDefaultLng(double defaultLng) {
        this.defaultLng = defaultLng;
    }

    public String getBuildingNameTextHint() {
        return buildingNameTextHint;
    }

    public void setBuildingNameTextHint(String buildingNameTextHint) {
        this.buildingNameTextHint = buildingNameTextHint;
    }

    public String getBuildingNameNote() {
        return buildingNameNote;
    }

    public void setBuildingNameNote(String buildingNameNote) {
        this.buildingNameNote = buildingNameNote;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrencyAr() {
        return currencyAr;
    }

    public void setCurrencyAr(String currencyAr) {
        this.currencyAr = currencyAr;
    }

    public String getMobilNumberHint() {
        return mobilNumberHint;
    }

    public void setMobilNumberHint(String mobilNumberHint) {
        this.mobilNumberHint = mobilNumberHint;
    }

    public int getDefaultMenuTempId() {
        return defaultMenuTempId;
    }

    public void setDefaultMenuTempId(int defaultMenuTempId) {
        this.defaultMenuTempId = defaultMenuTempId;
    }

    public float getMinOrderAmountDriveThru() {
        return minOrderAmountDriveThru;
    }

    public void setMinOrderAmountDriveThru(float minOrderAmountDriveThru) {
        this.minOrderAmountDriveThru = minOrderAmountDriveThru;
    }

    public String getDefaultPickupScreen() {
        return defaultPickupScreen;
    }

    public void setDefaultPickupScreen(String defaultPickupScreen) {
        this.defaultPickupScreen = defaultPickupScreen;
    }

    public boolean isScanEnabledonHome() {
        return isScanEnabledonHome;
    }

    /**
     * Assigns the field without "this." because the parameter name differs from the field's "is"
     * prefix.
     */
    public void setScanEnabledonHome(boolean scanEnabledonHome) {
        isScanEnabledonHome = scanEnabledonHome;
    }

    public boolean isQrenabledonlocation() {
        return isQrenabledonlocation;
    }

    public void setQrenabledonlocation(boolean qrenabledonlocation) {
        isQrenabledonlocation = qrenabledonlocation;
    }

    public int getDecimal() {
        return decimal;
    }

    public void setDecimal(int decimal) {
        this.decimal = decimal;
    }

    public String getLottieFileName() {
        return lottieFileName;
    }

    public void setLottieFileName(String lottieFileName) {
        this.lottieFileName = lottieFileName;
    }

    public int getLottieFrequencyInDays() {
        return lottieFrequencyInDays;
    }

    public void setLottieFrequencyInDays(int lottieFrequencyInDays) {
        this.lottieFrequencyInDays = lottieFrequencyInDays;
    }

    public boolean isAdvanceOrder() {
        return advanceOrder;
    }

    public void setAdvanceOrder(boolean advanceOrder) {
        this.advanceOrder = advanceOrder;
    }

    public List<AdvanceOrderServiceStatus> getAdvanceOrderServiceStatus() {
        return advanceOrderServiceStatus;
    }

    public void setAdvanceOrderServiceStatus(List<AdvanceOrderServiceStatus> advanceOrderServiceStatus) {
        this.advanceOrderServiceStatus = advanceOrderServiceStatus;
    }


    public boolean isAdvanceOrderVisibility() {
        return advanceOrderVisibility;
    }

    public void setAdvanceOrderVisibility(boolean advanceOrderVisibility) {
        this.advanceOrderVisibility = advanceOrderVisibility;
    }

    public String getAdvanceOrderPrepairationString() {
        return advanceOrderPrepairationString;
    }

    public void setAdvanceOrderPrepairationString(String advanceOrderPrepairationString) {
        this.advanceOrderPrepairationString = advanceOrderPrepairationString;
    }


    public Floating getFloating() {
        return floating;
    }

    public void setFloating(Floating floating) {
        this.floating = floating;
    }

    public long getNoonpayBspExpirationTime() {
        return noonpayBspExpirationTime;
    }

    public void setNoonpayBspExpirationTime(long noonpayBspExpirationTime) {
        this.noonpayBspExpirationTime = noonpayBspExpirationTime;
    }

    public String getReorderPopUpText() {
        return ReorderPopUpText;
    }

    public void setReorderPopUpText(String reorderPopUpText) {
        ReorderPopUpText = reorderPopUpText;
    }

    public float getMinCarhopAmount() {
        return minCarhopAmount;
    }

    public void setMinCarhopAmount(float minCarhopAmount) {
        this.minCarhopAmount = minCarhopAmount;
    }

    public NotifyOrderStatus getNotifyOrderStatus() {
        return notifyOrderStatus;
    }

    public PerceptionOfSaving getPerceptionOfSaving() {
        return perceptionOfSaving;
    }

    public void setNotifyOrderStatus(NotifyOrderStatus notifyOrderStatus) {
        this.notifyOrderStatus = notifyOrderStatus;
    }

    public String getNumberStartWithRegex() {
        return numberStartWithRegex;
    }

    public void setNumberStartWithRegex(String numberStartWithRegex) {
        this.numberStartWithRegex = numberStartWithRegex;
    }

    public LiveTrackLottie getLiveTrackLottie() {
        return liveTrackLottie;
    }

    public void setLiveTrackLottie(LiveTrackLottie liveTrackLottie) {
        this.liveTrackLottie = liveTrackLottie;
    }

    public List<AbTestConfig> getAbTestConfig() {
        return abTestConfig;
    }

    public void setAbTestConfig(List<AbTestConfig> abTestConfig) {
        this.abTestConfig = abTestConfig;
    }

    public int getAbTestStatus() {
        return abTestStatus;
    }

    public void setAbTestStatus(int abTestStatus) {
        this.abTestStatus = abTestStatus;
    }

    public BuildingVillaAddressType getBuildingVillaAddressType() {
        return buildingVillaAddressType;
    }

    public void setBuildingVillaAddressType(BuildingVillaAddressType buildingVillaAddressType) {
        this.buildingVillaAddressType = buildingVillaAddressType;
    }

    public int getAddressModesVisibilityOnHome() {
        return addressModesVisibilityOnHome;
    }

    public void setAddressModesVisibilityOnHome(int addressModesVisibilityOnHome) {
        this.addressModesVisibilityOnHome = addressModesVisibilityOnHome;
    }

    public String getFlatNameTextHint() {
        return flatNameTextHint;
    }

    public void setFlatNameTextHint(String flatNameTextHint) {
        this.flatNameTextHint = flatNameTextHint;
    }

    public String getFlatNameNote() {
        return flatNameNote;
    }

    public void setFlatNameNote(String flatNameNote) {
        this.flatNameNote = flatNameNote;
    }

    public String getHowToReachTextHint() {
        return howToReachTextHint;
    }

    public void setHowToReachTextHint(String howToReachTextHint) {
        this.howToReachTextHint = howToReachTextHint;
    }

    /**
     * isLuckyDrawEnable and getLuckyDrawEnable both return the same field.
     */
    public boolean isLuckyDrawEnable() {
        return luckyDrawEnable;
    }

    public boolean getLuckyDrawEnable() {
        return luckyDrawEnable;
    }

    public void setLuckyDrawEnable(boolean luckyDrawEnable) {
        this.luckyDrawEnable = luckyDrawEnable;
    }

    public String getLuckyDrawDuplicateInvoiceId() {
        return luckyDrawDuplicateInvoiceId;
    }

    public void setLuckyDrawDuplicateInvoiceId(String luckyDrawDuplicateInvoiceId) {
        this.luckyDrawDuplicateInvoiceId = luckyDrawDuplicateInvoiceId;
    }

    public String getLuckyDrawSuccessMsg() {
        return luckyDrawSuccessMsg;
    }

    public void setLuckyDrawSuccessMsg(String luckyDrawSuccessMsg) {
        this.luckyDrawSuccessMsg = luckyDrawSuccessMsg;
    }

    public String getLuckyDrawType() {
        return luckyDrawType;
    }

    public void setLuckyDrawType(String luckyDrawType) {
        this.luckyDrawType = luckyDrawType;
    }

    public String getLuckyDrawCronDay() {
        return luckyDrawCronDay;
    }

    public void setLuckyDrawCronDay(String luckyDrawCronDay) {
        this.luckyDrawCronDay = luckyDrawCronDay;
    }

    /**
     * Declared near the end of the class but parceled with writeValue just before autoBanner. The
     * Parcel constructor reads it back with a cast to OrderModeGuidelines.
     */
    @Expose
    @SerializedName("orderModeGuidelines")
    public OrderModeGuidelines orderModeGuidelines;

    public OrderModeGuidelines getOrderModeGuidelines() {
        return orderModeGuidelines;
    }

    public void setOrderModeGuidelines(OrderModeGuidelines orderModeGuidelines) {
        this.orderModeGuidelines = orderModeGuidelines;
    }

    /**
     * A primitive boolean, false when the key is absent. It is the final byte of the parcel
     * stream.
     */
    @Expose
    @SerializedName("autoBanner")
    public boolean autoBanner;

    public boolean isAutoBanner() {
        return autoBanner;
    }

    public void setAutoBanner(boolean autoBanner) {
        this.autoBanner = autoBanner;
    }

    public LuckyDrawLabel getLuckyDrawLabel() {
        return luckyDrawLabel;
    }

    public void setLuckyDrawLabel(LuckyDrawLabel luckyDrawLabel) {
        this.luckyDrawLabel = luckyDrawLabel;
    }

    public String getLtoDealCouponRestriction() {
        return ltoDealCouponRestriction;
    }

    public void setLtoDealCouponRestriction(String ltoDealCouponRestriction) {
        this.ltoDealCouponRestriction = ltoDealCouponRestriction;
    }

    public String getLtoDealExpired() {
        return ltoDealExpired;
    }

    public void setLtoDealExpired(String ltoDealExpired) {
        this.ltoDealExpired = ltoDealExpired;
    }

    public String getLtoDealExpiredWithNonLtoItems() {
        return ltoDealExpiredWithNonLtoItems;
    }

    public void setLtoDealExpiredWithNonLtoItems(String ltoDealExpiredWithNonLtoItems) {
        this.ltoDealExpiredWithNonLtoItems = ltoDealExpiredWithNonLtoItems;
    }

    public String getLtoDealExpiredWithoutNonLtoItems() {
        return ltoDealExpiredWithoutNonLtoItems;
    }

    public void setLtoDealExpiredWithoutNonLtoItems(String ltoDealExpiredWithoutNonLtoItems) {
        this.ltoDealExpiredWithoutNonLtoItems = ltoDealExpiredWithoutNonLtoItems;
    }

    public String getLtoDealNotExist() {
        return ltoDealNotExist;
    }

    public void setLtoDealNotExist(String ltoDealNotExist) {
        this.ltoDealNotExist = ltoDealNotExist;
    }

    public LtoDealItemQtyExceed getLtoDealItemQtyExceed() {
        return ltoDealItemQtyExceed;
    }

    public void setLtoDealItemQtyExceed(LtoDealItemQtyExceed ltoDealItemQtyExceed) {
        this.ltoDealItemQtyExceed = ltoDealItemQtyExceed;
    }


    public LtoDealCartItemsLimitExceed getLtoDealCartItemsLimitExceed() {
        return ltoDealCartItemsLimitExceed;
    }

    public void setLtoDealCartItemsLimitExceed(LtoDealCartItemsLimitExceed ltoDealCartItemsLimitExceed) {
        this.ltoDealCartItemsLimitExceed = ltoDealCartItemsLimitExceed;
    }

    public String getLtoEmptyClickHere() {
        return ltoEmptyClickHere;
    }

    public void setLtoEmptyClickHere(String ltoEmptyClickHere) {
        this.ltoEmptyClickHere = ltoEmptyClickHere;
    }

    public String getLuckyDrawRegex() {
        return luckyDrawRegex;
    }

    public void setLuckyDrawRegex(String luckyDrawRegex) {
        this.luckyDrawRegex = luckyDrawRegex;
    }

    public int getNoonpayBspFirestoreRetry() {
        return noonpayBspFirestoreRetry;

    }

    public void setNoonpayBspFirestoreRetry(int noonpayBspFirestoreRetry) {
        this.noonpayBspFirestoreRetry = noonpayBspFirestoreRetry;
    }

    public int getNoonpayBspFirestoreRetryInterval() {
        return noonpayBspFirestoreRetryInterval;
    }

    public void setNoonpayBspFirestoreRetryInterval(int noonpayBspFirestoreRetryInterval) {
        this.noonpayBspFirestoreRetryInterval = noonpayBspFirestoreRetryInterval;
    }

    public int getNoonpayBspFirestoreTime() {
        return noonpayBspFirestoreTime;
    }

    public void setNoonpayBspFirestoreTime(int noonpayBspFirestoreTime) {
        this.noonpayBspFirestoreTime = noonpayBspFirestoreTime;
    }

    public GoGreenConfig getGoGreenConfig() {
        return goGreenConfig;
    }

    public void setGoGreenConfig(GoGreenConfig goGreenConfig) {
        this.goGreenConfig = goGreenConfig;
    }

    public String getLightningPayFaqId() {
        return lightningPayFaqId;
    }

    public void setLightningPayFaqId(String lightningPayFaqId) {
        this.lightningPayFaqId = lightningPayFaqId;
    }

    public String getLightningPayTerms() {
        return lightningPayTerms;
    }

    public void setLightningPayTerms(String lightningPayTerms) {
        this.lightningPayTerms = lightningPayTerms;
    }

    public boolean isLightningPay() {
        return lightningPay;
    }

    public void setLightningPay(boolean lightningPay) {
        this.lightningPay = lightningPay;
    }

    public float getLightningPayMaxAmount() {
        return lightningPayMaxAmount;
    }

    public void setLightningPayMaxAmount(float lightningPayMaxAmount) {
        this.lightningPayMaxAmount = lightningPayMaxAmount;
    }

    public int getLightningPayPrePaymentTimer() {
        return lightningPayPrePaymentTimer;
    }

    public void setLightningPayPrePaymentTimer(int lightningPayPrePaymentTimer) {
        this.lightningPayPrePaymentTimer = lightningPayPrePaymentTimer;
    }

    public boolean isEnableSocialLogin() {
        return enableSocialLogin;
    }

    public void setEnableSocialLogin(boolean enableSocialLogin) {
        this.enableSocialLogin = enableSocialLogin;
    }

    public boolean isEnableDynamicDeliveryText() {
        return enableDynamicDeliveryText;
    }

    public void setEnableDynamicDeliveryText(boolean enableDynamicDeliveryText) {
        this.enableDynamicDeliveryText = enableDynamicDeliveryText;
    }

    public String getDeliveryFeeBreakupPlaceholder() {
        return deliveryFeeBreakupPlaceholder;
    }

    public void setDeliveryFeeBreakupPlaceholder(String deliveryFeeBreakupPlaceholder) {
        this.deliveryFeeBreakupPlaceholder = deliveryFeeBreakupPlaceholder;
    }

    public String getDeliveryFeeBreakup() {
        return deliveryFeeBreakup;
    }

    public void setDeliveryFeeBreakup(String deliveryFeeBreakup) {
        this.deliveryFeeBreakup = deliveryFeeBreakup;
    }

    public MarketingConsent getMarketingConsentObject() {
        return marketingConsentObject;
    }

    public void setMarketingConsentObject(MarketingConsent marketingConsentObject) {
        this.marketingConsentObject = marketingConsentObject;
    }

    public NotificationCenterData getNotificationCenterData() {
        return notificationCenterData;
    }

    public void setNotificationCenterData(NotificationCenterData notificationCenterData) {
        this.notificationCenterData = notificationCenterData;
    }

    public MapBasedStoreSelection getMapBasedStoreSelection() {
        return mapBasedStoreSelection;
    }

    public void setMapBasedStoreSelection(MapBasedStoreSelection mapBasedStoreSelection) {
        this.mapBasedStoreSelection = mapBasedStoreSelection;
    }

    /**
     * Returns whatever Gson or setCategorySpecificDiscountSettings stored. After a parcel round
     * trip it is null, because the field is outside the stream.
     */
    public CategorySpecificDiscountSettings getCategorySpecificDiscountSettings() {
        return categorySpecificDiscountSettings;
    }

    /**
     * Returning 0 tells the framework that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every parceled field in a fixed order that the Parcel constructor mirrors line for
     * line. The flags argument is passed on to each nested writeParcelable call. A change here
     * needs the same change at the same position in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(country);
        dest.writeString(countryAr);
        dest.writeString(defaultCCode);
        dest.writeInt(phnLength);
        dest.writeString(phnRegex);
        dest.writeString(customerCare);
        dest.writeString(supportEmail);
        dest.writeInt(cashondelivery);
        dest.writeInt(payondelivery);
        dest.writeInt(cardpaymentId);
        dest.writeFloat(minOrderAmount);
        dest.writeParcelable(homeOverlay, flags);
        // writeTypedList writes the element count and then each element through its own
        // writeToParcel. A null list is written as -1, which the reader turns back into null.
        dest.writeTypedList(addressTypeConfigs);
        dest.writeParcelable(cartPurge, flags);
        dest.writeString(flagImage);
        dest.writeInt(defaultMenuId);
        dest.writeParcelable(constants, flags);
        dest.writeString(fullCountryName);
        dest.writeLong(bannerTimeInterval);
        dest.writeString(shortCountryName);
        dest.writeTypedList(deliveryInstructions);
        dest.writeString(specialCookingInstrPlaceholder);
        dest.writeString(specialCookingInstrNote);
        dest.writeString(blobResourceVersion);
        dest.writeFloat(minOrderAmountPickup);
        // true is written as byte 1 and false as byte 0.
        dest.writeByte((byte) (showDeliveryInstructions ? 1 : 0));
        dest.writeLong(eidLottieStartTime);
        dest.writeLong(eidLottieEndTime);
        dest.writeString(carHopInstrPlaceholder);
        dest.writeString(carHopInstrNode);
        dest.writeString(defaultLanguage);
        dest.writeInt(enableReorder);
        dest.writeInt(enableOneClick);
        dest.writeInt(enableZeroClick);
        dest.writeInt(reorderInterval);
        dest.writeString(makeMealTitle);
        dest.writeString(makeMealMessage);
        dest.writeInt(makeMealStatus);
        dest.writeInt(googlePayPaymentId);
        dest.writeInt(enableQRStore);
        dest.writeParcelable(storeQRPopupData, flags);
        dest.writeByte((byte) (enableCountryGeoFence ? 1 : 0));
        // writeList records the list size, then each inner list as a tagged value holding its
        // Doubles. A null list is recorded so that readArrayList returns null.
        dest.writeList(countryGeoFenceCoords);
        dest.writeInt(enableAddOnDrawer);
        dest.writeParcelable(dineInstruction, flags);
        dest.writeFloat(minOrderAmountDineIn);
        dest.writeInt(isLocationPassEnabled);
        dest.writeInt(countrySwitchInterval);
        dest.writeDouble(defaultLat);
        dest.writeDouble(defaultLng);
        dest.writeInt(isVatEnabled);
        dest.writeString(buildingNameTextHint);
        dest.writeString(buildingNameNote);
        dest.writeString(currency);
        dest.writeString(currencyAr);
        dest.writeString(mobilNumberHint);
        dest.writeInt(defaultMenuTempId);
        dest.writeFloat(minOrderAmountDriveThru);
        dest.writeString(defaultPickupScreen);
        dest.writeByte((byte) (isScanEnabledonHome ? 1 : 0));
        dest.writeByte((byte) (isQrenabledonlocation ? 1 : 0));
        dest.writeInt(decimal);
        dest.writeString(lottieFileName);
        dest.writeInt(lottieFrequencyInDays);
        dest.writeByte((byte) (advanceOrder ? 1 : 0));
        dest.writeTypedList(advanceOrderServiceStatus);
        dest.writeByte((byte) (advanceOrderVisibility ? 1 : 0));
        dest.writeString(advanceOrderPrepairationString);
        dest.writeParcelable(floating, flags);
        dest.writeLong(noonpayBspExpirationTime);
        dest.writeString(ReorderPopUpText);
        dest.writeFloat(minCarhopAmount);
        dest.writeParcelable(notifyOrderStatus, flags);
        dest.writeParcelable(perceptionOfSaving, flags);
        dest.writeString(numberStartWithRegex);
        dest.writeParcelable(liveTrackLottie, flags);
        dest.writeString(timezone);
        dest.writeTypedList(forceStoreOfflineFridayPrayer);
        dest.writeTypedList(forceStoreOffline);
        // Written after the store-offline lists, which matches the position where the constructor
        // reads it.
        dest.writeInt(addressModesVisibilityOnHome);
        dest.writeString(flatNameTextHint);
        dest.writeString(flatNameNote);
        dest.writeString(howToReachTextHint);
        dest.writeTypedList(abTestConfig);
        dest.writeInt(abTestStatus);
        dest.writeParcelable(buildingVillaAddressType, flags);
        // Second copy of the three address hints, in the order note, text hint, how-to-reach. The
        // constructor reads them back in exactly this order.
        dest.writeString(flatNameNote);
        dest.writeString(flatNameTextHint);
        dest.writeString(howToReachTextHint);
        dest.writeString(ltoDealCouponRestriction);
        dest.writeString(ltoDealExpired);
        dest.writeString(ltoDealExpiredWithNonLtoItems);
        dest.writeString(ltoDealExpiredWithoutNonLtoItems);
        dest.writeString(ltoDealNotExist);
        dest.writeParcelable(ltoDealCartItemsLimitExceed, flags);
        dest.writeParcelable(ltoDealItemQtyExceed, flags);
        dest.writeByte((byte) (luckyDrawEnable ? 1 : 0));
        dest.writeByte((byte) (isLoyaltyEnabled ? 1 : 0));
        dest.writeString(luckyDrawDuplicateInvoiceId);
        dest.writeString(luckyDrawSuccessMsg);
        dest.writeString(luckyDrawType);
        dest.writeString(luckyDrawCronDay);
        // The object is written with its own class name, which the constructor resolves with the
        // class loader of LuckyDrawLabel.Name.
        dest.writeParcelable(luckyDrawLabel, flags);
        dest.writeString(ltoEmptyClickHere);
        dest.writeString(luckyDrawRegex);
        dest.writeInt(noonpayBspFirestoreRetry);
        dest.writeInt(noonpayBspFirestoreRetryInterval);
        dest.writeInt(noonpayBspFirestoreTime);
        dest.writeParcelable(goGreenConfig, flags);
        dest.writeString(lightningPayFaqId);
        dest.writeString(lightningPayTerms);
        dest.writeByte((byte) (lightningPay ? 1 : 0));
        dest.writeFloat(lightningPayMaxAmount);
        dest.writeInt(lightningPayPrePaymentTimer);
        dest.writeByte((byte) (enableSocialLogin ? 1 : 0));
        dest.writeByte((byte) (enableDynamicDeliveryText ? 1 : 0));
        dest.writeString(deliveryFeeBreakupPlaceholder);
        dest.writeString(deliveryFeeBreakup);
        dest.writeParcelable(marketingConsentObject, flags);
        dest.writeParcelable(notificationCenterData, flags);
        dest.writeParcelable(couponConfig, flags);
        dest.writeParcelable(discountItemPopup, flags);
        dest.writeParcelable(freeItemsPopup, flags);
        // writeValue stores a type tag and then the value, so readValue on the other side can
        // rebuild it without a CREATOR being named here.
        dest.writeValue(mapBasedStoreSelection);
        dest.writeValue(orderModeGuidelines);
        // Final slot. Values added to the class go after this line and after the matching read in
        // the constructor.
        dest.writeByte((byte) (autoBanner ? 1 : 0));
    }
}
