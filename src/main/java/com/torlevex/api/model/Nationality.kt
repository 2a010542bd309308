package com.torlevex.api.model

import com.google.gson.annotations.SerializedName

/**
 * A nationality the profile can be given: its code and display name.
 */
data class Nationality(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("name")
    val name: String? = null
)
