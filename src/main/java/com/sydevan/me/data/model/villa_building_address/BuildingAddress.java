/*
 * Holds the building, floor and flat parts of an address, each as a String with a paired ...Ar
 * String, plus an isVisible flag, all filled by Gson from the key on each field. It also
 * implements Parcelable: writeToParcel writes the six strings and then the flag, and the Parcel
 * constructor, reached through CREATOR, reads them back in exactly that order. Any added field
 * must be written and read at the same position in both methods.
 */
package com.sydevan.me.data.model.villa_building_address;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BuildingAddress implements Parcelable {

    @SerializedName("buildingNoOrName")
    public String buildingNoOrName;
    @SerializedName("buildingNoOrNameAr")
    public String buildingNoOrNameAr;
    @SerializedName("floorNumber")
    public String floorNumber;
    @SerializedName("floorNumberAr")
    public String floorNumberAr;
    @SerializedName("flatNumber")
    public String flatNumber;
    @SerializedName("flatNumberAr")
    public String flatNumberAr;
    /**
     * This is a primitive boolean, so a missing "isVisible" key leaves it false.
     */
    @SerializedName("isVisible")
    public boolean isVisible;

    /**
     * Reads the fields in the same sequence that writeToParcel wrote them. Swapping two readString
     * calls would, for example, put the floor number into flatNumber without any error.
     */
    public BuildingAddress(Parcel in) {
        buildingNoOrName = in.readString();
        buildingNoOrNameAr = in.readString();
        floorNumber = in.readString();
        floorNumberAr = in.readString();
        flatNumber = in.readString();
        flatNumberAr = in.readString();
        // The flag travels as one byte: writeByte stores 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        isVisible = in.readByte() != 0;
    }

    /**
     * The framework uses this static field to rebuild instances from a Parcel. newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<BuildingAddress> CREATOR = new Creator<BuildingAddress>() {
        @Override
        public BuildingAddress createFromParcel(Parcel in) {
            return new BuildingAddress(in);
        }

        @Override
        public BuildingAddress[] newArray(int size) {
            return new BuildingAddress[size];
        }
    };

    public String getBuildingNoOrName() {
        return buildingNoOrName;
    }

    public void setBuildingNoOrName(String buildingNoOrName) {
        this.buildingNoOrName = buildingNoOrName;
    }

    public String getBuildingNoOrNameAr() {
        return buildingNoOrNameAr;
    }

    public void setBuildingNoOrNameAr(String buildingNoOrNameAr) {
        this.buildingNoOrNameAr = buildingNoOrNameAr;
    }

    public String getFlatNumber() {
        return flatNumber;
    }

    public void setFlatNumber(String flatNumber) {
        this.flatNumber = flatNumber;
    }

    public String getFlatNumberAr() {
        return flatNumberAr;
    }

    public void setFlatNumberAr(String flatNumberAr) {
        this.flatNumberAr = flatNumberAr;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    public String getFloorNumberAr() {
        return floorNumberAr;
    }

    public void setFloorNumberAr(String floorNumberAr) {
        this.floorNumberAr = floorNumberAr;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buildingNoOrName);
        dest.writeString(buildingNoOrNameAr);
        dest.writeString(floorNumber);
        dest.writeString(floorNumberAr);
        dest.writeString(flatNumber);
        dest.writeString(flatNumberAr);
        dest.writeByte((byte) (isVisible ? 1 : 0));
    }
}
