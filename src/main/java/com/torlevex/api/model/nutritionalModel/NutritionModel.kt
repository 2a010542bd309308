/*
 * Gson-mapped pair of nullable url and type strings, keyed by matching JSON names.
 */
package com.torlevex.api.model.nutritionalModel

import com.google.gson.annotations.SerializedName

class NutritionModel(@SerializedName("url") val url: String?, @SerializedName("type") val type: String?) {
}
