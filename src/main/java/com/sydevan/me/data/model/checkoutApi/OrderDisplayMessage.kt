/*
 * Parcelable Gson model holding an order display message in two language variants, keyed "En" and
 * "Ar", each with an optional title and description.
 */
package com.sydevan.me.data.model.checkoutApi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class OrderDisplayMessage(
    @SerializedName("En") val En: DisplayMessageData?,
    @SerializedName("Ar") val Ar: DisplayMessageData?
): Parcelable {

    @Parcelize
    data class DisplayMessageData(
        @SerializedName("title") val title: String?,
        @SerializedName("desc") val desc: String?
    ): Parcelable
}
