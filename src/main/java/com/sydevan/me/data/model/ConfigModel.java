/*
 * Holds the app-wide configuration that Gson fills from a JSON config, and carries the same object
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel form a
 * pair: they read and write the same 27 fields in one fixed order. A field added to one side must
 * be added to the other at the same position, or every later value is read from the wrong bytes.
 * thankYouPagePrepText, riderTrackingConfig and the three prep-text fields are outside that pair
 * and come only from JSON. Getters and setters do no checking or copying, so callers get the
 * stored references.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.me.data.model.lightningpaypopup.LighningPayPopup;
import com.sydevan.me.deleteaccount.data.FeedbackKeyArea;
import com.torlevex.api.model.config.ThankYouPagePrepTextModel;
import com.torlevex.api.model.config.ridertracking.AdpRiderTrackingConfigModel;

import java.util.List;
import com.torlevex.api.model.config.CheckoutPrepTextModel;
import com.torlevex.api.model.config.PaymentPrepPopUpText;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigModel implements Parcelable
{

    /**
     * Boxed Integer, so a config without this key leaves it null rather than 0; the parcel code
     * uses writeValue and readValue so that null survives a round trip.
     */
    @SerializedName("otpDigits")
    @Expose
    public Integer otpDigits;
    /**
     * Starts as null and stays null when the JSON has no such key; when parcelled, a null list is
     * written as a -1 length and read back as null, not as an empty list.
     */
    @SerializedName("contrySpecificValidation")
    @Expose
    public List<ContrySpecificValidation> contrySpecificValidation = null;
    @SerializedName("errorMessages")
    @Expose
    public ErrorMessages errorMessages;
    @SerializedName("blobBaseUrl")
    @Expose
    public BlobBaseUrl blobBaseUrl;
    /**
     * Primitive fields such as this one stay 0, or false for booleans, when their key is missing,
     * because Gson only overwrites fields present in the JSON; no unit or range is applied here.
     */
    @SerializedName("locationVicinity")
    @Expose
    public long locationVicinity;
    @SerializedName("nutritionalInfo")
    @Expose
    public String nutritionalInfo;
    @SerializedName("paymentSuccessUrl")
    @Expose
    public String paymentSuccessUrl;
    @SerializedName("paymentFailureUrl")
    @Expose
    public String paymentFailureUrl;
    @SerializedName("supportEmail")
    @Expose
    public String supportEmail;
    @SerializedName("cashondelivery")
    @Expose
    public int cashondelivery;
    @SerializedName("addressShownTime")
    @Expose
    public int addressShownTime;
    @SerializedName("imgEtagThreshold")
    @Expose
    public long imgEtagThreshold;
    @SerializedName("tncUrl")
    @Expose
    public String tncUrl;
    @SerializedName("constants")
    @Expose
    public Constants constants;
    @SerializedName("splashExpireTime")
    @Expose
    public long splashExpireTime;
    /**
     * The two contactless flags are independent booleans, each parcelled as a single byte holding
     * 1 or 0.
     */
    @SerializedName("contactlessVisble")
    @Expose
    public boolean contactlessVisble;
    @SerializedName("contactlessClikable")
    @Expose
    public boolean contactlessClikable;
    @SerializedName("couponReasons")
    @Expose
    public CouponReasons couponReasons;

    @SerializedName("nonServicableCountryError")
    public String nonServicableCountryError;

    @SerializedName("googleApiKey")
    public String googleApiKey;

    @Expose
    @SerializedName("qr_alignment_delay")
    public long qrAlignmentDelay;


    @SerializedName("verifyYourNumberToEnable")
    public String verifyYourNumberToEnable;

    @SerializedName("addLocalNumber")
    public String addLocalNumber;

    @SerializedName("liveTrackLottie")
    public LiveTrackLottie liveTrackLottie;

    /**
     * Parcelled as a typed list through FeedbackKeyArea.CREATOR, so every element must be a
     * FeedbackKeyArea that writes and reads itself in matching order.
     */
    @SerializedName("feedbackKeyAreas")
    public List<FeedbackKeyArea> feedbackKeyAreas;

    @Expose
    @SerializedName("lightningPayPopUp")
    public LighningPayPopup lightningPayPopUp;


    /**
     * Boxed like otpDigits, so an absent value stays null; it is the last value written with
     * writeValue, which keeps that null.
     */
    @SerializedName("maxOrderStatusRetry")
    public Integer maxOrderStatusRetry;

    /** The checkout's preparation-time texts, the pay-online popups per order type, and the order
     * types that show the preparation time (read from the stored config only, not parcelled). */
    @SerializedName("checkoutPrepText")
    public CheckoutPrepTextModel checkoutPrepText;

    @SerializedName("paymentPrepPopUpText")
    public PaymentPrepPopUpText paymentPrepPopUpText;

    @SerializedName("prepTimeOrderTypes")
    public List<String> prepTimeOrderTypes;

    /** The order status texts per order type that the status screen and the home's tracking cards show. */
    @SerializedName("thankYouPagePrepText")
    public ThankYouPagePrepTextModel thankYouPagePrepText;

    /** The rider screen's settings: its delivery instructions and the call-rider and not-delivered sheets' texts. */
    @SerializedName("riderTrackingConfig")
    public AdpRiderTrackingConfigModel riderTrackingConfig;

    public CheckoutPrepTextModel getCheckoutPrepText() {
        return checkoutPrepText;
    }

    public PaymentPrepPopUpText getPaymentPrepPopUpText() {
        return paymentPrepPopUpText;
    }

    public List<String> getPrepTimeOrderTypes() {
        return prepTimeOrderTypes;
    }

    public ThankYouPagePrepTextModel getThankYouPagePrepText() {
        return thankYouPagePrepText;
    }

    public AdpRiderTrackingConfigModel getRiderTrackingConfig() {
        return riderTrackingConfig;
    }

    /**
     * Android's Parcelable contract needs this static CREATOR; createFromParcel delegates to the
     * Parcel constructor, so that constructor must stay in step with writeToParcel.
     */
    public static final Creator<ConfigModel> CREATOR = new Creator<ConfigModel>() {
        @Override
        public ConfigModel createFromParcel(Parcel in) {
            return new ConfigModel(in);
        }

        // Only allocates an array of the requested length with every slot null; the Parcel
        // machinery fills the slots.
        @Override
        public ConfigModel[] newArray(int size) {
            return new ConfigModel[size];
        }
    };

    public Integer getOtpDigits() {
        return otpDigits;
    }

    public String getAddLocalNumber() {
        return addLocalNumber;
    }

    public void setAddLocalNumber(String addLocalNumber) {
        this.addLocalNumber = addLocalNumber;
    }

    public String getVerifyYourNumberToEnable() {
        return verifyYourNumberToEnable;
    }

    public void setVerifyYourNumberToEnable(String verifyYourNumberToEnable) {
        this.verifyYourNumberToEnable = verifyYourNumberToEnable;
    }


    public String getGoogleApiKey() {
        return googleApiKey;
    }

    public void setGoogleApiKey(String googleApiKey) {
        this.googleApiKey = googleApiKey;
    }

    public long getQrAlignmentDelay() {
        return qrAlignmentDelay;
    }

    public void setQrAlignmentDelay(long qrAlignmentDelay) {
        this.qrAlignmentDelay = qrAlignmentDelay;
    }

    public void setOtpDigits(Integer otpDigits) {
        this.otpDigits = otpDigits;
    }

    public List<ContrySpecificValidation> getContrySpecificValidation() {
        return contrySpecificValidation;
    }

    public void setContrySpecificValidation(List<ContrySpecificValidation> contrySpecificValidation) {
        this.contrySpecificValidation = contrySpecificValidation;
    }

    public ErrorMessages getErrorMessages() {
        return errorMessages;
    }

    public void setErrorMessages(ErrorMessages errorMessages) {
        this.errorMessages = errorMessages;
    }

    public BlobBaseUrl getBlobBaseUrl() {
        return blobBaseUrl;
    }

    public void setBlobBaseUrl(BlobBaseUrl blobBaseUrl) {
        this.blobBaseUrl = blobBaseUrl;
    }

    public long getLocationVicinity() {
        return locationVicinity;
    }

    public void setLocationVicinity(long locationVicinity) {
        this.locationVicinity = locationVicinity;
    }

    public String getNutritionalInfo() {
        return nutritionalInfo;
    }

    public void setNutritionalInfo(String nutritionalInfo) {
        this.nutritionalInfo = nutritionalInfo;
    }

    public String getPaymentSuccessUrl() {
        return paymentSuccessUrl;
    }

    public void setPaymentSuccessUrl(String paymentSuccessUrl) {
        this.paymentSuccessUrl = paymentSuccessUrl;
    }

    public String getPaymentFailureUrl() {
        return paymentFailureUrl;
    }

    public void setPaymentFailureUrl(String paymentFailureUrl) {
        this.paymentFailureUrl = paymentFailureUrl;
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

    public int getAddressShownTime() {
        return addressShownTime;
    }

    public void setAddressShownTime(int addressShownTime) {
        this.addressShownTime = addressShownTime;
    }

    public long getImgEtagThreshold() {
        return imgEtagThreshold;
    }

    public void setImgEtagThreshold(long imgEtagThreshold) {
        this.imgEtagThreshold = imgEtagThreshold;
    }

    public String getTncUrl() {
        return tncUrl;
    }

    public void setTncUrl(String tncUrl) {
        this.tncUrl = tncUrl;
    }

    public Constants getConstants() {
        return constants;
    }

    public void setConstants(Constants constants) {
        this.constants = constants;
    }

    public long getSplashExpireTime() {
        return splashExpireTime;
    }

    public void setSplashExpireTime(long splashExpireTime) {
        this.splashExpireTime = splashExpireTime;
    }

    public boolean isContactlessVisble() {
        return contactlessVisble;
    }

    public void setContactlessVisble(boolean contactlessVisble) {
        this.contactlessVisble = contactlessVisble;
    }

    public boolean isContactlessClikable() {
        return contactlessClikable;
    }

    public void setContactlessClikable(boolean contactlessClikable) {
        this.contactlessClikable = contactlessClikable;
    }

    public CouponReasons getCouponReasons() {
        return couponReasons;
    }

    public void setCouponReasons(CouponReasons couponReasons) {
        this.couponReasons = couponReasons;
    }

    public String getNonServicableCountryError() {
        return nonServicableCountryError;
    }

    public void setNonServicableCountryError(String nonServicableCountryError) {
        this.nonServicableCountryError = nonServicableCountryError;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, each read consuming one field's
     * bytes, so reordering here without the same change there shifts every later field. Nothing is
     * read for thankYouPagePrepText or riderTrackingConfig, so both stay null on an object built
     * from a Parcel.
     */
    public ConfigModel(Parcel in) {
        // readValue returns Object, hence the cast; a null written by writeValue comes back as
        // null.
        otpDigits = (Integer) in.readValue(Integer.class.getClassLoader());
        // A -1 length, written for a null list, gives null here rather than an empty list.
        contrySpecificValidation = in.createTypedArrayList(ContrySpecificValidation.CREATOR);
        // Each nested Parcelable is read with its own class's loader so its CREATOR can be found;
        // a null written by writeParcelable reads back as null.
        errorMessages = in.readParcelable(ErrorMessages.class.getClassLoader());
        blobBaseUrl = in.readParcelable(BlobBaseUrl.class.getClassLoader());
        locationVicinity = in.readLong();
        nutritionalInfo = in.readString();
        paymentSuccessUrl = in.readString();
        paymentFailureUrl = in.readString();
        supportEmail = in.readString();
        cashondelivery = in.readInt();
        addressShownTime = in.readInt();
        imgEtagThreshold = in.readLong();
        tncUrl = in.readString();
        constants = in.readParcelable(Constants.class.getClassLoader());
        splashExpireTime = in.readLong();
        // Booleans are stored as single bytes; any non-zero byte reads as true, matching the 1
        // that the writer uses.
        contactlessVisble = in.readByte() != 0;
        contactlessClikable = in.readByte() != 0;
        couponReasons = in.readParcelable(CouponReasons.class.getClassLoader());
        nonServicableCountryError = in.readString();

        // The second group, from googleApiKey to maxOrderStatusRetry, matches the second half of
        // writeToParcel one for one.
        googleApiKey = in.readString();
        qrAlignmentDelay = in.readLong();
        verifyYourNumberToEnable = in.readString();
        addLocalNumber  = in.readString();
        liveTrackLottie = in.readParcelable(LiveTrackLottie.class.getClassLoader());
        feedbackKeyAreas = in.createTypedArrayList(FeedbackKeyArea.CREATOR);
        lightningPayPopUp = in.readParcelable(LighningPayPopup.class.getClassLoader());
        maxOrderStatusRetry = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Gson uses this no-argument constructor when it builds the object from JSON, so field
     * initialisers run and fields missing from the JSON keep their Java defaults.
     */
    public ConfigModel()
    {

    }

    public LiveTrackLottie getLiveTrackLottie() {
        return liveTrackLottie;
    }

    public void setLiveTrackLottie(LiveTrackLottie liveTrackLottie) {
        this.liveTrackLottie = liveTrackLottie;
    }

    public List<FeedbackKeyArea> getFeedbackKeyAreas() {
        return feedbackKeyAreas;
    }

    public void setFeedbackKeyAreas(List<FeedbackKeyArea> feedbackKeyAreas) {
        this.feedbackKeyAreas = feedbackKeyAreas;
    }

    public LighningPayPopup getLightningPayPopUp() {
        return lightningPayPopUp;
    }

    public void setLightningPayPopUp(LighningPayPopup lightningPayPopUp) {
        this.lightningPayPopUp = lightningPayPopUp;
    }

    public Integer getMaxOrderStatusRetry() {
        return maxOrderStatusRetry;
    }

    public void setMaxOrderStatusRetry(Integer maxOrderStatusRetry) {
        this.maxOrderStatusRetry = maxOrderStatusRetry;
    }

    /**
     * Writes the 27 parcelled fields in the order the Parcel constructor reads them; the flags
     * argument is passed on unchanged to each nested writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue tags the value with its type, so a null Integer is recorded as null instead
        // of being forced to a number.
        parcel.writeValue(otpDigits);
        parcel.writeTypedList(contrySpecificValidation);
        parcel.writeParcelable(errorMessages, i);
        parcel.writeParcelable(blobBaseUrl, i);
        parcel.writeLong(locationVicinity);
        parcel.writeString(nutritionalInfo);
        parcel.writeString(paymentSuccessUrl);
        parcel.writeString(paymentFailureUrl);
        parcel.writeString(supportEmail);
        parcel.writeInt(cashondelivery);
        parcel.writeInt(addressShownTime);
        parcel.writeLong(imgEtagThreshold);
        parcel.writeString(tncUrl);
        parcel.writeParcelable(constants, i);
        parcel.writeLong(splashExpireTime);
        // true becomes byte 1 and false byte 0; for example, contactlessVisble true and
        // contactlessClikable false write 1 and then 0.
        parcel.writeByte((byte) (contactlessVisble ? 1 : 0));
        parcel.writeByte((byte) (contactlessClikable ? 1 : 0));
        parcel.writeParcelable(couponReasons, i);
        parcel.writeString(nonServicableCountryError);
        parcel.writeString(googleApiKey);
        parcel.writeLong(qrAlignmentDelay);
        parcel.writeString(verifyYourNumberToEnable);
        parcel.writeString(addLocalNumber);
        parcel.writeParcelable(liveTrackLottie, i);
        parcel.writeTypedList(feedbackKeyAreas);
        parcel.writeParcelable(lightningPayPopUp, i);
        // Last value in the stream; any field written here needs a matching read at the same place
        // in the constructor.
        parcel.writeValue(maxOrderStatusRetry);
    }

    /**
     * 0 tells Android that the parcelled content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
