/*
 * Both methods hand their request model unchanged to the service method of the same name and
 * return its result; the class holds no state beyond the service reference.
 */
package com.pelrolia.sdk.data.repository

import com.pelrolia.sdk.data.remote.PelroliaService
import com.pelrolia.sdk.domain.model.member.request.LoyaltyMemberRegisterRequestModel
import com.pelrolia.sdk.domain.model.onboarding.request.AuthRequestModel

/**
 * The loyalty sign-in and enrolment calls through the loyalty service.
 */
class LoyaltyOnBoardingRepositoryImpl(private val service: PelroliaService) {
    fun authApi(requestModel: AuthRequestModel) = service.authApi(requestModel)

    fun registerMember(requestModel: LoyaltyMemberRegisterRequestModel) = service.registerMember(requestModel)
}
