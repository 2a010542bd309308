/*
 * Wraps a single Message for JSON mapping and Parcelable transfer, writing a presence flag and
 * then the Message's own two strings.
 */
package com.torlevex.api.model.config.deliveryPromiseSettings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

data class MessageWrapper(
    @SerializedName("message")
    @Expose
    val message: Message? = Message()
) : Parcelable {
    // The nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (message == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            message.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessageWrapper> {
        override fun createFromParcel(parcel: Parcel): MessageWrapper {
            // A flag of 0 yields a null message. Otherwise Message.CREATOR reads the strings that
            // Message.writeToParcel wrote, so this layout has to stay in step with Message.
            return MessageWrapper(
                if (parcel.readInt() == 0) null else Message.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<MessageWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
