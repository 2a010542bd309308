/*
 * Describes one selectable address sub-type: a type string, enable and visibility flags, a sort
 * sequence, images, and names in two languages. Gson fills it from JSON, the Parcel constructor
 * and writeToParcel carry it between components, and compareTo orders instances by sequence.
 * getLocalizedName chooses between name and nameAr from the app's locale setting, and isSelected
 * holds selection state that is parcelled but has no JSON annotation.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.shared.AppPreferences;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressSubType implements Parcelable, Comparable {

    /**
     * Reads fourteen values in exactly writeToParcel's order: strings for text, an int for
     * sequence, and one byte per boolean, where any non-zero byte reads as true. A new field has
     * to go in at the same position on both sides.
     */
    public AddressSubType(Parcel in) {
        type = in.readString();
        enable = in.readByte() != 0;
        visible = in.readByte() != 0;
        visibleOnHome = in.readByte() != 0;
        isDefault = in.readByte() != 0;
        sequence = in.readInt();
        image = in.readString();
        imageAlt = in.readString();
        name = in.readString();
        nameAr = in.readString();
        serviceTypeVisibilityOnHome = in.readByte() != 0;
        ServiceTypeVisibilityOnLocation = in.readByte() != 0;
        comingSoon = in.readByte() != 0;
        isSelected = in.readByte() != 0;
    }

    /**
     * Each boolean is written as byte 1 or 0, e.g. enable true and visible false write 1 then 0
     * right after the type string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeByte((byte) (visibleOnHome ? 1 : 0));
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeInt(sequence);
        dest.writeString(image);
        dest.writeString(imageAlt);
        dest.writeString(name);
        dest.writeString(nameAr);
        dest.writeByte((byte) (serviceTypeVisibilityOnHome ? 1 : 0));
        dest.writeByte((byte) (ServiceTypeVisibilityOnLocation ? 1 : 0));
        dest.writeByte((byte) (comingSoon ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddressSubType> CREATOR = new Creator<AddressSubType>() {
        @Override
        public AddressSubType createFromParcel(Parcel in) {
            return new AddressSubType(in);
        }

        @Override
        public AddressSubType[] newArray(int size) {
            return new AddressSubType[size];
        }
    };

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("enable")
    public boolean enable;

    @Expose
    @SerializedName("visible")
    public boolean visible;

    @Expose
    @SerializedName("visibleOnHome")
    public boolean visibleOnHome;

    @Expose
    @SerializedName("ServiceTypeVisibilityOnHome")
    public boolean serviceTypeVisibilityOnHome;

    /**
     * The JSON key default maps here because default is a Java keyword and cannot name a field.
     */
    @Expose
    @SerializedName("default")
    public boolean isDefault;

    @Expose
    @SerializedName("sequence")
    public int sequence;

    @Expose
    @SerializedName("image")
    public String image;

    @Expose
    @SerializedName("imageAlt")
    public String imageAlt;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("nameAr")
    public String nameAr;

    /**
     * The field name starts with a capital letter like its JSON key; both getters and both setters
     * for the on-location flag use this one field.
     */
    @Expose
    @SerializedName("ServiceTypeVisibilityOnLocation")
    public boolean ServiceTypeVisibilityOnLocation;

    @Expose
    @SerializedName("comingSoon")
    public boolean comingSoon;

    public boolean isServiceTypeVisibilityOnLocation() {
        return ServiceTypeVisibilityOnLocation;
    }

    public boolean isServiceTypeVisibilityOnHome() {
        return serviceTypeVisibilityOnHome;
    }

    public void setServiceTypeVisibilityOnLocation(boolean serviceTypeVisibilityOnLocation) {
        ServiceTypeVisibilityOnLocation = serviceTypeVisibilityOnLocation;
    }

    public void setServiceTypeVisibilityOnHome(boolean serviceTypeVisibilityOnHome) {
        this.serviceTypeVisibilityOnHome = serviceTypeVisibilityOnHome;
    }

    public AddressSubType() {
    }

    /**
     * Sets only type and enable; every other field keeps its Java default, so sequence is 0, the
     * names are null and every other flag is false.
     */
    public AddressSubType(String subLeType, boolean isEnable) {
        this.enable = isEnable;
        this.type = subLeType;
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

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisibleOnHome() {
        return serviceTypeVisibilityOnHome;
    }

    public void setVisibleOnHome(boolean visibleOnHome) {
        this.serviceTypeVisibilityOnHome = visibleOnHome;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getImage() {
        return image;
    }

    public String getImageAlt() {
        return imageAlt;
    }

    /**
     * Returns nameAr when AppPreferences reports an Arabic locale and name otherwise, with no
     * fallback, so a null nameAr gives null in Arabic even when name is set.
     */
    public String getLocalizedName() {
        if (AppPreferences.getInstance().isArabicLocale())
            return nameAr;
        else
            return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameAr() {
        return nameAr;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public boolean isVisibleOnLocation() {
        return ServiceTypeVisibilityOnLocation;
    }

    public void setVisibleOnLocation(boolean visibleOnLocation) {
        ServiceTypeVisibilityOnLocation = visibleOnLocation;
    }

    public String getName() {
        return name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageAlt(String imageAlt) {
        this.imageAlt = imageAlt;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public boolean isComingSoon() {
        return comingSoon;
    }

    public void setComingSoon(boolean comingSoon) {
        this.comingSoon = comingSoon;
    }

    public boolean isSelected = false;

    /**
     * Orders by ascending sequence through subtraction, e.g. sequence 2 against 5 gives -3, so 2
     * sorts first. Any argument that is not an AddressSubType compares as equal and returns 0.
     */
    @Override
    public int compareTo(Object o) {
        if (o instanceof AddressSubType)
            return this.sequence - ((AddressSubType) o).getSequence();
        return 0;
    }

}
