package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName

/**
 * The popup that explains vouchers: its lines, title and subtitle.
 */
data class VoucherPopUp(
    @SerializedName("descriptionList")
    val descriptionList: List<String> = emptyList(),
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null
)
