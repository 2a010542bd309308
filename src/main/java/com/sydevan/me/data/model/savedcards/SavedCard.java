/*
 * Gson model for one saved payment card. It maps card fields such as brand, card number, expiry,
 * issuer, token and a nested subscription, plus two Lightning Pay int flags. It is not Parcelable.
 * Two int fields, defaultValue and viewType, have no JSON mapping and change only through their
 * setters.
 */
package com.sydevan.me.data.model.savedcards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SavedCard {

    @SerializedName("brand")
    @Expose
    public String brand;
    @SerializedName("cardNo")
    @Expose
    public String cardNo;
    @SerializedName("countryCode")
    @Expose
    public String countryCode;
    @SerializedName("countryName")
    @Expose
    public String countryName;
    /**
     * Expiry month and year are kept as the raw strings from JSON. Nothing in this class parses or
     * checks them.
     */
    @SerializedName("expiryMonth")
    @Expose
    public String expiryMonth;
    @SerializedName("expiryYear")
    @Expose
    public String expiryYear;
    @SerializedName("issuerName")
    @Expose
    public String issuerName;
    /**
     * last4 has its own JSON key and is not derived from cardNo here.
     */
    @SerializedName("last4")
    @Expose
    public String last4;
    @SerializedName("mode")
    @Expose
    public String mode;
    @SerializedName("type")
    @Expose
    public String type;
    /**
     * Nested Subsciption object, which stays null when the key is missing from the response.
     */
    @SerializedName("subscription")
    @Expose
    public Subsciption subscription;
    @SerializedName("token")
    @Expose
    public String token;

    public int defaultValue;
    public int viewType;

    /**
     * Int flag read from JSON. It stays 0 when the key is absent.
     */
    @SerializedName("enableLightningPayInNextPay")
    @Expose
    public int enableLightningPayInNextPay;

    public int getEnableLightningPayInNextPay() {
        return enableLightningPayInNextPay;
    }

    public void setEnableLightningPayInNextPay(int enableLightningPayInNextPay) {
        this.enableLightningPayInNextPay = enableLightningPayInNextPay;
    }

    /**
     * Reads isLightningBlocked, which is declared further down. Java lets a method use a field
     * declared later in the same class.
     */
    public int getIsLightningBlocked() {
        return isLightningBlocked;
    }

    public void setIsLightningBlocked(int isLightningBlocked) {
        this.isLightningBlocked = isLightningBlocked;
    }



    /**
     * Initialised to 2 rather than 0. SavedCard has only the implicit no-argument constructor, so
     * Gson runs this initializer when it builds the object. The value therefore stays 2 when the
     * response has no isLightningBlocked key, and a value in the JSON overwrites it.
     */
    @SerializedName("isLightningBlocked")
    @Expose
    public int isLightningBlocked = 2;


    /**
     * Returns the local defaultValue, which is never filled from JSON, so it is 0 unless
     * setDefaultValue was called.
     */
    public int getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     *
     * @return
     * The brand
     */
    public String getBrand() {
        return brand;
    }

    /**
     *
     * @param brand
     * The brand
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     *
     * @return
     * The cardNo
     */
    public String getCardNo() {
        return cardNo;
    }

    /**
     *
     * @param cardNo
     * The cardNo
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     *
     * @return
     * The countryCode
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     *
     * @param countryCode
     * The countryCode
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     *
     * @return
     * The countryName
     */
    public String getCountryName() {
        return countryName;
    }

    /**
     *
     * @param countryName
     * The countryName
     */
    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     *
     * @return
     * The expiryMonth
     */

    public String getExpiryMonth() {
        return expiryMonth;
    }

    /**
     *
     * @param expiryMonth
     * The expiryMonth
     */
    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    /**
     *
     * @return
     * The expiryYear
     */
    public String getExpiryYear() {
        return expiryYear;
    }

    /**
     *
     * @param expiryYear
     * The expiryYear
     */
    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    /**
     *
     * @return
     * The issuerName
     */
    public String getIssuerName() {
        return issuerName;
    }

    /**
     *
     * @param issuerName
     * The issuerName
     */
    public void setIssuerName(String issuerName) {
        this.issuerName = issuerName;
    }

    /**
     *
     * @return
     * The last4
     */
    public String getLast4() {
        return last4;
    }

    /**
     *
     * @param last4
     * The last4
     */
    public void setLast4(String last4) {
        this.last4 = last4;
    }

    /**
     *
     * @return
     * The mode
     */
    public String getMode() {
        return mode;
    }

    /**
     *
     * @param mode
     * The mode
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     *
     * @return
     * The type
     */
    public String getType() {
        return type;
    }

    /**
     *
     * @param type
     * The type
     */
    public void setType(String type) {
        this.type = type;
    }



    public Subsciption getSubscription() {
        return subscription;
    }

    public void setSubscription(Subsciption subscription) {
        this.subscription = subscription;
    }

    /**
     * Returns the card token exactly as Gson read it, or null when the response had no token key.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
