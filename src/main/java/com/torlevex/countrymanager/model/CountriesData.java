/*
 * Holds one country's settings record, filled by Gson through its SerializedName keys and passed
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * agree on one field order: six strings, then the geofence lists as an outer count followed by
 * each inner list's count and doubles, then the switch interval as the last int. equals and
 * hashCode cover all eight fields, so two records that differ only in coordinates are unequal.
 * Several getters expose the same field under different names.
 */
package com.torlevex.countrymanager.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class CountriesData implements Parcelable {
    @SerializedName(value = "country")
    public final String country;
    @SerializedName(value = "countryAr")
    public final String countryAr;
    @SerializedName(value = "defaultCCode")
    public final String defaultCCode;
    @SerializedName(value = "flagImage")
    public final String flagImage;
    @SerializedName(value = "fullCountryName")
    public final String fullCountryName;
    @SerializedName(value = "shortCountryName")
    public final String shortCountryName;
    /**
     * This is the only non-final field and the only one the constructor rejects when null.
     * hashCode and writeToParcel call methods on it directly.
     */
    @SerializedName(value = "countryGeoFenceCoords")
    public List<? extends List<Double>> countryGeoFenceCoords;
    @SerializedName(value = "countrySwitchInterval")
    public final int countrySwitchInterval;

    public static final Parcelable.Creator<CountriesData> CREATOR = new Parcelable.Creator<CountriesData>() {
        @Override
        public CountriesData createFromParcel(Parcel parcel) {
            // Throws if handed a null parcel, before anything is read.
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String country = parcel.readString();
            String countryAr = parcel.readString();
            String defaultCCode = parcel.readString();
            String flagImage = parcel.readString();
            String fullCountryName = parcel.readString();
            String shortCountryName = parcel.readString();
            // The outer count comes first. For example, two coordinate lists of two values each
            // arrive as 2, then 2 and two doubles, then 2 and two doubles.
            int readInt = parcel.readInt();
            // The rebuilt lists are fresh mutable ArrayLists, whatever list type was written.
            ArrayList arrayList = new ArrayList(readInt);
            int i = 0;
            while (i != readInt) {
                int readInt2 = parcel.readInt();
                ArrayList arrayList2 = new ArrayList(readInt2);
                int i2 = 0;
                while (i2 != readInt2) {
                    arrayList2.add(Double.valueOf(parcel.readDouble()));
                    i2++;
                }
                arrayList.add(arrayList2);
                i++;
            }
            // The interval is read only after both loops, matching its position as the last value
            // written. Moving either side shifts every later value.
            return new CountriesData(country, countryAr, defaultCCode, flagImage, fullCountryName, shortCountryName, arrayList, parcel.readInt());
        }

        @Override
        public CountriesData[] newArray(int size) {
            return new CountriesData[size];
        }
    };

    public CountriesData(String country, String countryAr, String defaultCCode, String flagImage, String fullCountryName, String shortCountryName, List<? extends List<Double>> countryGeoFenceCoords, int countrySwitchInterval) {
        // The six strings may be null. equals, hashCode and toString all tolerate null strings.
        Intrinsics.checkNotNullParameter(countryGeoFenceCoords, "countryGeoFenceCoords");
        this.country = country;
        this.countryAr = countryAr;
        this.defaultCCode = defaultCCode;
        this.flagImage = flagImage;
        this.fullCountryName = fullCountryName;
        this.shortCountryName = shortCountryName;
        this.countryGeoFenceCoords = countryGeoFenceCoords;
        this.countrySwitchInterval = countrySwitchInterval;
    }

    public final String getCountry() {
        return this.country;
    }

    /** The country's code as the settings keep it (e.g. "UAE"). */
    public final String getCountryCode() {
        return country;
    }

    /**
     * Same value as getCountry and getCountryCode.
     */
    public final String getCode() {
        return country;
    }

    public final String getCountryAr() {
        return this.countryAr;
    }

    public final int getCountrySwitchInterval() {
        return this.countrySwitchInterval;
    }

    public final String getDefaultCCode() {
        return this.defaultCCode;
    }

    public final String getFullCountryName() {
        return this.fullCountryName;
    }

    public final String getShortCountryName() {
        return this.shortCountryName;
    }

    /** The short name as the country lists compare it (CountriesAdapter). */
    public final String getShortName() {
        return shortCountryName;
    }

    /** The name a country list shows. */
    public final String getCountryName() {
        return fullCountryName;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CountriesData)) {
            return false;
        }
        CountriesData countriesData = (CountriesData) obj;
        // Intrinsics.areEqual is null-safe, so two null strings compare equal.
        if (!Intrinsics.areEqual(this.country, countriesData.country)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.countryAr, countriesData.countryAr)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.defaultCCode, countriesData.defaultCCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.flagImage, countriesData.flagImage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fullCountryName, countriesData.fullCountryName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shortCountryName, countriesData.shortCountryName)) {
            return false;
        }
        // List equality is element by element, so nested lists holding the same doubles in the
        // same order are equal whatever list classes hold them.
        if (!Intrinsics.areEqual(this.countryGeoFenceCoords, countriesData.countryGeoFenceCoords)) {
            return false;
        }
        return this.countrySwitchInterval == countriesData.countrySwitchInterval;
    }

    public int hashCode() {
        String str = this.country;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.countryAr;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.defaultCCode;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.flagImage;
        int hashCode4 = (hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.fullCountryName;
        int hashCode5 = (hashCode4 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.shortCountryName;
        // Null strings add 0 at their step. For example, all strings null, an empty coordinate
        // list and interval 0 give ((0 * 31 + 1) * 31) + 0 = 31, since an empty list hashes to 1.
        return ((((hashCode5 + (str6 != null ? str6.hashCode() : 0)) * 31) + this.countryGeoFenceCoords.hashCode()) * 31) + Integer.hashCode(this.countrySwitchInterval);
    }

    public String toString() {
        return "CountriesData(country=" + this.country + ", countryAr=" + this.countryAr + ", defaultCCode=" + this.defaultCCode + ", flagImage=" + this.flagImage + ", fullCountryName=" + this.fullCountryName + ", shortCountryName=" + this.shortCountryName + ", countryGeoFenceCoords=" + this.countryGeoFenceCoords + ", countrySwitchInterval=" + this.countrySwitchInterval + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is ignored. Only the field values are written.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.country);
        parcel.writeString(this.countryAr);
        parcel.writeString(this.defaultCCode);
        parcel.writeString(this.flagImage);
        parcel.writeString(this.fullCountryName);
        parcel.writeString(this.shortCountryName);
        List<? extends List<Double>> arrayList = this.countryGeoFenceCoords;
        // Each list's size goes out before its elements, which lets createFromParcel know how many
        // doubles to read per inner list.
        parcel.writeInt(arrayList.size());
        Iterator<? extends List<Double>> it = arrayList.iterator();
        while (it.hasNext()) {
            List<Double> next = it.next();
            parcel.writeInt(next.size());
            Iterator<Double> it2 = next.iterator();
            while (it2.hasNext()) {
                parcel.writeDouble(it2.next().doubleValue());
            }
        }
        parcel.writeInt(this.countrySwitchInterval);
    }
}
