/*
 * Holds notification-center settings that Gson fills from the "icons", "sideBar" and "home" keys,
 * and lets them be passed between Android components as a Parcelable. The top-level class nests
 * Icons, which holds Unread and Read, each with En and Ar strings, plus SideBar and Home, each
 * with a nullable enabled flag. Each nullable nested object or Boolean is written as a presence
 * int, 0 for null and 1 otherwise, followed by its own fields. Each CREATOR reads these back in
 * exactly the same order, so any change to a writeToParcel must be matched in its
 * createFromParcel.
 */
package com.sydevan.me.data.model.notification_center

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The defaults give a freshly built instance non-null children, but a JSON null or a caller can
 * still set them to null, which is why every child is guarded when parcelled.
 */
data class NotificationCenterData(
    @SerializedName("icons")
    var icons: Icons? = Icons(),
    @SerializedName("sideBar")
    var sideBar: SideBar? = SideBar(),
    @SerializedName("home")
    var home: Home? = Home()
) : Parcelable {

    /**
     * For example, sideBar == null writes only a 0 and no SideBar fields, so the reader must skip
     * SideBar.CREATOR for that slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the var into a local lets Kotlin smart-cast it to non-null for the writeToParcel
        // call below.
        val icons = icons
        if (icons == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            icons.writeToParcel(parcel, flags)
        }
        val sideBar = sideBar
        if (sideBar == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sideBar.writeToParcel(parcel, flags)
        }
        val home = home
        if (home == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            home.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationCenterData> {
        override fun createFromParcel(parcel: Parcel): NotificationCenterData {
            // Kotlin evaluates constructor arguments left to right, so the three readInt checks
            // consume the parcel in the order icons, sideBar, home, matching writeToParcel.
            return NotificationCenterData(
                if (parcel.readInt() == 0) null else Icons.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else SideBar.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) Home.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<NotificationCenterData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Parcels its two children with the same presence-flag scheme as the outer class: unread
     * first, then read.
     */
    data class Icons(
        @SerializedName("unread")
        var unread: Unread? = Unread(),
        @SerializedName("read")
        var read: Read? = Read()
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val unread = unread
            if (unread == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                unread.writeToParcel(parcel, flags)
            }
            val read = read
            if (read == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                read.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Icons> {
            override fun createFromParcel(parcel: Parcel): Icons {
                // The second argument tests != 0 instead of == 0, which has the same meaning.
                // Reordering these arguments would read Read's data as Unread's.
                return Icons(
                    if (parcel.readInt() == 0) null else Unread.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) Read.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<Icons?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Unread(
        @SerializedName("En")
        var En: String? = null,
        @SerializedName("Ar")
        var Ar: String? = null
    ) : Parcelable {

        /**
         * writeString encodes null on its own and readString returns it as null, so no presence
         * flag is needed; En must stay before Ar on both sides.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(En)
            parcel.writeString(Ar)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Unread> {
            override fun createFromParcel(parcel: Parcel): Unread {
                return Unread(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Unread?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Same wire layout as Unread, En then Ar, so the two classes are interchangeable on the parcel
     * but not in type.
     */
    data class Read(
        @SerializedName("En")
        var En: String? = null,
        @SerializedName("Ar")
        var Ar: String? = null,
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(En)
            parcel.writeString(Ar)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Read> {
            override fun createFromParcel(parcel: Parcel): Read {
                return Read(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Read?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class SideBar(
        @SerializedName("enabled")
        var enabled: Boolean? = null
    ) : Parcelable {

        /**
         * A nullable Boolean takes two ints: null gives 0, false gives 1,0 and true gives 1,1.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val enabled = enabled
            if (enabled == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (enabled) 1 else 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SideBar> {
            override fun createFromParcel(parcel: Parcel): SideBar {
                return SideBar(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SideBar?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses the same two-int Boolean encoding as SideBar.
     */
    data class Home(
        @SerializedName("enabled")
        var enabled: Boolean? = null
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val enabled = enabled
            if (enabled == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (enabled) 1 else 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Home> {
            override fun createFromParcel(parcel: Parcel): Home {
                // Mirrors SideBar's reader: a 0 flag yields null without reading further.
                return Home(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Home?> {
                return arrayOfNulls(size)
            }
        }
    }
}
