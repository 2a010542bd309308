/*
 * Carries an address request as a Gson body, with each field sent under the short key in its
 * SerializedName, such as latitude as "lat". Its two constructors fill different subsets of the
 * fields. Fields a constructor skips keep Java defaults: null for strings, 0.0 for coordinates and
 * false for isPrimary.
 */
package com.sydevan.me.data.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A new delivery address: the point on the map and what the user wrote about it, with its fixed
 * type, subtype and channel.
 */
public class RegisterAddressRequest {

    /**
     * Plain doubles, so a missing coordinate is sent as 0.0, not omitted; a latitude of 25.2 goes
     * out as "lat":25.2.
     */
    @Expose
    @SerializedName("lat")
    public double latitude;
    @Expose
    @SerializedName("lng")
    public double longitude;
    @Expose
    @SerializedName("description")
    public String description;
    @Expose
    @SerializedName("flatNum")
    public String flatNumber;
    @Expose
    @SerializedName("floorNum")
    public String floorNumber;
    @Expose
    @SerializedName("bldgName")
    public String buildingName;
    /**
     * Neither constructor sets this field or landmark, so both stay null unless assigned directly.
     */
    @Expose
    @SerializedName("buildingType")
    public String buildingType;
    @Expose
    @SerializedName("streetName")
    public String streetName;
    @Expose
    @SerializedName("villaName")
    public String villaName;
    @Expose
    @SerializedName("compoundName")
    public String compoundName;
    @Expose
    @SerializedName("addressType")
    public String addressType;
    @Expose
    @SerializedName("addressSubType")
    public String addressSubType;
    @Expose
    @SerializedName("channel")
    public String channel;
    @Expose
    @SerializedName("tag")
    public String tag;
    @Expose
    @SerializedName("addressId")
    public String addressId;
    @Expose
    @SerializedName("howToReach")
    public String howToReach;
    @Expose
    @SerializedName("landmark")
    public String landmark;
    @Expose
    @SerializedName("area")
    public String area;
    @Expose
    @SerializedName("zone")
    public String zone;
    /**
     * Only the second constructor sets this; the first leaves it false.
     */
    @Expose
    @SerializedName("isPrimary")
    public boolean isPrimary;

    /**
     * Takes buildingName before flatNumber, while the second constructor takes flatNumber first.
     * All of these parameters are Strings, so swapped arguments still compile. It leaves
     * howToReach, area, zone and compoundName null.
     */
    public RegisterAddressRequest(double latitude, double longitude, String description, String buildingName,
                                  String flatNumber, String tag, String addressType, String addressSubType,
                                  String channel, String addressId, String floorNumber, String streetName, String villaName) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.description = description;
        this.buildingName = buildingName;
        this.flatNumber = flatNumber;
        this.tag = tag;
        this.addressType = addressType;
        this.addressSubType = addressSubType;
        this.channel = channel;
        this.addressId = addressId;
        this.floorNumber = floorNumber;
        this.streetName = streetName;
        this.villaName = villaName;
    }

    /**
     * Unlike the first constructor, it sets no description, addressId or villaName, so those stay
     * null. It adds the directions, area, zone, compound and primary flag.
     */
    public RegisterAddressRequest(double latitude, double longitude, String flatNumber, String buildingName,
                                  String floorNumber, String streetName, String addressType, String addressSubType,
                                  String channel, String tag, String howToReach, String area, String zone,
                                  String compoundName, boolean isPrimary) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.flatNumber = flatNumber;
        this.buildingName = buildingName;
        this.floorNumber = floorNumber;
        this.streetName = streetName;
        this.addressType = addressType;
        this.addressSubType = addressSubType;
        this.channel = channel;
        this.tag = tag;
        this.howToReach = howToReach;
        this.area = area;
        this.zone = zone;
        this.compoundName = compoundName;
        this.isPrimary = isPrimary;
    }
}
