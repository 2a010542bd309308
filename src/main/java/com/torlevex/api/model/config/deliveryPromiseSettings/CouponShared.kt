/*
 * Pairs a message and a title, both Message values, for JSON mapping and Parcelable transfer. Each
 * present Message is written right after its presence flag by Message.writeToParcel.
 * createFromParcel hands the same parcel to Message.CREATOR, which consumes exactly those two
 * strings.
 */
package com.torlevex.api.model.config.deliveryPromiseSettings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

data class CouponShared(
    @SerializedName("message")
    @Expose
    val message: Message? = Message(),

    @SerializedName("title")
    @Expose
    val title: Message?= Message()
) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (message == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            message.writeToParcel(parcel, flags)
        }
        if (title == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            title.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponShared> {
        override fun createFromParcel(parcel: Parcel): CouponShared {
            // Reads must follow the write order, message first and then title, or each value would
            // land in the other field.
            return CouponShared(
                if (parcel.readInt() == 0) null else Message.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Message.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CouponShared?> {
            return arrayOfNulls(size)
        }
    }
}
