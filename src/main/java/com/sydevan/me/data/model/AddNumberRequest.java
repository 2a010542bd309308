/*
 * Is a Gson request body carrying a phone number with its country code and country under the JSON
 * keys cCode, phnNo and country.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddNumberRequest {

    @Expose
    @SerializedName("cCode")
    public String cCode;

    @Expose
    @SerializedName("country")
    public String country;

    @Expose
    @SerializedName("phnNo")
    public String phnNo;

    /**
     * Arguments run code, number, country, which is not the order the fields are declared in.
     */
    public AddNumberRequest(String cCode, String phnNo, String country) {
        this.cCode = cCode;
        this.phnNo = phnNo;
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhnNo() {
        return phnNo;
    }

    public void setPhnNo(String phnNo) {
        this.phnNo = phnNo;
    }

    public String getcCode() {
        return cCode;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }
}
