/*
 * Holds the fields of a pickup deep link, mapped to JSON keys through Gson annotations and carried
 * between Android components as a Parcelable. The two field constructors differ only in whether
 * they set subMenuId. writeToParcel writes all eight fields in a fixed order, and the Parcel
 * constructor reads them back in that same order, so the two must always change together.
 * subMenuId has no JSON annotation, so it gets a value only from the first constructor,
 * setSubMenuId or a parcel.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeepLinkPickupData implements Parcelable {
    
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("countryId")
    @Expose
    public String countryId;
    @SerializedName("storeId")
    @Expose
    public String storeId;
    @SerializedName("autoApplyCoupon")
    @Expose
    public String autoApplyCoupon;
    @SerializedName("extraDetails")
    @Expose
    public String extraDetails;
    /**
     * Carries no JSON annotation. Every constructor shown assigns it, so the true default is
     * overwritten whichever one runs.
     */
    public boolean isStoreId = true;
    /**
     * Not mapped to any JSON key. The seven-argument constructor leaves it null.
     */
    public String subMenuId;
    @SerializedName("UXType")
    @Expose
    public String uxType;
    
    public DeepLinkPickupData(String type, String countryId, String storeId, String autoApplyCoupon, String extraDetails, boolean isStoreId, String subMenuId, String uxType) {
        this.type = type;
        this.countryId = countryId;
        this.storeId = storeId;
        this.autoApplyCoupon = autoApplyCoupon;
        this.extraDetails = extraDetails;
        this.isStoreId = isStoreId;
        this.subMenuId = subMenuId;
        this.uxType = uxType;
    }
    
    /**
     * Same as the eight-argument constructor except that subMenuId stays null.
     */
    public DeepLinkPickupData(String type, String countryId, String storeId, String autoApplyCoupon, String extraDetails, boolean isStoreId, String uxType) {
        this.type = type;
        this.countryId = countryId;
        this.storeId = storeId;
        this.autoApplyCoupon = autoApplyCoupon;
        this.extraDetails = extraDetails;
        this.isStoreId = isStoreId;
        this.uxType = uxType;
    }
    
    /**
     * Reads the fields in exactly the order writeToParcel writes them (type, countryId, storeId,
     * autoApplyCoupon, extraDetails, isStoreId, subMenuId, uxType). Reordering either side would
     * shift every later value into the wrong field.
     */
    public DeepLinkPickupData(Parcel parcel) {
        type = parcel.readString();
        countryId = parcel.readString();
        storeId = parcel.readString();
        autoApplyCoupon = parcel.readString();
        extraDetails = parcel.readString();
        // Any nonzero byte counts as true. writeToParcel only ever writes 1 or 0.
        isStoreId = parcel.readByte() != 0;
        subMenuId = parcel.readString();
        uxType = parcel.readString();
    }
    
    public String getAutoApplyCoupon() {
        return autoApplyCoupon;
    }
    
    public String getCountryId() {
        return countryId;
    }
    
    public String getExtraDetails() {
        return extraDetails;
    }
    
    public String getStoreId() {
        return storeId;
    }
    
    public String getSubMenuId() {
        return subMenuId;
    }
    
    public String getType() {
        return type;
    }
    
    public String getUxType() {
        return uxType;
    }
    
    public boolean isStoreId() {
        return isStoreId;
    }
    
    public void setAutoApplyCoupon(String autoApplyCoupon) {
        this.autoApplyCoupon = autoApplyCoupon;
    }
    
    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }
    
    public void setExtraDetails(String extraDetails) {
        this.extraDetails = extraDetails;
    }
    
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
    
    /**
     * This overload takes a boolean and sets the isStoreId flag, not the storeId string.
     * setStoreId("12") and setStoreId(true) therefore change different fields.
     */
    public void setStoreId(boolean storeId) {
        isStoreId = storeId;
    }
    
    public void setSubMenuId(String subMenuId) {
        this.subMenuId = subMenuId;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public void setUxType(String uxType) {
        this.uxType = uxType;
    }
    
    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no special objects such as file descriptors.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(countryId);
        dest.writeString(storeId);
        dest.writeString(autoApplyCoupon);
        dest.writeString(extraDetails);
        // The boolean is stored as one byte, 1 for true and 0 for false, because it is read back
        // with readByte.
        dest.writeByte((byte) (isStoreId ? 1 : 0));
        dest.writeString(subMenuId);
        dest.writeString(uxType);
    }
    
    /**
     * Android finds this static field by the name CREATOR to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<DeepLinkPickupData> CREATOR = new Creator<DeepLinkPickupData>() {
        @Override
        public DeepLinkPickupData createFromParcel(Parcel in) {
            return new DeepLinkPickupData(in);
        }
        
        @Override
        public DeepLinkPickupData[] newArray(int size) {
            return new DeepLinkPickupData[size];
        }
    };
}
