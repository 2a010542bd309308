/*
 * Implements the member repository interface by forwarding each call straight to the injected
 * loyalty service. It adds no caching, mapping or error handling, so each method returns exactly
 * what the matching service method returns.
 */
package com.pelrolia.sdk.data.repository

import com.pelrolia.sdk.data.remote.PelroliaService
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest
import com.pelrolia.sdk.domain.model.profile.request.LoyaltyUpdateProfileRequestModel
import com.pelrolia.sdk.domain.model.reward_offer.request.ExtraPointsModel
import com.pelrolia.sdk.domain.repository.LoyaltyMemberRepositry

/**
 * The member's calls through the loyalty service.
 */
class LoyaltyMemberRepositoryImpl(private val service: PelroliaService) : LoyaltyMemberRepositry {
    override fun getMemberDetails() = service.getMemberDetails()
    /**
     * Request models pass through untouched, so any checking of their fields rests with the caller
     * or the service.
     */
    override fun addNumberApi(requestModel: LoyaltyAddNumberRequest) = service.addNumberApi(requestModel)
    override fun updateMemberProfile(requestModel: LoyaltyUpdateProfileRequestModel) = service.updateMemberProfile(requestModel)
    override fun getExtraPointsApi(requestModel: ExtraPointsModel) = service.getExtraPointsApi(requestModel)
}
