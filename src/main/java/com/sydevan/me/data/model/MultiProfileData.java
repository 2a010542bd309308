package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One phone number of a user who has a profile in several countries.
 */
public class MultiProfileData {

    @Expose
    @SerializedName("countryName")
    public String countryName;

    @Expose
    @SerializedName("countryCode")
    public String countryCode;

    @Expose
    @SerializedName("phoneNumber")
    public String phoneNumber;

    @Expose
    @SerializedName("isPhoneVerified")
    public int isPhoneVerified;

    @Expose
    @SerializedName("selected")
    public int selected;

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getIsPhoneVerified() {
        return isPhoneVerified;
    }

    public int getSelected() {
        return selected;
    }

    /** The number's dialling code (the user's cCode). */
    public String getDialCode() {
        return countryCode;
    }

    /** The number's country (the user's country code, e.g. "AE"). */
    public String getCountryIso() {
        return countryName;
    }
}
