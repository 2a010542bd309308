/*
 * Gson target for one geocoder result: the address parts, the full formatted text and the result's
 * kinds. Any list absent from the JSON stays null, so callers must check before iterating.
 */
package com.sydevan.me.data.model.geocoder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One address found for a point.
 */
public class Result {

    @SerializedName("address_components")
    @Expose
    public List<AddressComponent> addressComponents;
    @SerializedName("formatted_address")
    @Expose
    public String formattedAddress;
    @SerializedName("types")
    @Expose
    public List<String> types;

    public List<AddressComponent> getAddressComponents() {
        return addressComponents;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public List<String> getTypes() {
        return types;
    }
}
