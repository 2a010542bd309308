/*
 * Moves one FAQ answer or points step between Android components as a Parcel: writeToParcel writes
 * text, title and icon as strings in that order, and CREATOR reads three strings back in the same
 * order into the constructor.
 */
package com.pelrolia.sdk.domain.model.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An answer of the loyalty FAQ, or a step of how points work (its title, text and icon).
 */
data class Answer(
    @SerializedName(value = "text")
    val text: String?,
    @SerializedName(value = "title")
    val title: String? = null,
    @SerializedName(value = "icon")
    val icon: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(title)
        parcel.writeString(icon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Answer> {
        override fun createFromParcel(parcel: Parcel): Answer {
            // Arguments map by position, so this read order must stay text, title, icon to match
            // writeToParcel; a null written as a string reads back as null.
            return Answer(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Answer?> {
            return arrayOfNulls(size)
        }
    }
}
