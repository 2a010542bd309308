/*
 * Holds three round-up settings mapped from JSON through Gson annotations and passes them between
 * Android components as a Parcelable. writeToParcel lays out each field as a presence flag
 * followed by its value. CREATOR.createFromParcel reads them back in the same order, so the two
 * methods must change together.
 */
package com.torlevex.api.model.config.deliveryPromiseSettings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

data class AlmpPromiseSettings(
    @SerializedName("roundUpValue")
    @Expose
    val roundUpValue: Int? = 0,

    @SerializedName("roundUpEnabled")
    @Expose
    val roundUpEnabled: Boolean? = false,

    @SerializedName("roundUpMaxLimit")
    @Expose
    val roundUpMaxLimit: Int? = 0
) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (roundUpValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(roundUpValue)
        }
        if (roundUpEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans travel as ints, and on reading any nonzero value becomes true.
            parcel.writeInt(if (roundUpEnabled) 1 else 0)
        }
        if (roundUpMaxLimit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(roundUpMaxLimit)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlmpPromiseSettings> {
        override fun createFromParcel(parcel: Parcel): AlmpPromiseSettings {
            // Arguments are read in parameter order, matching the write order. For example, null,
            // true, 5 is written as 0, 1, 1, 1, 5 and read back as null, true, 5.
            return AlmpPromiseSettings(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AlmpPromiseSettings?> {
            return arrayOfNulls(size)
        }
    }
}
