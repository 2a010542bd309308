/*
 * Holds one feedback configuration read from JSON by Gson: each field is filled from the key in
 * its SerializedName annotation, and the getters and setters only read and write those public
 * fields. It carries the same keys as FeedBackConfigResponse but has no toString override.
 */
package com.sydevan.me.ui.user_feedback.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * Stays null when the JSON has no reasons key, so callers must check before iterating.
     */
    @SerializedName("reasons")
    @Expose
    public List<Reason> reasons = null;
    @SerializedName("_id")
    @Expose
    public String id;
    /**
     * Boxed Long and Integer types let a missing or JSON null value stay null instead of becoming
     * 0, so unboxing them without a check throws NullPointerException.
     */
    @SerializedName("createdAt")
    @Expose
    public Long createdAt;
    @SerializedName("updatedAt")
    @Expose
    public Long updatedAt;
    @SerializedName("country")
    @Expose
    public String country;
    @SerializedName("brand")
    @Expose
    public String brand;
    @SerializedName("countryId")
    @Expose
    public Integer countryId;
    @SerializedName("__v")
    @Expose
    public Integer v;

    public String getBrand() {
        return brand;
    }

    public String getCountry() {
        return country;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public List<Reason> getReasons() {
        return reasons;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public Integer getV() {
        return v;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReasons(List<Reason> reasons) {
        this.reasons = reasons;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setV(Integer v) {
        this.v = v;
    }

}
