/*
 * Holds the media references of the welcome popup, which Gson fills with the JSON key lottie
 * mapped to lottieKey, and passes them between Android components as a Parcelable. All four fields
 * are nullable strings, so the parcel carries no presence flags, only the strings in one fixed
 * order.
 */
package com.pelrolia.sdk.domain.model.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WelcomePopUpData(
    @SerializedName(value = "backgroundImage")
    val backgroundImage: String?,
    @SerializedName(value = "lottie")
    val lottieKey: String?,
    @SerializedName(value = "popupImage")
    val popupImage: String?,
    @SerializedName(value = "mediaType")
    val mediaType:String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Order here is backgroundImage, lottieKey, popupImage, mediaType; createFromParcel reads
        // by position, so reordering either side swaps values.
        dest.writeString(backgroundImage)
        dest.writeString(lottieKey)
        dest.writeString(popupImage)
        dest.writeString(mediaType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WelcomePopUpData> {
        override fun createFromParcel(parcel: Parcel): WelcomePopUpData {
            // Arguments are evaluated left to right, so each readString lands in the parameter at
            // the same position it was written from.
            return WelcomePopUpData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WelcomePopUpData?> {
            return arrayOfNulls(size)
        }
    }
}
