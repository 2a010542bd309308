/*
 * Holds one entry that Gson reads from JSON: an id, name and image, gateway and merchant settings,
 * a list of payment modes, and English and Arabic offer and terms text. getOffer and getTerms ask
 * AppPreferences for the current locale at each call, so their result follows a locale change
 * without the object being rebuilt. termsOpen is the only field with no JSON annotation; the rest
 * map onto the keys named in their annotations.
 */
package com.sydevan.me.data.model;

import java.util.List;

import app.shared.AppPreferences;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MethodsData {

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("termsEn")
    @Expose
    public String termsEn;
    @SerializedName("image")
    @Expose
    public String image;
    /**
     * A primitive int, so a missing "active" key gives 0 rather than null; nothing here gives its
     * values any other meaning.
     */
    @SerializedName("active")
    @Expose
    public int active;
    @SerializedName("gateway")
    @Expose
    public String gateway;
    @SerializedName("gatewayMerchantId")
    @Expose
    public String gatewayMerchantId;
    @SerializedName("merchantId")
    @Expose
    public String merchantId;
    @SerializedName("paymentModes")
    @Expose
    public List<PaymentModes> paymentModes;
    @SerializedName("offerEn")
    @Expose
    public String offerEn;
    @SerializedName("orderCategory")
    @Expose
    public String orderCategory;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("termsAr")
    @Expose
    public String termsAr;
    @SerializedName("merchantOrigin")
    @Expose
    public String merchantOrigin;
    @SerializedName("offerAr")
    @Expose
    public String offerAr;
    @SerializedName("merchantName")
    @Expose
    public String merchantName;

    /**
     * The JSON key "default" is a Java keyword, so the value is stored in defaultValue; as an
     * Integer it stays null when the key is absent.
     */
    @SerializedName("default")
    @Expose
    public Integer defaultValue;
    /**
     * Carries neither annotation, so a Gson instance limited to exposed fields neither reads nor
     * writes it; it starts false and changes only through setTermsOpen.
     */
    public boolean termsOpen;

    public int getActive() {
        return active;
    }

    public Integer getDefaultValue() {
        return defaultValue;
    }

    public String getGateway() {
        return gateway;
    }

    public String getGatewayMerchantId() {
        return gatewayMerchantId;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantOrigin() {
        return merchantOrigin;
    }

    public String getName() {
        return name;
    }

    /**
     * Application language based offer
     */
    public String getOffer() {
        // There is no fallback: with an Arabic locale and no offerAr, this returns null even when
        // offerEn is set. Any other locale gives offerEn.
        return AppPreferences.getInstance().isArabicLocale() ? offerAr : offerEn;
    }

    public String getOfferAr() {
        return offerAr;
    }

    public String getOfferEn() {
        return offerEn;
    }

    public String getOrderCategory() {
        return orderCategory;
    }

    /**
     * Returns the stored list itself, which is null when the JSON had no paymentModes key.
     */
    public List<PaymentModes> getPaymentModes() {
        return paymentModes;
    }

    /**
     * Application language based terms
     */
    public String getTerms() {
        // Makes the same choice as getOffer: an Arabic locale returns termsAr and any other locale
        // returns termsEn, and either one may be null.
        return AppPreferences.getInstance().isArabicLocale() ? termsAr : termsEn;
    }

    public String getTermsAr() {
        return termsAr;
    }

    public String getTermsEn() {
        return termsEn;
    }

    public String getType() {
        return type;
    }

    public boolean isTermsOpen() {
        return termsOpen;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setDefaultValue(Integer defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setGatewayMerchantId(String gatewayMerchantId) {
        this.gatewayMerchantId = gatewayMerchantId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantOrigin(String merchantOrigin) {
        this.merchantOrigin = merchantOrigin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferAr(String offerAr) {
        this.offerAr = offerAr;
    }

    public void setOfferEn(String offerEn) {
        this.offerEn = offerEn;
    }

    public void setOrderCategory(String orderCategory) {
        this.orderCategory = orderCategory;
    }

    public void setPaymentModes(List<PaymentModes> paymentModes) {
        this.paymentModes = paymentModes;
    }

    public void setTermsAr(String termsAr) {
        this.termsAr = termsAr;
    }

    public void setTermsEn(String termsEn) {
        this.termsEn = termsEn;
    }

    public void setTermsOpen(boolean termsOpen) {
        this.termsOpen = termsOpen;
    }

    public void setType(String type) {
        this.type = type;
    }
}
