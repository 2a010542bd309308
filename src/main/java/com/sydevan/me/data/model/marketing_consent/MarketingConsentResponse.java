package com.sydevan.me.data.model.marketing_consent;

import app.shared.k74;
import app.shared.m74;

/**
 * Not Parcelable, so unlike the models around it there is no parcel layout to keep in step. Every
 * field is a boxed type or a String and stays null unless set.
 */
public class MarketingConsentResponse {

    /**
     * updatedAt and createdAt are Long. Unboxing a null one into a long throws
     * NullPointerException.
     */
    @m74("updatedAt")
    @k74
    public Long updatedAt;
    @m74("socialKey")
    @k74
    public String socialKey;
    /**
     * isGuest, emailVerified and phnVerified are Integer, not Boolean. Compare them as numbers and
     * check for null before unboxing.
     */
    @m74("isGuest")
    @k74
    public Integer isGuest;
    @m74("emailVerified")
    @k74
    public Integer emailVerified;
    @m74("phnVerified")
    @k74
    public Integer phnVerified;
    @m74("profileStep")
    @k74
    public Integer profileStep;
    @m74("medium")
    @k74
    public String medium;
    @m74("country")
    @k74
    public String country;
    @m74("brand")
    @k74
    public String brand;
    @m74("language")
    @k74
    public String language;
    @m74("cCode")
    @k74
    public String cCode;
    /**
     * null unless set, which is separate from false. Writing "if (getBlockedLightning())" throws
     * NullPointerException when the value is null.
     */
    @m74("blockedLightning")
    @k74
    public Boolean blockedLightning;
    /**
     * payMethod is a nullable Integer. Check for null before using it in a switch or as an int.
     */
    @m74("payMethod")
    @k74
    public Integer payMethod;
    @m74("name")
    @k74
    public String name;
    @m74("email")
    @k74
    public String email;
    @m74("fullPhnNo")
    @k74
    public String fullPhnNo;
    @m74("phnNo")
    @k74
    public String phnNo;
    @m74("cartId")
    @k74
    public String cartId;
    @m74("newWebsiteCreate")
    @k74
    public Boolean newWebsiteCreate;
    @m74("_id")
    @k74
    public String id;
    @m74("createdAt")
    @k74
    public Long createdAt;
    /**
     * consents and the Marketing inside it may each be null. Check every step before calling
     * getConsents().getMarketing().getAccepted().
     */
    @m74("consents")
    @k74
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

    public Consents getConsents() {
        return consents;
    }

    public void setConsents(Consents consents) {
        this.consents = consents;
    }
}
