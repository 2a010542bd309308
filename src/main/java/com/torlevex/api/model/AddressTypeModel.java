/*
 * Serialised by Gson under the keys named below. All four fields are set by the single
 * constructor. Only the subtype has a getter.
 */
package com.torlevex.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The service, address subtype and point the menu is asked for.
 */
public class AddressTypeModel {

    @SerializedName("addressType")
    @Expose
    public String addressType;

    @SerializedName("addressSubType")
    @Expose
    public String addressSubType;

    /**
     * Primitive doubles, so a missing coordinate reads back as 0.0, not null.
     */
    @SerializedName("lat")
    @Expose
    public double lat;

    @SerializedName("lng")
    @Expose
    public double lng;

    public AddressTypeModel(String addressType, String addressSubType, double lat, double lng) {
        this.addressType = addressType;
        this.addressSubType = addressSubType;
        this.lat = lat;
        this.lng = lng;
    }

    public String getAddressSubType() {
        return addressSubType;
    }
}
