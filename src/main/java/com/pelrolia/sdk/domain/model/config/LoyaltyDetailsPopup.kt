/*
 * Carries the texts of the loyalty details popup plus an optional nested LoyaltyDetailsInfo,
 * filled by Gson and passed along as a Parcelable. The nested block is written inline behind a
 * presence flag, and the five strings follow in the order cta, desc, note, title, subTitle.
 */
package com.pelrolia.sdk.domain.model.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LoyaltyDetailsPopup(
    @SerializedName(value = "details")
    val details: LoyaltyDetailsInfo?,

    @SerializedName(value = "cta")
    val cta: String?,

    @SerializedName(value = "desc")
    val desc: String?,

    @SerializedName(value = "note")
    val note: String?,

    @SerializedName(value = "title")
    val title: String?,

    @SerializedName(value = "subTitle")
    val subTitle: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Presence flag, then the details themselves
        val details = this.details
        if (details == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested fields go straight into this parcel rather than as a separate Parcelable,
            // so reading must call LoyaltyDetailsInfo's CREATOR directly at this same position.
            details.writeToParcel(dest, flags)
        }
        dest.writeString(cta)
        dest.writeString(desc)
        dest.writeString(note)
        dest.writeString(title)
        dest.writeString(subTitle)
    }

    companion object CREATOR : Parcelable.Creator<LoyaltyDetailsPopup> {
        override fun createFromParcel(parcel: Parcel): LoyaltyDetailsPopup {
            // Kotlin evaluates these arguments left to right, which matches the write order: the
            // flag and details first, then cta, desc, note, title and subTitle. A flag of 0 skips
            // the nested read entirely.
            return LoyaltyDetailsPopup(
                if (parcel.readInt() == 0) null else LoyaltyDetailsInfo.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LoyaltyDetailsPopup?> {
            return arrayOfNulls(size)
        }
    }
}
