/*
 * Groups delivery promise configuration for JSON mapping and Parcelable transfer: an enabled flag,
 * Messages, a promise time, a special offers link, a store promise time switch and a buffer time.
 * writeToParcel emits six flag-prefixed entries, and createFromParcel consumes them in the same
 * sequence. The nested Messages and Message values are written and read by their own parcel code
 * inside the same stream. The whole layout therefore depends on each nested type reading exactly
 * what it wrote.
 */
package com.torlevex.api.model.config.deliveryPromiseSettings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

data class DeliveryPromiseSettings(
    @SerializedName("enabled")
    @Expose
    val enabled: Boolean? = false,

    @SerializedName("messages")
    @Expose
    val messages: Messages? = Messages(),

    @SerializedName("promiseTime")
    @Expose
    val promiseTime: Int? = 0,

    @SerializedName("specialOffersLink")
    @Expose
    val specialOffersLink: Message? = Message(),

    @SerializedName("useStorePromiseTime")
    @Expose
    val useStorePromiseTime: Boolean? = false,

    @SerializedName("bufferTime")
    @Expose
    val bufferTime: Int? = 0
) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (enabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans are stored as 1 or 0 and read back as true for any nonzero int.
            parcel.writeInt(if (enabled) 1 else 0)
        }
        if (messages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            messages.writeToParcel(parcel, flags)
        }
        if (promiseTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(promiseTime)
        }
        if (specialOffersLink == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            specialOffersLink.writeToParcel(parcel, flags)
        }
        if (useStorePromiseTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (useStorePromiseTime) 1 else 0)
        }
        if (bufferTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bufferTime)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeliveryPromiseSettings> {
        override fun createFromParcel(parcel: Parcel): DeliveryPromiseSettings {
            // The six reads map by position onto the constructor, so inserting or reordering a
            // field needs the same change in writeToParcel. For promiseTime = null only the flag 0
            // is written, and the read takes no value after it.
            return DeliveryPromiseSettings(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else Messages.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else Message.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DeliveryPromiseSettings?> {
            return arrayOfNulls(size)
        }
    }
}
