package com.pelrolia.sdk.domain.model.onboarding

import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import t.tc.mtm.slky.cegcp.inappui.jt7

/**
 * The last three properties carry no jt7 name and no default, so every caller must pass them.
 */
data class AuthResponseModel(

    @jt7("isLoyaltyMember") var isLoyaltyMember: Boolean,

    @jt7("isStoreEnabled") val isStoreEnabled: Boolean,

    @jt7("memberInfo")
    var memberDetailModel: LoyaltyMemberDetailModel?,

    var tempDataHolder: Any?,
    var redemptionThreshold: Int,
    var mediaType: String

)
