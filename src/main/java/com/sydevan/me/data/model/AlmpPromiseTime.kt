package com.sydevan.me.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

/**
 * A store's ALMP delivery promise: its minutes, unless it only repeats the default.
 */
@Parcelize
class AlmpPromiseTime(
    @field:SerializedName("usingDefault")
    @field:Expose
    val usingDefault: Boolean? = null,

    @field:SerializedName("promiseTime")
    @field:Expose
    val promiseTime: Int? = null
) : Parcelable
