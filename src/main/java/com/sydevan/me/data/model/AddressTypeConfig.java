/*
 * Groups address sub-types under a type string and an enable flag, parsed by Gson and passed
 * between components as a Parcelable. Each AddressSubType in the list is written and read through
 * its own Parcelable methods, so this class depends on AddressSubType's read and write order
 * staying matched.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressTypeConfig implements Parcelable {

    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("enable")
    public boolean enable;

    @Expose
    @SerializedName("subType")
    public List<AddressSubType> subType;

    /**
     * Reads type, the enable byte, then the typed list, in writeToParcel's order; a null subType
     * written by writeTypedList comes back as null rather than as an empty list.
     */
    public AddressTypeConfig(Parcel in) {
        type = in.readString();
        enable = in.readByte() != 0;
        subType = in.createTypedArrayList(AddressSubType.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeTypedList(subType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddressTypeConfig> CREATOR = new Creator<AddressTypeConfig>() {
        @Override
        public AddressTypeConfig createFromParcel(Parcel in) {
            return new AddressTypeConfig(in);
        }

        @Override
        public AddressTypeConfig[] newArray(int size) {
            return new AddressTypeConfig[size];
        }
    };

    public AddressTypeConfig() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public List<AddressSubType> getSubType() {
        return subType;
    }

    public void setSubType(List<AddressSubType> subType) {
        this.subType = subType;
    }
}
