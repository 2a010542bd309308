package com.pelrolia.sdk.domain.model.onboarding

import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.google.gson.annotations.SerializedName

/**
 * The last three properties carry no SerializedName and no default, so every caller must pass them.
 */
data class AuthResponseModel(

    @SerializedName("isLoyaltyMember") var isLoyaltyMember: Boolean,

    @SerializedName("isStoreEnabled") val isStoreEnabled: Boolean,

    @SerializedName("memberInfo")
    var memberDetailModel: LoyaltyMemberDetailModel?,

    var tempDataHolder: Any?,
    var redemptionThreshold: Int,
    var mediaType: String

)
