package com.sydevan.me.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import t.tc.mtm.slky.cegcp.inappui.jt7
import t.tc.mtm.slky.cegcp.inappui.pn2

/**
 * The flags are Ints, not Booleans, and each defaults to 0 when not supplied.
 */
@Parcelize
class DineInTableNo(
    @field:jt7("enabled")
    @field:pn2
    val enabled: Int = 0,

    @field:jt7("mandatory")
    @field:pn2
    val mandatory: Int = 0,

    @field:jt7("editable")
    @field:pn2
    val editable: Int = 0
) : Parcelable
