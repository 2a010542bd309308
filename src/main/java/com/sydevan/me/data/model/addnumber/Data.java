/*
 * Holds the user record inside AddNumberResponse's data block: identity, contact details with
 * their verification flags, sign-in medium, an OTP with its expiry value, and locale fields. Every
 * numeric field is an Integer, so a key missing from the JSON leaves null, which callers must tell
 * apart from a zero sent by the server. The fields are public and also have getters and setters,
 * so both paths read the same state.
 */
package com.sydevan.me.data.model.addnumber;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("userId")
    @Expose
    public String userId;
    /**
     * isGuest and the verified fields below are Integer flags whose values are not checked here;
     * unboxing one that is null into an int throws NullPointerException.
     */
    @SerializedName("isGuest")
    @Expose
    public Integer isGuest;
    @SerializedName("profileStep")
    @Expose
    public Integer profileStep;

    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("emailVerified")
    @Expose
    public Integer emailVerified;
    /**
     * phnNo, fullPhnNo and cCode each come straight from their own JSON key; nothing here joins
     * them or checks them against each other.
     */
    @SerializedName("phnNo")
    @Expose
    public String phnNo;
    @SerializedName("phnVerified")
    @Expose
    public Integer phnVerified;
    @SerializedName("socialKey")
    @Expose
    public String socialKey;
    @SerializedName("medium")
    @Expose
    public String medium;


    /**
     * Held as an Integer, so a code with leading zeros cannot keep them, and a value beyond the
     * int range makes Gson fail to deserialize the reply.
     */
    @SerializedName("otp")
    @Expose
    public Integer otp;
    /**
     * otpExpAt is kept as received; nothing here compares it with the current time.
     */
    @SerializedName("otpExpAt")
    @Expose
    public Integer otpExpAt;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("brand")
    @Expose
    public String brand;
    @SerializedName("country")
    @Expose
    public String country;
    @SerializedName("language")
    @Expose
    public String language;
    @SerializedName("fullPhnNo")
    @Expose
    public String fullPhnNo;
    /**
     * Gson maps this field by the cCode key, not by the getCCode and setCCode accessor names, so
     * renaming the accessors does not change the JSON mapping.
     */
    @SerializedName("cCode")
    @Expose
    public String cCode;
    /**
     * deleteUserId is a separate string from userId; both are plain copies of their JSON keys.
     */
    @SerializedName("deleteUserId")
    @Expose
    public String deleteUserId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getIsGuest() {
        return isGuest;
    }

    public void setIsGuest(Integer isGuest) {
        this.isGuest = isGuest;
    }

    public Integer getProfileStep() {
        return profileStep;
    }

    public void setProfileStep(Integer profileStep) {
        this.profileStep = profileStep;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(Integer emailVerified) {
        this.emailVerified = emailVerified;
    }

    public String getPhnNo() {
        return phnNo;
    }

    public void setPhnNo(String phnNo) {
        this.phnNo = phnNo;
    }

    public Integer getPhnVerified() {
        return phnVerified;
    }

    public void setPhnVerified(Integer phnVerified) {
        this.phnVerified = phnVerified;
    }

    public String getSocialKey() {
        return socialKey;
    }

    public void setSocialKey(String socialKey) {
        this.socialKey = socialKey;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public Integer getOtp() {
        return otp;
    }

    public void setOtp(Integer otp) {
        this.otp = otp;
    }

    public Integer getOtpExpAt() {
        return otpExpAt;
    }

    public void setOtpExpAt(Integer otpExpAt) {
        this.otpExpAt = otpExpAt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getFullPhnNo() {
        return fullPhnNo;
    }

    public void setFullPhnNo(String fullPhnNo) {
        this.fullPhnNo = fullPhnNo;
    }

    public String getCCode() {
        return cCode;
    }

    public void setCCode(String cCode) {
        this.cCode = cCode;
    }

    public String getDeleteUserId() {
        return deleteUserId;
    }

    public void setDeleteUserId(String deleteUserId) {
        this.deleteUserId = deleteUserId;
    }

}
