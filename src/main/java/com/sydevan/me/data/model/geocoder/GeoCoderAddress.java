package com.sydevan.me.data.model.geocoder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the reverse geocoder: the addresses found for a point and a status.
 */
public class GeoCoderAddress {

    @SerializedName("results")
    @Expose
    public List<Result> results;
    @SerializedName("status")
    @Expose
    public String status;

    public List<Result> getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }
}
