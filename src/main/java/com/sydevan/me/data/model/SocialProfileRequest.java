/*
 * Builds a profile request body for a social sign-in, which Gson writes under the JSON keys in the
 * annotations. The constructor sets phone, email, name and cCode; socialKey and mdeium stay null
 * until their setters are called.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocialProfileRequest {

    @Expose
    @SerializedName("phnNo")
    public String phnNo;

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("cCode")
    public String cCode;

    @Expose
    @SerializedName("socialKey")
    public String socialKey;

    /**
     * The Java field is named mdeium, but Gson writes it under the key "medium", so renaming the
     * field does not change the JSON.
     */
    @Expose
    @SerializedName("medium")
    public String mdeium;

    public SocialProfileRequest(String phnNo, String email, String name, String cCode) {
        this.phnNo = phnNo;
        this.email = email;
        this.name = name;
        this.cCode = cCode;
    }


    public String getEmail() {
        return email;
    }

    public String getMdeium() {
        return mdeium;
    }

    /**
     * Reads the same phnNo field as getPhnNo.
     */
    public String getMobile() {
        return phnNo;
    }

    public String getName() {
        return name;
    }

    public String getPhnNo() {
        return phnNo;
    }

    public String getSocialKey() {
        return socialKey;
    }

    public String getcCode() {
        return cCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMdeium(String mdeium) {
        this.mdeium = mdeium;
    }

    /**
     * Writes phnNo, so whichever of setMobile and setPhnNo runs last decides the value.
     */
    public void setMobile(String mobile) {
        this.phnNo = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhnNo(String phnNo) {
        this.phnNo = phnNo;
    }

    public void setSocialKey(String socialKey) {
        this.socialKey = socialKey;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }
}
