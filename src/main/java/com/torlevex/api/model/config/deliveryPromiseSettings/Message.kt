/*
 * Holds one text in Arabic and English, from the JSON keys Ar and En, and parcels both strings in
 * that order.
 */
package com.torlevex.api.model.config.deliveryPromiseSettings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

data class Message(
    @SerializedName("Ar")
    @Expose
    val ar: String? = null,

    @SerializedName("En")
    @Expose
    val en: String? = null
) : Parcelable {
    /**
     * writeString records null itself, so no presence flags are written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ar)
        parcel.writeString(en)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns ar when isArabic is true, otherwise en, and falls back to an empty string when the
     * chosen text is null, even if the other one is set.
     */
    fun getTextMessage(isArabic: Boolean): String {
        return (if (isArabic) ar else en) ?: ""
    }

    companion object CREATOR : Parcelable.Creator<Message> {
        override fun createFromParcel(parcel: Parcel): Message {
            return Message(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Message?> {
            return arrayOfNulls(size)
        }
    }
}
