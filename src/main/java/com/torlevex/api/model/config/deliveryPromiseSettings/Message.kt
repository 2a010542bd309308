package com.torlevex.api.model.config.deliveryPromiseSettings

import android.os.Parcel
import android.os.Parcelable
import t.tc.mtm.slky.cegcp.inappui.jt7
import t.tc.mtm.slky.cegcp.inappui.pn2

data class Message(
    @jt7("Ar")
    @pn2
    val ar: String? = null,

    @jt7("En")
    @pn2
    val en: String? = null
) : Parcelable {
    /**
     * There are no presence flags here because writeString records null itself and readString
     * returns it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ar)
        parcel.writeString(en)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getTextMessage(isArabic: Boolean): String {
        // A missing text in the chosen language gives an empty string, never the other language.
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
