/*
 * Parcelable Gson model holding three integer flags read from the keys enabled, mandatory and
 * editable. Each flag defaults to 0 when it is not passed to the constructor.
 */
package com.sydevan.me.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

@Parcelize
class DineInTableNo(
    @field:SerializedName("enabled")
    @field:Expose
    val enabled: Int = 0,

    @field:SerializedName("mandatory")
    @field:Expose
    val mandatory: Int = 0,

    @field:SerializedName("editable")
    @field:Expose
    val editable: Int = 0
) : Parcelable
