/*
 * Represents a pickup city or area together with its stores, parsed by Gson and passed between
 * Android components as a Parcelable. The stores list travels inside the parcel as a typed list,
 * so it is rebuilt through Store.CREATOR. getLocalizedName reads the app's saved locale key to
 * choose between the Arabic and English names. writeToParcel and the Parcel constructor share one
 * field order.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import app.shared.AppPreferences;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PickupLocation implements Parcelable {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("cityId")
    public int cityId;

    @Expose
    @SerializedName("name_en")
    public String nameEn;

    @Expose
    @SerializedName("name_ar")
    public String nameAr;

    @Expose
    @SerializedName("cityName")
    public String cityName;

    @Expose
    @SerializedName("cityNameAr")
    public String cityNameAr;

    @Expose
    @SerializedName("sdmCityId")
    public String sdmCityId;

    @Expose
    @SerializedName("countryId")
    public String countryId;

    /**
     * Starts null, so a payload without "store" leaves it null rather than empty.
     */
    @Expose
    @SerializedName("store")
    public List<Store> stores = null;

    /**
     * The no-arg constructor lets Gson run field initialisers and lets code build an instance
     * before filling it with the setters.
     */
    public PickupLocation() {

    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityNameAr() {
        return cityNameAr;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns nameAr only when the locale key equals "ar" ignoring case, so "AR" also selects it.
     * Any other key, such as "en", and an empty or null key both return nameEn. There is no
     * cross-fallback, so an Arabic locale with a null nameAr returns null.
     */
    public String getLocalizedName() {
        String selectedLocale = AppPreferences.getInstance().getLocaleKey();
        // TextUtils.isEmpty treats both null and "" as empty, so a missing locale key skips to the
        // final return instead of throwing.
        if (!TextUtils.isEmpty(selectedLocale)) {
            if (selectedLocale.equalsIgnoreCase("ar")) {
                return this.nameAr;
            } else {
                return this.nameEn;
            }
        }
        return nameEn;
    }

    public String getNameAr() {
        return nameAr;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getSdmCityId() {
        return sdmCityId;
    }

    public List<Store> getStores() {
        return stores;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityNameAr(String cityNameAr) {
        this.cityNameAr = cityNameAr;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setSdmCityId(String sdmCityId) {
        this.sdmCityId = sdmCityId;
    }

    public void setStores(List<Store> stores) {
        this.stores = stores;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(cityId);
        dest.writeString(nameEn);
        dest.writeString(nameAr);
        dest.writeString(cityName);
        dest.writeString(cityNameAr);
        dest.writeString(sdmCityId);
        dest.writeString(countryId);
        // writeTypedList writes -1 for a null list, and createTypedArrayList returns null on
        // reading it, so a null stores comes back null while an empty list comes back empty.
        dest.writeTypedList(stores);
    }

    /**
     * Must read in the same order writeToParcel writes. Reading cityId before id, for example,
     * would take the string's length slot as the int and misplace every later field.
     */
    public PickupLocation(Parcel in) {
        id = in.readString();
        cityId = in.readInt();
        nameEn = in.readString();
        nameAr = in.readString();
        cityName = in.readString();
        cityNameAr = in.readString();
        sdmCityId = in.readString();
        countryId = in.readString();
        stores = in.createTypedArrayList(Store.CREATOR);
    }

    public static final Creator<PickupLocation> CREATOR = new Creator<PickupLocation>() {
        @Override
        public PickupLocation createFromParcel(Parcel in) {
            return new PickupLocation(in);
        }

        @Override
        public PickupLocation[] newArray(int size) {
            return new PickupLocation[size];
        }
    };
}
