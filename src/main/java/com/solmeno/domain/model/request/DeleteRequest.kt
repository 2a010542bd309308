/*
 * Body for the delete call, which Gson writes with its single field under the key "brand".
 */
package com.solmeno.domain.model.request

import com.google.gson.annotations.SerializedName

data class DeleteRequest(
    @SerializedName("brand") val brand: String
)
