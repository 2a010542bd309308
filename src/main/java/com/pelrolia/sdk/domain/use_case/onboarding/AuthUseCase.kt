/*
 * Sends the auth and registration requests and reports each answer through a fresh holder, with
 * failures also going to the holder the caller passed. Both calls can store a member id in the
 * loyalty settings. After a successful registration, or an auth answer for an existing member,
 * later screens read the user as a loyalty member. The auth call posts only successful bodies,
 * while registration posts every result, success or failure.
 */
package com.pelrolia.sdk.domain.use_case.onboarding

import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.common.base_response.Result
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.data.remote.NetworkCallback
import com.pelrolia.sdk.data.repository.LoyaltyOnBoardingRepositoryImpl
import com.pelrolia.sdk.domain.model.member.request.LoyaltyMemberRegisterRequestModel
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel
import com.pelrolia.sdk.domain.model.onboarding.request.AuthRequestModel
import com.sydevan.me.data.model.Event
import t.tc.mtm.slky.cegcp.inappui.MutableData

/**
 * Signs the user in to the loyalty programme and enrols them; a member's id is kept in the loyalty
 * settings (which makes them a loyalty user). Failures go to the caller's holder.
 */
class AuthUseCase(private val repo: LoyaltyOnBoardingRepositoryImpl) {

    fun callAuthApi(
        requestModel: AuthRequestModel,
        failureLiveData: MutableData<Event<PelroliaFailureResponse>>
    ): MutableData<AuthResponseModel> {
        val data = MutableData<AuthResponseModel>()
        repo.authApi(requestModel).enqueue(object : NetworkCallback<AuthResponseModel>() {
            override fun onResponse(result: Result<AuthResponseModel>) {
                if (result.isSuccessful && result.data != null) {
                    // The id is saved only when the user is already a member and the answer
                    // carries a member id; a non-member's auth answer is still posted but saves
                    // nothing.
                    if (result.data.isLoyaltyMember) result.data.memberDetailModel?.id?.let {
                        LoyaltyPrefManager.Instance.loyaltyPrefManager.saveLoyaltyUserId(it)
                    }
                    data.postValue(result.data)
                } else failureLiveData.value = Event(result.pelroliaFailureResponse)
            }
        })
        return data
    }

    fun registerMember(
        requestModel: LoyaltyMemberRegisterRequestModel,
        failureLiveData: MutableData<Event<PelroliaFailureResponse>>
    ): MutableData<Result<LoyaltyMemberDetailModel>> {
        val data = MutableData<Result<LoyaltyMemberDetailModel>>()
        repo.registerMember(requestModel).enqueue(object : NetworkCallback<LoyaltyMemberDetailModel>() {
            override fun onResponse(result: Result<LoyaltyMemberDetailModel>) {
                if (result.isSuccessful) {
                    result.data?.id?.let { LoyaltyPrefManager.Instance.loyaltyPrefManager.saveLoyaltyUserId(it) }
                } else failureLiveData.value = Event(result.pelroliaFailureResponse)
                // Posted on both paths, so an observer of this holder also sees failed results and
                // must check isSuccessful itself.
                data.postValue(result)
            }
        })
        return data
    }
}
