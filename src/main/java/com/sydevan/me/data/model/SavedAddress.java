package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.geocoder.Location;

/**
 * The location the user ordered for last, kept in the preferences: how the food is got (delivery
 * type 1..5), the delivery address or the store, the point confirmed on the map and when it was
 * saved.
 */
public class SavedAddress {

    @Expose
    @SerializedName("deliveryType")
    public int deliveryType;

    @Expose
    @SerializedName("address")
    public Address address;

    @Expose
    @SerializedName("store")
    public Store store;

    @Expose
    @SerializedName("confirmedLocation")
    public Location confirmedLocation;

    @Expose
    @SerializedName("time")
    public long time;

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public Location getConfirmedLocation() {
        return confirmedLocation;
    }

    public void setConfirmedLocation(Location confirmedLocation) {
        this.confirmedLocation = confirmedLocation;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
