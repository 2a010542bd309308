package com.pelrolia.sdk.domain.model.voucher

import com.google.gson.annotations.SerializedName
import com.pelrolia.sdk.domain.model.reward_history.Voucher

/**
 * The member's vouchers.
 */
data class LoyaltyVouchersResponse(
    @SerializedName("vouchers")
    val vouchers: List<Voucher>? = null
)
