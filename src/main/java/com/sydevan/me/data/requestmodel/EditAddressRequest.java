package com.sydevan.me.data.requestmodel;

import android.os.Parcel;
import android.os.Parcelable;

import app.shared.k74;
import app.shared.m74;

/**
 * Address edit data that can also travel between Android components as a Parcel.
 */
public class EditAddressRequest implements Parcelable{

    @k74
    @m74("lat")
    public double latitude;

    @k74
    @m74("lng")
    public double longitude;

    @k74
    @m74("description")
    public String description;

    @k74
    @m74("flatNum")
    public String flatNumber;

    @k74
    @m74("bldgName")
    public String buildingName;


    @k74
    @m74("floorNum")
    public String floorNumber;

    @k74
    @m74("streetName")
    public String streetName;


    @k74
    @m74("villaName")
    public String villaName;


    @k74
    @m74("tag")
    public String tag;

    @k74
    @m74("addressId")
    public String addressId;

    @m74("howToReach")
    public String howToReach;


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
     * The argument order differs from the field and parcel order: addressId comes first and
     * buildingName comes before flatNumber. Callers must match arguments by position.
     */
    public EditAddressRequest(String addressId, double latitude, double longitude, String description,
                              String buildingName, String flatNumber, String tag, String howToReach,
                              String floorNumber, String streetName, String villaName) {

        this.addressId = addressId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.description = description;
        this.buildingName = buildingName;
        this.flatNumber = flatNumber;
        this.tag = tag;
        this.howToReach = howToReach;
        this.villaName = villaName;
        this.streetName = streetName;
        this.floorNumber = floorNumber;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order must equal the read order in the Parcel constructor. Adding, removing
        // or reordering one field in only one place shifts every later value into the wrong field.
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

    }


    /**
     * Reads fields back in exactly the order writeToParcel wrote them. Strings written as null
     * come back as null.
     */
    public EditAddressRequest(Parcel parcel){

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


    }
}
