package com.sydevan.me.data.model.checkoutApi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import t.tc.mtm.slky.cegcp.inappui.jt7

/**
 * Display text per language under the keys "En" and "Ar". Either entry may be absent, and so may
 * its title or description.
 */
@Parcelize
data class OrderDisplayMessage(
    @jt7("En") val En: DisplayMessageData?,
    @jt7("Ar") val Ar: DisplayMessageData?
): Parcelable {

    @Parcelize
    data class DisplayMessageData(
        @jt7("title") val title: String?,
        @jt7("desc") val desc: String?
    ): Parcelable
}
