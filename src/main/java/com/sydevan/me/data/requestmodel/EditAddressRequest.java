/*
 * Carries the fields of an address edit as a request body. Gson maps each field to the JSON key in
 * its @SerializedName, and Parcelable lets the same object pass between Android components. The
 * twelve-argument constructor fills every field. writeToParcel and the Parcel constructor must
 * keep the same field order, because a Parcel holds values by position, not by name.
 */
package com.sydevan.me.data.requestmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditAddressRequest implements Parcelable{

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
    @SerializedName("bldgName")
    public String buildingName;


    @Expose
    @SerializedName("floorNum")
    public String floorNumber;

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
    @SerializedName("tag")
    public String tag;

    @Expose
    @SerializedName("addressId")
    public String addressId;

    @SerializedName("howToReach")
    public String howToReach;


    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel, and it hands the
     * work to the Parcel constructor below.
     */
    public static final Creator<EditAddressRequest> CREATOR = new Creator<EditAddressRequest>() {
        @Override
        public EditAddressRequest createFromParcel(Parcel in) {
            return new EditAddressRequest(in);
        }

        @Override
        public EditAddressRequest[] newArray(int size) {
            return new EditAddressRequest[size];
        }
    };

    /**
     * The parameter order differs from the field and Parcel order: addressId comes first, and
     * buildingName comes before flatNumber. Callers must follow this signature, not the field
     * list.
     */
    public EditAddressRequest(String addressId, double latitude, double longitude, String description,
                              String buildingName, String flatNumber, String tag, String howToReach,
                              String floorNumber, String streetName, String villaName, String compoundName) {

        this.addressId = addressId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.description = description;
        this.buildingName = buildingName;
        this.flatNumber = flatNumber;
        this.tag = tag;
        this.howToReach = howToReach;
        this.villaName = villaName;
        this.compoundName = compoundName;
        this.streetName = streetName;
        this.floorNumber = floorNumber;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Two doubles, then ten strings ending with compoundName; the Parcel constructor reads
        // back exactly this sequence.
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeString(description);
        parcel.writeString(flatNumber);
        parcel.writeString(buildingName);
        parcel.writeString(floorNumber);
        parcel.writeString(streetName);
        parcel.writeString(villaName);
        parcel.writeString(tag);
        parcel.writeString(addressId);
        parcel.writeString(howToReach);
        parcel.writeString(compoundName);

    }


    public EditAddressRequest(Parcel parcel){

        // Reads in the same order writeToParcel wrote. Swapping two reads would silently move one
        // string into another field, for example tag into addressId.
        this.latitude     = parcel.readDouble();
        this.longitude  = parcel.readDouble();


        this.description     = parcel.readString();
        this.flatNumber      = parcel.readString();
        this.buildingName       = parcel.readString();
        this.floorNumber       = parcel.readString();
        this.streetName        = parcel.readString();
        this.villaName      = parcel.readString();
        this.tag    = parcel.readString();
        this.addressId     = parcel.readString();
        this.howToReach   = parcel.readString();
        this.compoundName = parcel.readString();


    }
}
