/*
 * Holds the delivery-promise texts as eleven entries, ten MessageWrapper and one CouponShared,
 * filled by Gson and passed between components as a Parcelable. Every property defaults to a new
 * empty object, so a Kotlin call that omits an argument gets an empty wrapper rather than null; an
 * explicit null still gives null, which is why the parcel code checks each one. writeToParcel and
 * createFromParcel must list the eleven values in the constructor's order, since the stream
 * carries no names.
 */
package com.torlevex.api.model.config.deliveryPromiseSettings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

/**
 * The delivery-promise texts: delivery in so many minutes, store not eligible, coupon shared,
 * delivery not on time.
 */
data class Messages(
    @SerializedName("eligibleForDeliveryIn")
    @Expose
    val eligibleForDeliveryIn: MessageWrapper? = MessageWrapper(),

    @SerializedName("locationStoreNotEligible")
    @Expose
    val locationStoreNotEligible: MessageWrapper? = MessageWrapper(),

    @SerializedName("couponShared")
    @Expose
    val couponShared: CouponShared? = CouponShared(),

    @SerializedName("onTimeDeliveryFail")
    @Expose
    val onTimeDeliveryFail: MessageWrapper? = MessageWrapper(),

    @SerializedName("storeEligible")
    @Expose
    val storeEligible: MessageWrapper? = MessageWrapper(),

    @SerializedName("storeEligibleShortMessage")
    @Expose
    val storeEligibleShortMessage: MessageWrapper? = MessageWrapper(),

    @SerializedName("storeNotEligible")
    @Expose
    val storeNotEligible: MessageWrapper? = MessageWrapper(),

    @SerializedName("orderPending")
    @Expose
    val orderPending: MessageWrapper? = MessageWrapper(),

    @SerializedName("orderConfirmed")
    @Expose
    val orderConfirmed: MessageWrapper? = MessageWrapper(),

    @SerializedName("waitWhileReviewing")
    @Expose
    val waitWhileReviewing: MessageWrapper? = MessageWrapper(),

    @SerializedName("onTimeDeliverySuccess")
    @Expose
    val onTimeDeliverySuccess: MessageWrapper? = MessageWrapper()
) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Calls the nested writeToParcel directly rather than writeParcelable, so no class name is
        // written; the reader therefore picks the type by position, using MessageWrapper.CREATOR
        // or CouponShared.CREATOR.
        if (eligibleForDeliveryIn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            eligibleForDeliveryIn.writeToParcel(parcel, flags)
        }
        if (locationStoreNotEligible == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            locationStoreNotEligible.writeToParcel(parcel, flags)
        }
        // The third slot is the only CouponShared; moving it would make the reader parse a
        // MessageWrapper from CouponShared data.
        if (couponShared == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            couponShared.writeToParcel(parcel, flags)
        }
        if (onTimeDeliveryFail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            onTimeDeliveryFail.writeToParcel(parcel, flags)
        }
        if (storeEligible == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            storeEligible.writeToParcel(parcel, flags)
        }
        if (storeEligibleShortMessage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            storeEligibleShortMessage.writeToParcel(parcel, flags)
        }
        if (storeNotEligible == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            storeNotEligible.writeToParcel(parcel, flags)
        }
        if (orderPending == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            orderPending.writeToParcel(parcel, flags)
        }
        if (orderConfirmed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            orderConfirmed.writeToParcel(parcel, flags)
        }
        if (waitWhileReviewing == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            waitWhileReviewing.writeToParcel(parcel, flags)
        }
        // After this last pair nothing more of this object is written; a new property needs a
        // matching flag and payload here and a matching read at the same position in
        // createFromParcel.
        if (onTimeDeliverySuccess == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            onTimeDeliverySuccess.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Messages> {
        override fun createFromParcel(parcel: Parcel): Messages {
            // Arguments are evaluated left to right, so each readInt is the flag of the next
            // constructor parameter. Example: if couponShared was null, the stream holds 1, data,
            // 1, data, 0, then 1 and onTimeDeliveryFail's data; the third readInt gets 0, passes
            // null, and the fourth reads onTimeDeliveryFail's flag.
            return Messages(
                if (parcel.readInt() == 0) null else MessageWrapper.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MessageWrapper.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else CouponShared.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MessageWrapper.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MessageWrapper.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MessageWrapper.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MessageWrapper.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MessageWrapper.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MessageWrapper.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MessageWrapper.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MessageWrapper.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Supplies the empty array the Parcelable API asks for when it rebuilds an array of these.
         */
        override fun newArray(size: Int): Array<Messages?> {
            return arrayOfNulls(size)
        }
    }
}
