/*
 * Holds one store record that Gson fills from JSON and that Android passes between components as a
 * Parcelable. Gson maps each annotated field by its SerializedName key. Fields without
 * annotations, such as distance, storeStatusMessage and displacement, otherwise get values only
 * from setters or direct assignment. writeToParcel and the Parcel constructor form a single
 * format: CREATOR calls the constructor, which must read each value at the position where it was
 * written, so a new parceled field has to be added at the same place in both. The localized
 * getters choose between the Ar and En variants using the locale key held by AppPreferences.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.shared.AppPreferences;
import t.tc.mtm.slky.cegcp.inappui.StringUtils2;
import app.shared.LanguageConfig;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The only declared constructor takes a Parcel, so Java supplies no no-argument constructor and
 * code cannot write new Store().
 */
public class Store implements Parcelable {

    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("storeId")
    public int storeId;
    @Expose
    @SerializedName("countryId")
    public int countryId;
    @Expose
    @SerializedName("provinceId")
    public int provinceId;
    @Expose
    @SerializedName("menuId")
    public int menuId;
    @Expose
    @SerializedName("areaId")
    public int areaId;
    @Expose
    @SerializedName("streetId")
    public int streetId;
    @Expose
    @SerializedName("districtId")
    public int districtId;
    @Expose
    @SerializedName("mapId")
    public int mapId;
    @Expose
    @SerializedName("name_en")
    public String nameEn;
    @Expose
    @SerializedName("name_ar")
    public String nameAr;
    @Expose
    @SerializedName("phone1")
    public String phone1;
    @Expose
    @SerializedName("phone2")
    public String phone2;
    @Expose
    @SerializedName("services")
    public Services services;
    @Expose
    @SerializedName("active")
    public int active;
    @Expose
    @SerializedName("location")
    public Location location;
    @Expose
    @SerializedName("address_en")
    public String addressEn;
    @Expose
    @SerializedName("address_ar")
    public String addressAr;
    @Expose
    @SerializedName("startTime")
    public String startTime;
    @Expose
    @SerializedName("endTime")
    public String endTime;
    /**
     * Booleans travel through the Parcel as one byte each, 1 for true and 0 for false, and any
     * non-zero byte reads back as true.
     */
    @Expose
    @SerializedName("isSelected")
    public boolean isSelected;
    @Expose
    @SerializedName("isOnline")
    public boolean isOnline;

    @Expose
    @SerializedName("addressType")
    public String addressType;

    @Expose
    @SerializedName("addressSubType")
    public String addressSubType;

    @Expose
    @SerializedName("active_status")
    public int active_status;

    /**
     * Has no Gson annotations, so under Gson's default naming it maps to a JSON key spelled like
     * the field. A Gson built with excludeFieldsWithoutExposeAnnotation skips it, and likewise
     * every other field here that lacks Expose.
     */
    public String deliveryInstructions;


    /**
     * Has a JSON key but no Expose, so Gson reads and writes it only when Expose filtering is off.
     * The same holds for advanceOrder and cityId.
     */
    @SerializedName("menuTempId")
    public int menuTempId;

    @SerializedName("advanceOrder")
    public AdvanceOrderService advanceOrder;

    @SerializedName("cityId")
    public int cityId;

    public Long dineInTableNo;

    public int storeStatusType;

    public int nextday;

    public String distance;

    public String storeStatusMessage;

    public float displacement;
    public boolean currentOrderModeActive;

    public int getActive() {
        return active;
    }

    public int getActive_status() {
        return active_status;
    }

    /**
     * Returns addressAr when the AppPreferences locale key equals the LanguageConfig locale,
     * ignoring case, and addressEn otherwise; for example, key "AR" against locale "ar" picks
     * addressAr. Unlike getLocalizedAddress, this compares against the configured locale rather
     * than the literal "ar". It calls equalsIgnoreCase on the key directly, so the key must not be
     * null here.
     */
    public String getAddress() {
        return AppPreferences.getInstance().getLocaleKey().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getLocale()) ?
                addressAr : addressEn;
    }

    public String getAddressAr() {
        return addressAr;
    }

    public String getAddressEn() {
        return addressEn;
    }

    public String getAddressSubType() {
        return addressSubType;
    }

    public String getAddressType() {
        return addressType;
    }

    public AdvanceOrderService getAdvanceOrder() {
        return advanceOrder;
    }

    public int getAreaId() {
        return areaId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getDeliveryInstructions() {
        return deliveryInstructions;
    }

    public Long getDineInTableNo() {
        return dineInTableNo;
    }

    public float getDisplacement() {
        return displacement;
    }

    public String getDistance() {
        return distance;
    }

    public int getDistrictId() {
        return districtId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    /**
     * When StringUtils2.isBlank reports the key blank, this falls back to addressEn. Only a key
     * equal to "ar" in any letter case picks addressAr, so "AR" matches while "ar-SA" or "en"
     * return addressEn.
     */
    public String getLocalizedAddress() {
        String lang = AppPreferences.getInstance().getLocaleKey();
        if (!StringUtils2.isBlank(lang))
            if (lang.equalsIgnoreCase("ar")) {
                return addressAr;
            }
        return addressEn;
    }

    /**
     * Uses the same selection rule as getLocalizedAddress, applied to nameAr and nameEn. The
     * chosen field is returned as it is, even if null, without falling back to the other language.
     */
    public String getLocalizedName() {
        String lang = AppPreferences.getInstance().getLocaleKey();
        if (!StringUtils2.isBlank(lang))
            if (lang.equalsIgnoreCase("ar")) {
                return nameAr;
            }
        return nameEn;
    }

    public Location getLocation() {
        return location;
    }

    public int getMapId() {
        return mapId;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getMenuTempId() {
        return menuTempId;
    }

    public String getNameAr() {
        return nameAr;
    }

    public String getNameEn() {
        return nameEn;
    }

    public int getNextday() {
        return nextday;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public Services getServices() {
        return services;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getStoreStatusMessage() {
        return storeStatusMessage;
    }

    public int getStoreStatusType() {
        return storeStatusType;
    }

    public int getStreetId() {
        return streetId;
    }

    public boolean isCurrentOrderModeActive() {
        return currentOrderModeActive;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setActive_status(int active_status) {
        this.active_status = active_status;
    }

    public void setAddressAr(String addressAr) {
        this.addressAr = addressAr;
    }

    public void setAddressEn(String addressEn) {
        this.addressEn = addressEn;
    }

    public void setAddressSubType(String addressSubType) {
        this.addressSubType = addressSubType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setAdvanceOrder(AdvanceOrderService advanceOrder) {
        this.advanceOrder = advanceOrder;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setCurrentOrderModeActive(boolean currentOrderModeActive) {
        this.currentOrderModeActive = currentOrderModeActive;
    }

    public void setDeliveryInstructions(String deliveryInstructions) {
        this.deliveryInstructions = deliveryInstructions;
    }

    public void setDineInTableNo(Long dineInTableNo) {
        this.dineInTableNo = dineInTableNo;
    }

    public void setDisplacement(float displacement) {
        this.displacement = displacement;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setMapId(int mapId) {
        this.mapId = mapId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTempId = menuTempId;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNextday(int nextday) {
        this.nextday = nextday;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setServices(Services services) {
        this.services = services;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setStoreStatusMessage(String storeStatusMessage) {
        this.storeStatusMessage = storeStatusMessage;
    }

    public void setStoreStatusType(int storeStatusType) {
        this.storeStatusType = storeStatusType;
    }

    public void setStreetId(int streetId) {
        this.streetId = streetId;
    }

    /**
     * Returns 0 because no file descriptors are written; this bit mask tells Android whether the
     * parcel carries any.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order of these writes is the Parcel format that Store(Parcel) reads back.
        // Reordering, inserting or removing a write without the same change there shifts every
        // later value into the wrong field.
        parcel.writeString(id);
        parcel.writeInt(storeId);
        parcel.writeInt(countryId);
        parcel.writeInt(provinceId);
        parcel.writeInt(menuId);
        parcel.writeInt(areaId);
        parcel.writeInt(streetId);
        parcel.writeInt(districtId);
        parcel.writeInt(mapId);
        parcel.writeString(nameEn);
        parcel.writeString(nameAr);
        parcel.writeString(phone1);
        parcel.writeString(phone2);
        // writeParcelable records the object's class name before its contents and writes a null
        // marker for a null reference, so services, location and advanceOrder may be null and come
        // back null.
        parcel.writeParcelable(services, flags);
        parcel.writeInt(active);
        parcel.writeParcelable(location, flags);
        parcel.writeString(addressEn);
        parcel.writeString(addressAr);
        parcel.writeString(startTime);
        parcel.writeString(endTime);
        parcel.writeByte((byte) (isSelected ? 1 : 0));
        parcel.writeByte((byte) (isOnline ? 1 : 0));
        parcel.writeString(addressType);
        parcel.writeString(addressSubType);
        parcel.writeString(deliveryInstructions);
        parcel.writeInt(menuTempId);
        parcel.writeParcelable(advanceOrder, flags);
        parcel.writeInt(cityId);
        parcel.writeInt(storeStatusType);
        parcel.writeString(distance);
        parcel.writeString(storeStatusMessage);
        parcel.writeFloat(displacement);
        parcel.writeByte((byte) (currentOrderModeActive ? 1 : 0));
        parcel.writeInt(nextday);
        parcel.writeInt(active_status);
        // These last five values belong to the fields declared after CREATOR. Where those fields
        // are declared does not matter; what matters is that they are written after active_status,
        // in this order.
        parcel.writeParcelable(dineInTableNoObj, flags);
        parcel.writeInt(storePrepTimeBuff);
        parcel.writeInt(eligibleForPromissTime);
        parcel.writeInt(promiseTime);
        parcel.writeParcelable(almpPromiseTime, flags);
    }

    // Reads fields in the same order as writeToParcel writes them
    public Store(Parcel in) {
        id = in.readString();
        storeId = in.readInt();
        countryId = in.readInt();
        provinceId = in.readInt();
        menuId = in.readInt();
        areaId = in.readInt();
        streetId = in.readInt();
        districtId = in.readInt();
        mapId = in.readInt();
        nameEn = in.readString();
        nameAr = in.readString();
        phone1 = in.readString();
        phone2 = in.readString();
        // Each nested object is read with its own class's loader, so the class name stored by
        // writeParcelable can be resolved when unparceling.
        services = in.readParcelable(Services.class.getClassLoader());
        active = in.readInt();
        location = in.readParcelable(Location.class.getClassLoader());
        addressEn = in.readString();
        addressAr = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        isSelected = in.readByte() != 0;
        isOnline = in.readByte() != 0;
        addressType = in.readString();
        addressSubType = in.readString();
        deliveryInstructions = in.readString();
        menuTempId = in.readInt();
        advanceOrder = in.readParcelable(AdvanceOrderService.class.getClassLoader());
        cityId = in.readInt();
        storeStatusType = in.readInt();
        distance = in.readString();
        storeStatusMessage = in.readString();
        displacement = in.readFloat();
        currentOrderModeActive = in.readByte() != 0;
        nextday = in.readInt();
        active_status = in.readInt();
        dineInTableNoObj = in.readParcelable(DineInTableNo.class.getClassLoader());
        storePrepTimeBuff = in.readInt();
        eligibleForPromissTime = in.readInt();
        promiseTime = in.readInt();
        almpPromiseTime = in.readParcelable(AlmpPromiseTime.class.getClassLoader());
    }

    /**
     * Android unparcels a Store by looking up this public static final CREATOR field;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<Store> CREATOR = new Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel in) {
            return new Store(in);
        }

        @Override
        public Store[] newArray(int size) {
            // Only allocates the array; every slot starts null until filled.
            return new Store[size];
        }
    };

    /** Whether the store asks dine-in customers for their table number, and how. */
    @SerializedName("dineInTableNoObj")
    @Expose
    public DineInTableNo dineInTableNoObj;

    /** Minutes the store adds to its preparation time; -1 turns the prep-time step off. */
    @SerializedName("storePrepTimeBuff")
    @Expose
    public int storePrepTimeBuff;

    /** 1 when the store's own delivery promise time may be shown. */
    @SerializedName("eligibleForPromissTime")
    @Expose
    public int eligibleForPromissTime;

    /** The store's delivery promise, in minutes. */
    @SerializedName("promiseTime")
    @Expose
    public int promiseTime;

    @SerializedName("almpPromiseTime")
    @Expose
    public AlmpPromiseTime almpPromiseTime;

    /**
     * Of the fields declared after CREATOR, only dineInTableNoObj and storePrepTimeBuff have
     * accessors; eligibleForPromissTime, promiseTime and almpPromiseTime are read through their
     * public fields.
     */
    public DineInTableNo getDineInTableNoObj() {
        return dineInTableNoObj;
    }

    public void setDineInTableNoObj(DineInTableNo dineInTableNoObj) {
        this.dineInTableNoObj = dineInTableNoObj;
    }

    public int getStorePrepTimeBuff() {
        return storePrepTimeBuff;
    }

    /**
     * Stores the value without a range check; -1, 0 or any positive number is kept as given.
     */
    public void setStorePrepTimeBuff(int storePrepTimeBuff) {
        this.storePrepTimeBuff = storePrepTimeBuff;
    }
}
