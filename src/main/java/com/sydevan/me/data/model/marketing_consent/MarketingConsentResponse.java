/*
 * Receives the user record returned alongside marketing consent, mapping each JSON key onto a
 * field through Gson. It is not Parcelable, so it is only used as parsed. Every field carries
 * @Expose, so it stays visible even when Gson is built to skip unexposed fields. The consent state
 * itself is nested in consents.
 */
package com.sydevan.me.data.model.marketing_consent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarketingConsentResponse {

    /**
     * Like every numeric and boolean field here, this uses a boxed type. Gson leaves it null when
     * the key is missing instead of storing 0 or false, so callers must null-check before
     * unboxing.
     */
    @SerializedName("updatedAt")
    @Expose
    public Long updatedAt;
    @SerializedName("socialKey")
    @Expose
    public String socialKey;
    /**
     * isGuest, emailVerified and phnVerified arrive as Integer values, not Boolean. They are
     * compared as numbers, and unboxing a missing one throws NullPointerException.
     */
    @SerializedName("isGuest")
    @Expose
    public Integer isGuest;
    @SerializedName("emailVerified")
    @Expose
    public Integer emailVerified;
    @SerializedName("phnVerified")
    @Expose
    public Integer phnVerified;
    @SerializedName("profileStep")
    @Expose
    public Integer profileStep;
    @SerializedName("medium")
    @Expose
    public String medium;
    @SerializedName("country")
    @Expose
    public String country;
    @SerializedName("brand")
    @Expose
    public String brand;
    @SerializedName("language")
    @Expose
    public String language;
    /**
     * The field name keeps the key's lowercase c, which is why the accessors are getcCode and
     * setcCode.
     */
    @SerializedName("cCode")
    @Expose
    public String cCode;
    /**
     * This is a Boolean, unlike the Integer flags above. A direct if on the getter throws when the
     * key is absent.
     */
    @SerializedName("blockedLightning")
    @Expose
    public Boolean blockedLightning;
    @SerializedName("payMethod")
    @Expose
    public Integer payMethod;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("email")
    @Expose
    public String email;
    /**
     * fullPhnNo and phnNo are separate JSON keys stored independently. Nothing in this class
     * derives one from the other.
     */
    @SerializedName("fullPhnNo")
    @Expose
    public String fullPhnNo;
    @SerializedName("phnNo")
    @Expose
    public String phnNo;
    @SerializedName("cartId")
    @Expose
    public String cartId;
    @SerializedName("newWebsiteCreate")
    @Expose
    public Boolean newWebsiteCreate;
    /**
     * The JSON key is "_id". The annotation fixes the key, so renaming the Java field leaves
     * parsing intact, but changing the annotation string does not.
     */
    @SerializedName("_id")
    @Expose
    public String id;
    @SerializedName("createdAt")
    @Expose
    public Long createdAt;
    /**
     * Holds the nested Consents object. The acceptance state is reached as consents.marketing and
     * is null at either level when the JSON omits it.
     */
    @SerializedName("consents")
    @Expose
    public Consents consents;

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getSocialKey() {
        return socialKey;
    }

    public void setSocialKey(String socialKey) {
        this.socialKey = socialKey;
    }

    public Integer getIsGuest() {
        return isGuest;
    }

    public void setIsGuest(Integer isGuest) {
        this.isGuest = isGuest;
    }

    public Integer getEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(Integer emailVerified) {
        this.emailVerified = emailVerified;
    }

    public Integer getPhnVerified() {
        return phnVerified;
    }

    public void setPhnVerified(Integer phnVerified) {
        this.phnVerified = phnVerified;
    }

    public Integer getProfileStep() {
        return profileStep;
    }

    public void setProfileStep(Integer profileStep) {
        this.profileStep = profileStep;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * The accessor name follows the field cCode literally, not JavaBean capitalization.
     */
    public String getcCode() {
        return cCode;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }

    public Boolean getBlockedLightning() {
        return blockedLightning;
    }

    public void setBlockedLightning(Boolean blockedLightning) {
        this.blockedLightning = blockedLightning;
    }

    public Integer getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(Integer payMethod) {
        this.payMethod = payMethod;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullPhnNo() {
        return fullPhnNo;
    }

    public void setFullPhnNo(String fullPhnNo) {
        this.fullPhnNo = fullPhnNo;
    }

    public String getPhnNo() {
        return phnNo;
    }

    public void setPhnNo(String phnNo) {
        this.phnNo = phnNo;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public Boolean getNewWebsiteCreate() {
        return newWebsiteCreate;
    }

    public void setNewWebsiteCreate(Boolean newWebsiteCreate) {
        this.newWebsiteCreate = newWebsiteCreate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Returns null if the response carried no consents key.
     */
    public Consents getConsents() {
        return consents;
    }

    public void setConsents(Consents consents) {
        this.consents = consents;
    }
}
