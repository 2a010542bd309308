/*
 * Carries a location record with coordinates, building and unit details, text notes and several
 * numeric ids. Gson maps it to and from JSON through the @SerializedName keys, and Android moves
 * it between components as a Parcelable. Data comes in through Gson, the setters or the Parcel
 * constructor, and goes out through the getters, writeToParcel or Gson. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order, because a Parcel stores no field
 * names. equals and hashCode look only at the coordinates and a set of text fields, so instances
 * with different priority, label or timestamp can still be equal.
 */
package com.torlevex.api.db.entity.address;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.others.IOrderDetailItem;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Address implements Parcelable, IOrderDetailItem {


    @SerializedName("id")
    @Expose
    private String id;

    /**
     * These four public fields have no Gson annotations, so under default settings Gson keys them
     * by their Java names. All four are still written to and read from the Parcel.
     */
    public int priority;
    public String notes;
    public String label;
    public long timestamp;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("endTime")
    @Expose
    private String endTime;

    public String getVillaName() {
        return villaName;
    }

    public void setVillaName(String villaName) {
        this.villaName = villaName;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressSubType(String addressSubType) {
        this.addressSubType = addressSubType;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCompoundName(String compoundName) {
        this.compoundName = compoundName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFlatNum(String flatNum) {
        this.flatNum = flatNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public void setHowToReach(String howToReach) {
        this.howToReach = howToReach;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTempId = menuTempId;
    }

    public void setMoreListSize(int moreListSize) {
        this.moreListSize = moreListSize;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getAddressSubType() {
        return addressSubType;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getAreaId() {
        return areaId;
    }

    /**
     * Fields are declared throughout the class rather than in one block, but that does not matter
     * to Gson or the Parcel. Only the explicit order in writeToParcel and the Parcel constructor
     * matters.
     */
    @SerializedName("flatNum")
    @Expose
    private String flatNum;
    @SerializedName("lat")
    @Expose
    private double lat;

    @SerializedName("lng")
    @Expose
    private double lng;
    @SerializedName("menuId")
    private int menuId;

    /**
     * The JSON key is menuTemplateId, while the getter and setter use the shorter field name.
     */
    @SerializedName("menuTemplateId")
    private int menuTempId;
    @SerializedName("storeId")
    private int storeId;

    @SerializedName("tag")
    @Expose
    private String tag;

    @SerializedName("addressType")
    @Expose
    private String addressType;

    /**
     * The JSON key bldgName fills buildingName, which is read back through getBuildingName.
     */
    @SerializedName("bldgName")
    @Expose
    private String buildingName;

    @SerializedName("villaName")
    @Expose
    private String villaName;
    @SerializedName("addressSubType")
    private String addressSubType;

    @SerializedName("startTime")
    @Expose
    private String startTime;

    @SerializedName("addressId")
    private String addressId;

    @SerializedName("compoundName")
    @Expose
    private String compoundName;


    @SerializedName("moreListSize")
    @Expose
    private int moreListSize;



    @SerializedName("floorNum")
    @Expose
    private String floorNum;



    @SerializedName("streetName")
    @Expose
    private String streetName;

    /**
     * Gson can use this constructor, as can code that fills the object through setters. Every
     * field starts at its Java default of null, 0 or 0.0.
     */
    public Address() {}

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel, reading in exactly the write
     * order. If one read is swapped, added or dropped, every later value shifts. For example,
     * reading an int where a String was written corrupts the rest of the object.
     */
    public Address(Parcel in) {
        id = in.readString();
        description = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        flatNum = in.readString();
        buildingName = in.readString();
        tag = in.readString();
        priority = in.readInt();
        timestamp = in.readLong();
        moreListSize = in.readInt();
        addressType=in.readString();
        label=in.readString();
        addressId=in.readString();
        menuId=in.readInt();
        menuTempId=in.readInt();
        addressSubType=in.readString();
        storeId=in.readInt();
        areaId=in.readInt();
        cityId=in.readInt();
        howToReach=in.readString();
        villaName=in.readString();
        floorNum=in.readString();
        streetName=in.readString();
        startTime=in.readString();
        endTime=in.readString();
        notes=in.readString();
        compoundName=in.readString();



    }

    @SerializedName("howToReach")
    private String howToReach;


    @SerializedName("areaId")
    private int areaId;

    @SerializedName("cityId")
    private int cityId;

    public String getStreetName() {
        return streetName;
    }

    public String getCompoundName() {
        return compoundName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBuildingName() {
        return buildingName;
    }
    public String getDescription() {
        return description;
    }

    public String getNotes() {
        return notes;
    }



    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }

    public String getFlatNum() {
        return flatNum;
    }

    public String getId() {
        return id;
    }

    public int getStoreId() {
        return storeId;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getMenuTempId() {
        return menuTempId;
    }

    public String getHowToReach() {
        return howToReach;
    }

    public int getCityId() {
        return cityId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public int getPriority() { return priority;}



    public String getFloorNum() {
        return floorNum;
    }




    public String getTag() { return tag; }

    public long getTimestamp() { return timestamp; }

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public int getMoreListSize() {
        return moreListSize;
    }

    /**
     * Returns 1 for every instance, whatever its fields hold.
     */
    @Override
    public int getOrderItemType() {
        return 1;
    }

    public String getLabel() {
        return label;
    }

    /**
     * 0 tells Android the Parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 27 fields in a fixed order that the Parcel constructor mirrors, so a new field
     * must go at the same position in both. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(description);
        parcel.writeDouble(lat);
        parcel.writeDouble(lng);
        parcel.writeString(flatNum);
        parcel.writeString(buildingName);
        parcel.writeString(tag);
        parcel.writeInt(priority);
        parcel.writeLong(timestamp);
        parcel.writeInt(moreListSize);
        parcel.writeString(addressType);
        parcel.writeString(label);
        parcel.writeString(addressId);
        parcel.writeInt(menuId);
        parcel.writeInt(menuTempId);
        parcel.writeString(addressSubType);
        parcel.writeInt(storeId);
        parcel.writeInt(areaId);
        parcel.writeInt(cityId);
        parcel.writeString(howToReach);
        parcel.writeString(villaName);
        parcel.writeString(floorNum);
        parcel.writeString(streetName);
        parcel.writeString(startTime);
        parcel.writeString(endTime);
        parcel.writeString(notes);
        parcel.writeString(compoundName);
       }

    /**
     * Android calls CREATOR to rebuild single objects and arrays when unparceling.
     * createFromParcel hands the Parcel to the Parcel constructor.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    /**
     * Uses instanceof, so an instance of a subclass can equal an Address. Coordinates are compared
     * with ==, and text fields with Objects.equals, so two nulls match. Fields not compared
     * include addressId, storeId, menuId, areaId, cityId, priority, label, timestamp, addressType
     * and the start and end times, so addresses that differ only in those are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Address)) return false;
        Address address = (Address) o;
        return getLat() == address.getLat() &&
                getLng() == address.getLng() &&
                Objects.equals(getId(), address.getId()) &&
                Objects.equals(getDescription(), address.getDescription()) && Objects.equals(getStreetName(), address.getStreetName()) && Objects.equals(getFloorNum(), address.getFloorNum()) && Objects.equals(getNotes(), address.getNotes())
                &&
                Objects.equals(getBuildingName(), address.getBuildingName()) &&  Objects.equals(getFlatNum(), address.getFlatNum()) &&  Objects.equals(getVillaName(), address.getVillaName()) && Objects.equals(getCompoundName(), address.getCompoundName()) && Objects.equals(getHowToReach(), address.getHowToReach())
                && Objects.equals(getTag(), address.getTag());
    }

    /**
     * Hashes only id, the coordinates, buildingName, description, flatNum, tag and compoundName,
     * all of which equals also compares. streetName, floorNum, notes, villaName and howToReach
     * affect equality but not the hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getId(), getLat(), getLng(),  getBuildingName(),  getDescription(), getFlatNum(), getTag(), getCompoundName());
    }
}
