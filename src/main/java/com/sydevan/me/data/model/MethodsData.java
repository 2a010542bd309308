package com.sydevan.me.data.model;

import java.util.List;

import app.shared.AppPreferences;
import app.shared.k74;
import app.shared.m74;

/**
 * One payment method entry. Its boxed fields stay null when their keys are absent.
 */
public class MethodsData {

    @m74("name")
    @k74
    public String name;
    @m74("id")
    @k74
    public Integer id;
    @m74("termsEn")
    @k74
    public String termsEn;
    @m74("image")
    @k74
    public String image;
    /**
     * Primitive int, so a missing key leaves 0, not null.
     */
    @m74("active")
    @k74
    public int active;
    @m74("gateway")
    @k74
    public String gateway;
    @m74("gatewayMerchantId")
    @k74
    public String gatewayMerchantId;
    @m74("merchantId")
    @k74
    public String merchantId;
    @m74("paymentModes")
    @k74
    public List<PaymentModes> paymentModes;
    @m74("offerEn")
    @k74
    public String offerEn;
    @m74("orderCategory")
    @k74
    public String orderCategory;
    @m74("type")
    @k74
    public String type;
    @m74("termsAr")
    @k74
    public String termsAr;
    @m74("merchantOrigin")
    @k74
    public String merchantOrigin;
    @m74("offerAr")
    @k74
    public String offerAr;
    @m74("merchantName")
    @k74
    public String merchantName;

    /**
     * The payload key "default" is a Java keyword, so the field carries another name.
     */
    @m74("default")
    @k74
    public Integer defaultValue;
    /**
     * Carries no annotations, unlike the payload fields above, and starts as false.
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
        // Chooses by isArabicLocale, so every non-Arabic locale gets English. Message.getMsg falls
        // back the other way, to Arabic.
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

    public List<PaymentModes> getPaymentModes() {
        return paymentModes;
    }

    /**
     * Application language based terms
     */
    public String getTerms() {
        // Same rule as getOffer. Null is returned when the text for the chosen language is absent.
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
