/*
 * Describes one payment method as the server lists it: integer flags, an id, a sequence value, and
 * English and Arabic terms and offer texts. Gson fills it through the @SerializedName keys, and
 * the class itself does nothing beyond storing and returning those values.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentModes {

    /**
     * The JSON key "default" is a Java keyword, so the field takes another name and the annotation
     * maps it back.
     */
    @Expose
    @SerializedName("default")
    public int defaultPayment;

    /**
     * The flags are ints rather than booleans, so the payload must send numbers here, since Gson
     * does not convert true or false into an int. A missing key leaves 0.
     */
    @Expose
    @SerializedName("active")
    public int active;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("id")
    public int id;

    /**
     * Kept as a raw int; nothing in this class orders or compares by it.
     */
    @Expose
    @SerializedName("sequence")
    public int sequence;

    @Expose
    @SerializedName("notClickable")
    public int notClickable;

    /**
     * The English and Arabic texts sit side by side with no language picker here, so callers
     * choose between the En and Ar getters themselves. A missing key leaves that text null.
     */
    @Expose
    @SerializedName("termsEn")
    public String termsEn;

    @Expose
    @SerializedName("offerEn")
    public String offerEn;

    @Expose
    @SerializedName("termsAr")
    public String termsAr;

    @Expose
    @SerializedName("offerAr")
    public String offerAr;

    /**
     * Stored as the raw string from the payload; this class does not check it against any fixed
     * set of values.
     */
    @Expose
    @SerializedName("orderCategory")
    public String orderCategory;

    public int getActive() {
        return active;
    }

    public int getDefaultPayment() {
        return defaultPayment;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNotClickable() {
        return notClickable;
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

    public int getSequence() {
        return sequence;
    }

    public String getTermsAr() {
        return termsAr;
    }

    public String getTermsEn() {
        return termsEn;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setDefaultPayment(int defaultPayment) {
        this.defaultPayment = defaultPayment;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotClickable(int notClickable) {
        this.notClickable = notClickable;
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

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setTermsAr(String termsAr) {
        this.termsAr = termsAr;
    }

    public void setTermsEn(String termsEn) {
        this.termsEn = termsEn;
    }
}
