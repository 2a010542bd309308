package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName

/**
 * The loyalty home content of one language: banners, FAQ and the voucher popup.
 */
data class RewardBannerLocalizedData(
    @SerializedName("rewardHome")
    val rewardHome: RewardHome?,
    @SerializedName("faq")
    val faq: LoyaltyFaqList?,
    @SerializedName("voucherPopUp")
    val voucherPopUp: VoucherPopUp?
)
