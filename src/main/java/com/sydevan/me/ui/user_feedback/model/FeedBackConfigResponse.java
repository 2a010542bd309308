/*
 * Models the feedback configuration response parsed by Gson: a list of Reason entries plus
 * identifiers, timestamps, and country and brand values. Each field is mapped from the JSON key
 * named in its SerializedName annotation. Expose marks every field, which matters only when the
 * Gson instance is built to skip unmarked fields.
 */
package com.sydevan.me.ui.user_feedback.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedBackConfigResponse {

    /**
     * Null, not an empty list, when the key is absent from the response.
     */
    @SerializedName("reasons")
    @Expose
    public List<Reason> reasons = null;
    @SerializedName("_id")
    @Expose
    public String id;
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

    /**
     * Builds a debug string from every field. reasons is printed through List.toString, which
     * calls Reason.toString on each entry. Option does not override toString, so nested options
     * show up as class name and hash code.
     */
    @Override
    public String toString() {
        return "FeedBackConfigResponse{" +
                "id='" + id + '\'' +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", country='" + country + '\'' +
                ", brand='" + brand + '\'' +
                ", reasons=" + reasons +
                ", countryId=" + countryId +
                ", v=" + v +
                '}';
    }
}
