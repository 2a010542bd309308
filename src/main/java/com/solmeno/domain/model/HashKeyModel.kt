/*
 * Holds the values that HashGenerator serializes, and the JSON keys "t" and "deviceid" set their
 * order in the hash.
 */
package com.solmeno.domain.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class HashKeyModel {
    @Expose
    @SerializedName("t")
    var timeStamp: String? = null

    @Expose
    @SerializedName("deviceid")
    var deviceId: String? = null
}
