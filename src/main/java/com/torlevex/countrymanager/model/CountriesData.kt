/*
 * Holds one country's entry from the JSON country list, which Gson fills by the serialized names,
 * and lets the entry pass between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order. The nested geofence
 * list is flattened into an outer count, then each point's own count followed by its doubles.
 */
package com.torlevex.countrymanager.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * countryGeoFenceCoords is a list of points, and each point is a list of doubles, so a point's
 * length is not fixed at two.
 */
data class CountriesData(
    @SerializedName("country")
    val country: String?,
   @SerializedName("countryAr")
    val countryAr: String?,
    @SerializedName("defaultCCode")
    val defaultCCode: String?,
    @SerializedName("flagImage")
    val flagImage: String?,
    @SerializedName("fullCountryName")
    val fullCountryName: String?,
    @SerializedName("shortCountryName")
    val shortCountryName: String?,
    @SerializedName("countryGeoFenceCoords")
    var countryGeoFenceCoords: List<List<Double>>,
    @SerializedName("countrySwitchInterval")
    val countrySwitchInterval: Int,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(country)
        parcel.writeString(countryAr)
        parcel.writeString(defaultCCode)
        parcel.writeString(flagImage)
        parcel.writeString(fullCountryName)
        parcel.writeString(shortCountryName)
        // For [[1.0,2.0],[3.0,4.0]] this writes 2, then 2, 1.0, 2.0, then 2, 3.0, 4.0.
        parcel.writeInt(countryGeoFenceCoords.size)
        countryGeoFenceCoords.forEach { doubles ->
            parcel.writeInt(doubles.size)
            doubles.forEach { parcel.writeDouble(it) }
        }
        // This is written after the coordinates, so createFromParcel must read it last.
        parcel.writeInt(countrySwitchInterval)
    }

    /**
     * Nothing special such as a file descriptor is written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that the Android framework finds it as the Parcelable
     * creator.
     */
    companion object CREATOR : Parcelable.Creator<CountriesData> {
        override fun createFromParcel(parcel: Parcel): CountriesData {
            val country = parcel.readString()
            val countryAr = parcel.readString()
            val defaultCCode = parcel.readString()
            val flagImage = parcel.readString()
            val fullCountryName = parcel.readString()
            val shortCountryName = parcel.readString()
            // Each polygon point is stored as its size followed by its coordinates
            val coordsCount = parcel.readInt()
            // The counts read back set the list capacities. A read order that drifts from the
            // write order would misread every field after it.
            val countryGeoFenceCoords = ArrayList<List<Double>>(coordsCount)
            for (i in 0 until coordsCount) {
                val pointSize = parcel.readInt()
                val point = ArrayList<Double>(pointSize)
                for (j in 0 until pointSize) {
                    point.add(parcel.readDouble())
                }
                countryGeoFenceCoords.add(point)
            }
            val countrySwitchInterval = parcel.readInt()
            return CountriesData(
                country,
                countryAr,
                defaultCCode,
                flagImage,
                fullCountryName,
                shortCountryName,
                countryGeoFenceCoords,
                countrySwitchInterval
            )
        }

        /**
         * The framework calls this to allocate arrays when a whole array of these objects is
         * unparcelled.
         */
        override fun newArray(size: Int): Array<CountriesData?> {
            return arrayOfNulls(size)
        }
    }
}
