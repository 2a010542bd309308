/*
 * Holds a list of ProductDbDto items that Gson fills from the "list" JSON key. It writes the list
 * to a Parcel as a count followed by each item. CREATOR reads that same layout back to rebuild the
 * response.
 */
package com.torlevex.api.model.menu.upgrade

import android.os.Parcel
import android.os.Parcelable
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.google.gson.annotations.SerializedName

data class UpgradeUpsellResponse(
    @SerializedName("list")
    var upgradeUpsellList: List<ProductDbDto> = emptyList(),
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The size goes first so that createFromParcel knows how many items to read. Both sides
        // must keep the same order.
        out.writeInt(upgradeUpsellList.size)
        upgradeUpsellList.forEach {
            out.writeParcelable(it, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UpgradeUpsellResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(`in`: Parcel): UpgradeUpsellResponse {
            val size = `in`.readInt()
            return UpgradeUpsellResponse().apply {
                // List(size) calls readParcelable once per index, so items are consumed in the
                // order they were written, using this class's loader.
                upgradeUpsellList = List(size) {
                    @Suppress("DEPRECATION")
                    `in`.readParcelable<ProductDbDto>(UpgradeUpsellResponse::class.java.classLoader)
                } as List<ProductDbDto>
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<UpgradeUpsellResponse>(size)
    }
}
