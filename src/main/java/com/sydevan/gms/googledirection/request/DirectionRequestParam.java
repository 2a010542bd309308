/*
 * Collects the options for one directions request in a mutable object that Android components can
 * pass to each other as a Parcelable. Most setters return this, so calls can be chained. setMode,
 * setOptimize, setDepartureTime and setTransitRoutingPreference return void. avoid, transitMode,
 * trafficModel and key have no setter and are assigned through their public fields. writeToParcel
 * and the Parcel constructor must list fields in the same order, because a Parcel is read back by
 * position and carries no field names.
 */
package com.sydevan.gms.googledirection.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.gms.map.LatLng;

import java.util.List;

public class DirectionRequestParam implements Parcelable {

    /**
     * Origin and destination can be given either as coordinates or as address text; nothing in
     * this class checks that either one is set.
     */
    public LatLng originLatLng;
    public LatLng destinationLatLng;
    /**
     * The address fields are not written by writeToParcel, so an instance rebuilt from a Parcel
     * has both as null.
     */
    public String originAddress;
    public String destinationAddress;
    public List<LatLng> waypoints;
    public String mode;
    public String units;
    public String avoid;
    public String transitMode;
    public String departureTime;
    public String trafficModel;
    public String transitRoutingPreference;
    public String key;
    public boolean optimize;
    public String language;
    public boolean alternatives;

    /**
     * Leaves every reference field null and both flags false, so a caller fills in only what the
     * request needs.
     */
    public DirectionRequestParam() {
    }

    public DirectionRequestParam setOriginLatLng(LatLng originLatLng) {
        this.originLatLng = originLatLng;
        return this;
    }

    public DirectionRequestParam setDestinationLatLng(LatLng destinationLatLng) {
        this.destinationLatLng = destinationLatLng;
        return this;
    }

    public DirectionRequestParam setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
        return this;
    }

    public DirectionRequestParam setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
        return this;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show up in this request.
     */
    public DirectionRequestParam setWaypoints(List<LatLng> waypoints) {
        this.waypoints = waypoints;
        return this;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public DirectionRequestParam setUnits(String units) {
        this.units = units;
        return this;
    }

    public DirectionRequestParam setAlternatives(boolean alternatives) {
        this.alternatives = alternatives;
        return this;
    }

    public void setOptimize(boolean optimize) {
        this.optimize = optimize;
    }

    public DirectionRequestParam setLanguage(String language) {
        this.language = language;
        return this;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getLanguage() {
        return language;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getUnits() {
        return units;
    }

    public LatLng getDestinationLatLng() {
        return destinationLatLng;
    }

    public String getAvoid() {
        return avoid;
    }

    public LatLng getOriginLatLng() {
        return originLatLng;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setTransitRoutingPreference(String transitRoutingPreference) {
        this.transitRoutingPreference = transitRoutingPreference;
    }

    public String getTransitRoutingPreference() {
        return transitRoutingPreference;
    }

    public String getTrafficModel() {
        return trafficModel;
    }

    public String getKey() {
        return key;
    }

    public String getMode() {
        return mode;
    }

    public String getTransitMode() {
        return transitMode;
    }

    public List<LatLng> getWaypoints() {
        return waypoints;
    }

    public boolean isOptimize() {
        return optimize;
    }

    public boolean isAlternatives() {
        return alternatives;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null LatLng is written as a null marker by writeParcelable and comes back as null from
        // readParcelable.
        dest.writeParcelable(this.originLatLng, flags);
        dest.writeParcelable(this.destinationLatLng, flags);
        dest.writeString(this.mode);
        dest.writeString(this.units);
        dest.writeString(this.avoid);
        dest.writeString(this.transitMode);
        dest.writeString(this.departureTime);
        dest.writeString(this.trafficModel);
        dest.writeString(this.transitRoutingPreference);
        dest.writeString(this.key);
        // Each flag is stored as a single byte, 1 for true and 0 for false, and read back as true
        // for any non-zero byte.
        dest.writeByte(this.optimize ? (byte) 1 : (byte) 0);
        dest.writeString(this.language);
        // A null waypoint list is written as a length of -1, which createTypedArrayList turns back
        // into null rather than an empty list.
        dest.writeTypedList(this.waypoints);
        dest.writeByte(this.alternatives ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. Reordering one side without the
     * other would shift every later field onto the wrong value.
     */
    public DirectionRequestParam(Parcel in) {
        // Passing LatLng's class loader lets the Parcel find and instantiate LatLng when
        // unmarshalling.
        this.originLatLng = in.readParcelable(LatLng.class.getClassLoader());
        this.destinationLatLng = in.readParcelable(LatLng.class.getClassLoader());
        this.mode = in.readString();
        this.units = in.readString();
        this.avoid = in.readString();
        this.transitMode = in.readString();
        this.departureTime = in.readString();
        this.trafficModel = in.readString();
        this.transitRoutingPreference = in.readString();
        this.key = in.readString();
        this.optimize = in.readByte() != 0;
        this.language = in.readString();
        // LatLng.CREATOR builds each element, and the result is a new ArrayList, not the list the
        // sender held.
        this.waypoints = in.createTypedArrayList(LatLng.CREATOR);
        this.alternatives = in.readByte() != 0;
    }

    /**
     * Android calls createFromParcel when it rebuilds this object from a Parcel, and newArray when
     * it needs a typed array of them.
     */
    public static final Parcelable.Creator<DirectionRequestParam> CREATOR = new Parcelable.Creator<DirectionRequestParam>() {
        @Override
        public DirectionRequestParam createFromParcel(Parcel source) {
            return new DirectionRequestParam(source);
        }

        @Override
        public DirectionRequestParam[] newArray(int size) {
            return new DirectionRequestParam[size];
        }
    };
}
