package com.pelrolia.sdk.data.remote

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest
import com.pelrolia.sdk.domain.model.member.response.member.ExtraPointsModelResponse
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.model.profile.request.LoyaltyUpdateProfileRequestModel
import com.pelrolia.sdk.domain.model.reward_offer.request.ExtraPointsModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * The loyalty member service, relative to the app's base URL.
 */
interface PelroliaService {
    @GET("loyalty-service/v1/member")
    fun getMemberDetails(): Call<BaseResponse<LoyaltyMemberDetailModel>>

    @POST("loyalty-service/v1/member/add-number")
    fun addNumberApi(@Body requestModel: LoyaltyAddNumberRequest): Call<BaseResponse<LoyaltyMemberDetailModel>>

    @PUT("loyalty-service/v1/member")
    fun updateMemberProfile(@Body requestModel: LoyaltyUpdateProfileRequestModel): Call<BaseResponse<LoyaltyMemberDetailModel>>

    @POST("loyalty-service/v1/member/extra-points")
    fun getExtraPointsApi(@Body requestModel: ExtraPointsModel): Call<BaseResponse<ExtraPointsModelResponse>>
}
