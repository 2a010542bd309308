/*
 * Gson model whose coupons come from the JSON key list. Both the list and its Deal entries may be
 * null.
 */
package com.sydevan.me.data.model

import com.sydevan.me.data.model.promotions.Deal
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

class PersonalizationPromotionModel {
    @SerializedName("list")
    @Expose
    var coupons: MutableList<Deal?>? = null
}
