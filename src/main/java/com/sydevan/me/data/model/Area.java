/*
 * A Gson-mapped location record. It holds a string id, numeric ids for each geographic level and
 * for the store, English and Arabic names, a nested list of Store records and two ids prefixed
 * sdm. It is Parcelable, so writeToParcel and the Parcel constructor must handle the same fields
 * in the same order, and CREATOR is how Android rebuilds it. getLocalizedName chooses between the
 * two names using the locale key held in app preferences.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import app.shared.AppPreferences;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Area implements Parcelable {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("cityId")
    public int cityId;

    @Expose
    @SerializedName("districtId")
    public int districtId;

    @Expose
    @SerializedName("streetId")
    public int streetId;

    @Expose
    @SerializedName("areaId")
    public int areaId;

    @Expose
    @SerializedName("provinceId")
    public int provinceId;

    @Expose
    @SerializedName("countryId")
    public int countryId;

    @Expose
    @SerializedName("name_en")
    public String nameEn;

    @Expose
    @SerializedName("name_ar")
    public String nameAr;

    @Expose
    @SerializedName("storeId")
    public int storeId;

    /**
     * Starts as null. With writeTypedList and createTypedArrayList, a null list comes back from a
     * parcel as null, so readers must handle null as well as an empty list.
     */
    @Expose
    @SerializedName("store")
    public List<Store> store = null;

    @Expose
    @SerializedName("sdmAreaId")
    public int sdmAreaId;

    @Expose
    @SerializedName("sdmStoreId")
    public int sdmStoreId;

    public String getId() {
        return id;
    }

    public int getCityId() {
        return cityId;
    }

    public int getDistrictId() {
        return districtId;
    }

    public int getStreetId() {
        return streetId;
    }

    public int getAreaId() {
        return areaId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameAr() {
        return nameAr;
    }

    public int getStoreId() {
        return storeId;
    }

    public List<Store> getStore() {
        return store;
    }

    public int getSdmAreaId() {
        return sdmAreaId;
    }

    public int getSdmStoreId() {
        return sdmStoreId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public void setStreetId(int streetId) {
        this.streetId = streetId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setStore(List<Store> store) {
        this.store = store;
    }

    public void setSdmAreaId(int sdmAreaId) {
        this.sdmAreaId = sdmAreaId;
    }

    public void setSdmStoreId(int sdmStoreId) {
        this.sdmStoreId = sdmStoreId;
    }

    /**
     * Reads the locale key on every call, so the result follows the current preference. Only a key
     * equal to "ar" ignoring case, such as "AR", selects nameAr. A null, empty or other key, such
     * as "en", returns nameEn. The chosen name may itself be null.
     */
    public String getLocalizedName() {
        String appLocaleKey = AppPreferences.getInstance().getLocaleKey();
        if(!TextUtils.isEmpty(appLocaleKey) && appLocaleKey.equalsIgnoreCase("ar")) {
            return nameAr;
        } else {
            return nameEn;
        }
    }

    /**
     * Zero declares that no file descriptors are among the written fields.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is a string, six ints, two strings, one int, the store list, then two ints.
     * The Parcel constructor must read in exactly this order. Adding or moving a field here
     * without the same change there shifts every later read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.cityId);
        dest.writeInt(this.districtId);
        dest.writeInt(this.streetId);
        dest.writeInt(this.areaId);
        dest.writeInt(this.provinceId);
        dest.writeInt(this.countryId);
        dest.writeString(this.nameEn);
        dest.writeString(this.nameAr);
        dest.writeInt(this.storeId);
        dest.writeTypedList(this.store);
        dest.writeInt(this.sdmAreaId);
        dest.writeInt(this.sdmStoreId);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, and Store.CREATOR rebuilds each
     * nested store.
     */
    public Area(Parcel in) {
        this.id = in.readString();
        this.cityId = in.readInt();
        this.districtId = in.readInt();
        this.streetId = in.readInt();
        this.areaId = in.readInt();
        this.provinceId = in.readInt();
        this.countryId = in.readInt();
        this.nameEn = in.readString();
        this.nameAr = in.readString();
        this.storeId = in.readInt();
        this.store = in.createTypedArrayList(Store.CREATOR);
        this.sdmAreaId = in.readInt();
        this.sdmStoreId = in.readInt();
    }

    /**
     * Android looks up this static creator to rebuild single Area objects and arrays of them from
     * a parcel.
     */
    public static final Creator<Area> CREATOR = new Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel source) {
            return new Area(source);
        }

        @Override
        public Area[] newArray(int size) {
            return new Area[size];
        }
    };

}
