/*
 * Models notification-center settings that Gson reads from JSON: En and Ar strings for the unread
 * and read icons, plus enabled flags for sideBar and home. Every nested type is Parcelable. Each
 * parent writes an int marker (0 for null, 1 otherwise) before a child, and the matching Parcel
 * constructor reads the markers back in the same order: icons, sideBar, home. Within Icons the
 * order is unread then read, and within each string holder it is En then Ar.
 */
package com.torlevex.api.model.notification_center

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * sideBar and home have no defaults, so callers must pass them. icons defaults to an Icons whose
 * unread and read are empty holders.
 */
data class NotificationCenterData(
    @SerializedName("icons")
    var icons: Icons? = Icons(),

    @SerializedName("sideBar")
    var sideBar: Enabled?,

    @SerializedName("home")
    var home: Enabled?
) : Parcelable {
    /**
     * Wraps one flag whose JSON type is not fixed, hence Any?. For such a field, Gson maps a JSON
     * boolean to Boolean and a number to Double.
     */
    data class Enabled(
        @SerializedName("enabled")
        val enabled: Any?,
    ) : Parcelable {
        /**
         * readValue restores whatever writeValue stored, so enabled keeps its runtime type. A
         * value that writeValue cannot handle makes writeToParcel throw.
         */
        constructor(parcel: Parcel) : this(parcel.readValue(Enabled::class.java.classLoader)) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(enabled)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Enabled> {
            override fun createFromParcel(parcel: Parcel): Enabled {
                return Enabled(parcel)
            }

            override fun newArray(size: Int): Array<Enabled?> {
                return arrayOfNulls(size)
            }
        }

    }
    data class Icons(
        @SerializedName("unread")
        var unread: Unread? = Unread(),

        @SerializedName("read")
        var read: Read? = Read(),

    ) : Parcelable {
        /**
         * Each readInt consumes a 0/1 marker. A 0 yields null; any other value parses the child
         * that follows. Kotlin evaluates arguments left to right, so unread's marker and data are
         * read before read's.
         */
        constructor(parcel: Parcel) : this(
            if (parcel?.readInt() == 0) null else Unread.createFromParcel(parcel),
            if (parcel?.readInt() == 0) null else Read.createFromParcel(parcel)
        ) {
        }

        /**
         * For example, with unread set and read null, the parcel holds 1, En, Ar, then 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (unread == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                unread?.writeToParcel(parcel, flags)
            }
            if (read == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                read?.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Icons> {
            override fun createFromParcel(parcel: Parcel): Icons {
                return Icons(parcel)
            }

            override fun newArray(size: Int): Array<Icons?> {
                return arrayOfNulls(size)
            }
        }

    }
    /**
     * Unread and Read have the same shape. Each holds En and Ar, and either string may be null.
     */
    data class Unread(
        @SerializedName("En")
        var En: String? = null,

        @SerializedName("Ar")
        var Ar: String? = null
    ) : Parcelable {
        /**
         * Reads En then Ar, mirroring writeToParcel. Swapping the order on only one side would
         * swap the two strings.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel?.writeString(En)
            parcel?.writeString(Ar)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Unread> {
            override fun createFromParcel(parcel: Parcel): Unread {
                return Unread(parcel)
            }

            override fun newArray(size: Int): Array<Unread?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Read(
        @SerializedName("En")
        var En: String? = null,

        @SerializedName("Ar")
        var Ar: String? = null
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel?.writeString(En)
            parcel?.writeString(Ar)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Read> {
            override fun createFromParcel(parcel: Parcel): Read {
                return Read(parcel)
            }

            override fun newArray(size: Int): Array<Read?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Three markers are interleaved with child data in the order icons, sideBar, home. Both
     * Enabled fields use the same Enabled parser.
     */
    constructor(parcel: Parcel) : this(
        if (parcel?.readInt() == 0) null else Icons.createFromParcel(parcel),
        if (parcel?.readInt() == 0) null else Enabled.createFromParcel(parcel),
        if (parcel?.readInt() == 0) null else Enabled.createFromParcel(parcel)
    ) {
    }

    /**
     * The marker order here must match the constructor above. A default instance writes 1 first,
     * because icons starts non-null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (icons == null) {
            parcel!!.writeInt(0)
        } else {
            parcel!!.writeInt(1)
            icons?.writeToParcel(parcel, flags)
        }
        if (sideBar == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sideBar?.writeToParcel(parcel, flags)
        }
        if (home == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            home?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel delegates to the Parcel constructor, so reading depends on the layout that
     * writeToParcel produces.
     */
    companion object CREATOR : Parcelable.Creator<NotificationCenterData> {
        override fun createFromParcel(parcel: Parcel): NotificationCenterData {
            return NotificationCenterData(parcel)
        }

        override fun newArray(size: Int): Array<NotificationCenterData?> {
            return arrayOfNulls(size)
        }
    }
}
