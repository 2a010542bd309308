/*
 * Describes a street or area name in two String forms plus a list of AddressSubType entries, each
 * mapped from the JSON key on its field. For Parcelable, writeToParcel writes streetNameAera then
 * streetNameAeraAr, and the Parcel constructor reads those two back in the same order.
 */
package com.sydevan.me.data.model.villa_building_address;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BuildingVillaAddressType implements Parcelable {

    @SerializedName("streetNameAera")
    public String streetNameAera;
    @SerializedName("streetNameAeraAr")
    public String streetNameAeraAr;
    @SerializedName("addressSubType")
    public List<AddressSubType> addressSubType;

    /**
     * The read order must mirror writeToParcel; reordering either method swaps the two strings
     * without raising any error.
     */
    public BuildingVillaAddressType(Parcel in) {
        streetNameAera = in.readString();
        streetNameAeraAr = in.readString();
    }

    /**
     * The framework looks up this field to rebuild an instance from a Parcel, and newArray returns
     * an array of nulls of the given size.
     */
    public static final Creator<BuildingVillaAddressType> CREATOR = new Creator<BuildingVillaAddressType>() {
        @Override
        public BuildingVillaAddressType createFromParcel(Parcel in) {
            return new BuildingVillaAddressType(in);
        }

        @Override
        public BuildingVillaAddressType[] newArray(int size) {
            return new BuildingVillaAddressType[size];
        }
    };

    public String getStreetNameAera() {
        return streetNameAera;
    }

    public void setStreetNameAera(String streetNameAera) {
        this.streetNameAera = streetNameAera;
    }

    public String getStreetNameAeraAr() {
        return streetNameAeraAr;
    }

    public void setStreetNameAeraAr(String streetNameAeraAr) {
        this.streetNameAeraAr = streetNameAeraAr;
    }

    public List<AddressSubType> getAddressSubType() {
        return addressSubType;
    }

    public void setAddressSubType(List<AddressSubType> addressSubType) {
        this.addressSubType = addressSubType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(streetNameAera);
        dest.writeString(streetNameAeraAr);
    }
}
