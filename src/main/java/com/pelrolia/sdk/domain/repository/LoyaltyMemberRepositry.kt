/*
 * Declares the member calls the loyalty SDK makes, each returning a Retrofit Call whose body is
 * wrapped in BaseResponse. Nothing is sent until the caller enqueues or executes the Call. A
 * Retrofit Call runs only once, so a retry needs a fresh Call from these methods.
 */
package com.pelrolia.sdk.domain.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest
import com.pelrolia.sdk.domain.model.member.response.member.ExtraPointsModelResponse
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.model.profile.request.LoyaltyUpdateProfileRequestModel
import com.pelrolia.sdk.domain.model.reward_offer.request.ExtraPointsModel
import retrofit2.Call

/**
 * The loyalty member's calls: details, add number, profile update, partner extra points.
 */
interface LoyaltyMemberRepositry {
    fun getMemberDetails(): Call<BaseResponse<LoyaltyMemberDetailModel>>
    fun addNumberApi(requestModel: LoyaltyAddNumberRequest): Call<BaseResponse<LoyaltyMemberDetailModel>>
    fun updateMemberProfile(requestModel: LoyaltyUpdateProfileRequestModel): Call<BaseResponse<LoyaltyMemberDetailModel>>
    /**
     * Sends the country code and phone number from the request model; either may be null.
     */
    fun getExtraPointsApi(requestModel: ExtraPointsModel): Call<BaseResponse<ExtraPointsModelResponse>>
}
