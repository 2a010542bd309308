/*
 * Holds a villa number or name in two String forms plus an isVisible flag, mapped by Gson from the
 * key on each field, and makes them Parcelable. writeToParcel writes the flag first as one byte
 * and then the two strings, and the Parcel constructor reads them in that same order.
 */
package com.sydevan.me.data.model.villa_building_address;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VillaAddress implements Parcelable {

    @SerializedName("isVisible")
    public boolean isVisible;
    @SerializedName("villaNoOrName")
    public String villaNoOrName;
    @SerializedName("villaNoOrNameAr")
    public String villaNoOrNameAr;

    public VillaAddress(Parcel in) {
        // The byte comes first here, whereas BuildingAddress puts it last. A true flag is written
        // as 1, and any nonzero byte reads back as true.
        isVisible = in.readByte() != 0;
        villaNoOrName = in.readString();
        villaNoOrNameAr = in.readString();
    }

    /**
     * The framework uses this static creator to rebuild a VillaAddress from a Parcel.
     */
    public static final Creator<VillaAddress> CREATOR = new Creator<VillaAddress>() {
        @Override
        public VillaAddress createFromParcel(Parcel in) {
            return new VillaAddress(in);
        }

        @Override
        public VillaAddress[] newArray(int size) {
            return new VillaAddress[size];
        }
    };

    public String getVillaNoOrName() {
        return villaNoOrName;
    }

    public void setVillaNoOrName(String villaNoOrName) {
        this.villaNoOrName = villaNoOrName;
    }

    public String getVillaNoOrNameAr() {
        return villaNoOrNameAr;
    }

    public void setVillaNoOrNameAr(String villaNoOrNameAr) {
        this.villaNoOrNameAr = villaNoOrNameAr;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isVisible ? 1 : 0));
        dest.writeString(villaNoOrName);
        dest.writeString(villaNoOrNameAr);
    }
}
