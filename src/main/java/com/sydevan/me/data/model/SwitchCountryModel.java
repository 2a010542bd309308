/*
 * Gson request body holding only a country value, sent under the JSON key "country".
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SwitchCountryModel {

    @Expose
    @SerializedName("country")
    public String country;

    public SwitchCountryModel(String country) {
        this.country = country;
    }
}
