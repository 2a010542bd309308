/*
 * Holds a member's point totals, read from JSON through the Gson key names and passed between
 * Android components as a Parcelable. writeToParcel writes the seven fields in declared order,
 * each preceded by a presence flag, and the Parcel constructor reads them back in that same order.
 * The two must change together, or every later field is misread. CREATOR rebuilds instances
 * through that constructor.
 */
package com.pelrolia.sdk.domain.model.member.response.member

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a default of 0, so null appears only when assigned or parsed
 * explicitly, and the flag scheme keeps it null after parceling.
 */
data class PointMetrics(

    @SerializedName("pointBalance")
    var pointBalance: Int? = 0,

    @SerializedName("totalBurnt")
    var totalBurnt: Int? = 0,

    @SerializedName("totalEarned")
    var totalEarned: Int? = 0,

    @SerializedName("totalExpired")
    var totalExpired: Int? = 0,

    @SerializedName("totalSaved")
    var totalSaved: Int? = 0,

    @SerializedName("expiringPoints")
    var expiringPoints: Int? = 0,

    @SerializedName("expiringAfter")
    var expiringAfter: Long? = 0,
) : Parcelable {
    // Each value is preceded by a flag: 0 for null, 1 when a value follows
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readLong()
    )

    /**
     * Example: pointBalance = 5 writes 1 then 5, while null writes a single 0, so a reader must
     * check the flag before reading a value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        pointBalance.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        totalBurnt.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        totalEarned.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        totalExpired.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        totalSaved.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        expiringPoints.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        // The flag is an Int but the value is a Long, matching the readLong call in the
        // constructor.
        expiringAfter.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(it)
            }
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<PointMetrics> {
        override fun createFromParcel(parcel: Parcel): PointMetrics {
            return PointMetrics(parcel)
        }

        /**
         * Returns empty slots that the caller fills.
         */
        override fun newArray(size: Int): Array<PointMetrics?> {
            return arrayOfNulls(size)
        }
    }
}
