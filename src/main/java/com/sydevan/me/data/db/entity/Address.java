/*
 * Holds one delivery address as Gson reads it from the JSON names given in @SerializedName,
 * carries it between Android components as a Parcelable, and builds the display text the order
 * screens show. Display strings come from joinParts, which getAddressLine1 and getFullAddress use
 * to drop blank parts and join the rest with commas. equals and hashCode rest on the same seven
 * fields: locationId, latitude, longitude, description, buildingName, flatNumber and tag. Two
 * addresses that differ only in floor, street or villa therefore count as one in sets and maps.
 * The parcel write order and the Parcel constructor's read order must stay in step.
 */
package com.sydevan.me.data.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.others.IOrderDetailItem;

import java.util.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address implements Parcelable, IOrderDetailItem {

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("flatNum")
    public String flatNumber;

    @Expose
    @SerializedName("floorNum")
    public String floorNumber;

    @Expose
    @SerializedName("bldgName")
    public String buildingName;

    @Expose
    @SerializedName("streetName")
    public String streetName;

    @Expose
    @SerializedName("villaName")
    public String villaName;

    @Expose
    @SerializedName("lat")
    public double latitude;

    @Expose
    @SerializedName("id")
    public String locationId;

    @Expose
    @SerializedName("lng")
    public double longitude;

    @Expose
    @SerializedName("moreListSize")
    public int moreListSize;

    @Expose
    @SerializedName("tag")
    public String tag;

    @Expose
    @SerializedName("addressType")
    public String addressType;

    @SerializedName("addressId")
    public String addressId;

    @SerializedName("storeId")
    public int storeId;

    @SerializedName("areaId")
    public int areaId;

    @SerializedName("cityId")
    public int cityId;

    @SerializedName("menuId")
    public int menuId;

    @SerializedName("menuTemplateId")
    public int menuTemplateId;

    @SerializedName("howToReach")
     public String howToReach;

    @SerializedName("addressSubType")
     public String addressSubType;

    /**
     * position, timestamp and landmark have no @SerializedName name but still travel through the parcel.
     */
    public int position;

    public long timestamp;

    public String landmark;

    public String country;

    public int syncStatus;

    public long createdTime;

    public int priority;

    public String notes;

    public String label;

    @SerializedName("startTime")
    @Expose
    public String startTime;

    @SerializedName("endTime")
    @Expose
    public String endTime;

    @SerializedName("compoundName")
    @Expose
    public String compoundName;

    @SerializedName("areaName")
    @Expose
    public String areaName;

    @SerializedName("cityName")
    @Expose
    public String cityName;

    /**
     * Every Address reports the same item type, 1, whatever its fields hold.
     */
    @Override
    public int getOrderItemType() {
        return 1;
    }

    /**
     * Several getter and setter pairs share one field. getId/setId and getLocationId/setLocationId
     * both use locationId, as do the FlatNum/FlatNumber, FloorNum/FloorNumber, Lat/Latitude,
     * Lng/Longitude and MenuTempId/MenuTemplateId pairs. Writing through one name changes what the
     * other returns.
     */
    public String getId() {
        return locationId;
    }

    public void setId(String id) {
        this.locationId = id;
    }

    public String getFlatNum() {
        return flatNumber;
    }

    public void setFlatNum(String flatNum) {
        this.flatNumber = flatNum;
    }

    public String getFloorNum() {
        return floorNumber;
    }

    public void setFloorNum(String floorNum) {
        this.floorNumber = floorNum;
    }

    public double getLat() {
        return latitude;
    }

    public void setLat(double lat) {
        this.latitude = lat;
    }

    public double getLng() {
        return longitude;
    }

    public void setLng(double lng) {
        this.longitude = lng;
    }

    public int getMenuTempId() {
        return menuTemplateId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTemplateId = menuTempId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCompoundName() {
        return compoundName;
    }

    public void setCompoundName(String compoundName) {
        this.compoundName = compoundName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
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

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setHowToReach(String howToReach) {
        this.howToReach = howToReach;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFlatNumber(String flatNumber) {
        this.flatNumber = flatNumber;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuTemplateId(int menuTemplateId) {
        this.menuTemplateId = menuTemplateId;
    }

    public void setMoreListSize(int moreListSize) {
        this.moreListSize = moreListSize;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setTimestamp(long timeStamp) {
        this.timestamp = timeStamp;
    }

    public String getAddressSubType() {
        return addressSubType;
    }

    public void setVillaName(String villaName) {
        this.villaName = villaName;
    }

    public String getAddressType() {
        return addressType;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof lets a subclass instance match. Coordinates are compared with ==, so 25.2 and
        // 25.2000001 differ. The string fields go through Objects.equals, where two nulls count as
        // equal.
        if (this == o) return true;
        if (!(o instanceof Address)) return false;
        Address address = (Address) o;
        return getLatitude() == address.getLatitude()
                && getLongitude() == address.getLongitude()
                && Objects.equals(getLocationId(), address.getLocationId())
                && Objects.equals(getDescription(), address.getDescription())
                && Objects.equals(getBuildingName(), address.getBuildingName())
                && Objects.equals(getFlatNumber(), address.getFlatNumber())
                && Objects.equals(getTag(), address.getTag());
    }

    public int getCityId() {
        return cityId;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getHowToReach() {
        return howToReach;
    }

    /** The order screens' address lines: flat, floor and building; the street; the description. */
    public String getAddressLine1() {
        // Floor and building follow the flat, so flat "12", floor "" and building "Palm View" give
        // "12, Palm View". All three blank gives an empty string, never null.
        return joinParts(flatNumber, floorNumber, buildingName);
    }

    public String getAddressLine() {
        return getAddressLine1();
    }

    /**
     * Returns streetName as stored, untrimmed and possibly null, unlike getAddressLine3, which
     * turns a null description into an empty string.
     */
    public String getAddressLine2() {
        return streetName;
    }

    public String getAddressLine3() {
        return description == null ? "" : description;
    }

    public String getFullAddress() {
        return joinParts(getAddressLine1(), streetName, description);
    }

    /**
     * Returns the description alone, not the joined text that getFullAddress builds.
     */
    public String getDeliveryAddress() {
        return description;
    }

    public String getAddressTag() {
        return tag;
    }

    /**
     * Skips null and whitespace-only parts, trims the rest, and puts ", " only between parts it
     * keeps. For example, joinParts(" 12 ", null, "  ", "Tower A") gives "12, Tower A". No
     * arguments, or only blank ones, give "". Spaces inside a part are kept.
     */
    public static String joinParts(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.trim().isEmpty()) continue;
            if (text.length() > 0) text.append(", ");
            text.append(part.trim());
        }
        return text.toString();
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal addresses always hash alike. The
        // fields are public and mutable: changing one while the object is in a HashSet or is a
        // HashMap key leaves it filed under its old hash.
        return Objects.hash(getLocationId(), getLatitude(), getLongitude(), getBuildingName(),
                getDescription(), getFlatNumber(), getTag());
    }

    public String getDescription() {
        return description;
    }

    public String getFlatNumber() {
        return flatNumber;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public String getLocationId() {
        return locationId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getMenuTemplateId() {
        return menuTemplateId;
    }

    public int getMoreListSize() {
        return moreListSize;
    }

    public int getPosition() {
        return position;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getTag() {
        return tag;
    }

    /**
     * 0 marks that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gson can create instances through this no-argument constructor. Every field stays null or
     * zero until JSON or the setters fill it.
     */
    public Address() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 23 values in the order the Parcel constructor reads them back. Adding, removing
        // or moving one here without the same change there shifts every later read. country,
        // syncStatus, createdTime, priority, notes, label, startTime, endTime, compoundName,
        // areaName and cityName are not written, so a parceled copy holds them as null or zero.
        dest.writeString(this.locationId);
        dest.writeString(this.description);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.flatNumber);
        dest.writeString(this.buildingName);
        dest.writeString(this.floorNumber);
        dest.writeString(this.streetName);
        dest.writeString(this.villaName);
        dest.writeString(this.tag);
        dest.writeInt(this.position);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.moreListSize);
        dest.writeString(this.addressType);
        dest.writeString(this.landmark);
        dest.writeString(this.addressId);
        dest.writeInt(this.menuId);
        dest.writeInt(this.menuTemplateId);
        dest.writeString(this.addressSubType);
        dest.writeString(this.howToReach);
        dest.writeInt(this.storeId);
        dest.writeInt(this.cityId);
        dest.writeInt(this.areaId);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getVillaName() {
        return villaName;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public Address(Parcel in) {
        // Reads in the same sequence writeToParcel writes. readString gives back null wherever
        // null was written.
        this.locationId = in.readString();
        this.description = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.flatNumber = in.readString();
        this.buildingName = in.readString();
        this.floorNumber = in.readString();
        this.streetName = in.readString();
        this.villaName = in.readString();
        this.tag = in.readString();
        this.position = in.readInt();
        this.timestamp = in.readLong();
        this.moreListSize = in.readInt();
        this.addressType = in.readString();
        this.landmark = in.readString();
        this.addressId = in.readString();
        this.menuId = in.readInt();
        this.menuTemplateId = in.readInt();
        this.addressSubType = in.readString();
        this.howToReach = in.readString();
        this.storeId = in.readInt();
        this.cityId = in.readInt();
        this.areaId = in.readInt();
    }

    /**
     * Android's parcel machinery looks up this public static final field by the name CREATOR to
     * rebuild single addresses and arrays of them.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
