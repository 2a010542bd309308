/*
 * Holds the body of a one-time-password verification request for Gson to turn into JSON. The
 * constructor fills every field from its arguments, except the marketing-consent flag. It reads
 * that flag from AppPreferences at construction time, so the request carries the consent saved at
 * that moment.
 */
package com.sydevan.me.data.model;

import app.shared.AppPreferences;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OTPVerificationRequestModel {
    @Expose
    @SerializedName("addressType")
    public String addressType;

    @Expose
    @SerializedName("country")
    public String country;

    @Expose
    @SerializedName("otpId")
    public String otpId;

    @Expose
    @SerializedName("otp")
    public String otp;

    @Expose
    @SerializedName("addressId")
    public String addressId;

    /**
     * Sent as a number rather than a JSON boolean; the code gives no meaning to particular values.
     */
    @Expose
    @SerializedName("verifyLater")
    public int verifyLater;

    @SerializedName("isGuest")
    public int isGuest;

    @SerializedName("verifyOtpVia")
    public String verifyOtpVia;


    @Expose
    @SerializedName("enableMarketingConsent")
    public boolean enableMarketingConsent;

    /**
     * Parameters come in a different order from the fields (otp, isGuest, country, verifyLater,
     * otpId, verifyOtpVia, addressId, addressType). Six of them are Strings, so a swapped argument
     * still compiles.
     */
    public OTPVerificationRequestModel(String otp, int isGuest, String country, int verifyLater, String otpId, String verifyOtpVia,String addressId,String addressType) {
        this.otp = otp;
        this.isGuest = isGuest;
        this.country = country;
        this.verifyLater = verifyLater;
        this.otpId = otpId;
        this.verifyOtpVia = verifyOtpVia;
        this.addressId = addressId;
        this.addressType = addressType;
        // A consent change saved after construction does not reach an existing request.
        // setEnableMarketingConsent can still override the value before sending.
        this.enableMarketingConsent = AppPreferences.getInstance().isSavedUserConsent();

    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getCountry() {
        return country;
    }

    public int getIsGuest() {
        return isGuest;
    }

    public String getOtp() {
        return otp;
    }

    public String getOtpId() {
        return otpId;
    }

    public int getVerifyLater() {
        return verifyLater;
    }

    public String getVerifyOtpVia() {
        return verifyOtpVia;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setIsGuest(int isGuest) {
        this.isGuest = isGuest;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setOtpId(String otpId) {
        this.otpId = otpId;
    }

    public void setVerifyLater(int verifyLater) {
        this.verifyLater = verifyLater;
    }

    public void setVerifyOtpVia(String verifyOtpVia) {
        this.verifyOtpVia = verifyOtpVia;
    }

    public boolean isEnableMarketingConsent() {
        return enableMarketingConsent;
    }

    public void setEnableMarketingConsent(boolean enableMarketingConsent) {
        this.enableMarketingConsent = enableMarketingConsent;
    }
}
