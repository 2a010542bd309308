/*
 * Declares the HTTP calls as Retrofit Call objects that the caller enqueues; NetworkCallback is
 * written to unwrap this BaseResponse envelope. Paths have no leading slash, so Retrofit appends
 * them to the base URL's own path, which must end with '/'. Two calls differ: downloadFile returns
 * the raw body, and refreshToken uses the app's response type.
 */
package com.pelrolia.sdk.data.remote

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest
import com.pelrolia.sdk.domain.model.member.response.member.ExtraPointsModelResponse
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.model.profile.request.LoyaltyUpdateProfileRequestModel
import com.pelrolia.sdk.domain.model.reward_offer.request.ExtraPointsModel
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse
import com.pelrolia.sdk.domain.model.member.request.LoyaltyMemberRegisterRequestModel
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel
import com.pelrolia.sdk.domain.model.onboarding.request.AuthRequestModel
import com.pelrolia.sdk.domain.model.reward_banner.RewardBannerResponse
import com.pelrolia.sdk.domain.model.reward_history.LoyaltyRewardsHistoryResponse
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.model.voucher.LoyaltyVouchersResponse
import com.pelrolia.sdk.domain.model.potential_earning.request.LoyaltyPotentialEarningRequest
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyActualEarningResponse
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardOfferResponse
import com.pelrolia.sdk.domain.model.reward_offer.Reward
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The loyalty member service, relative to the app's base URL.
 */
interface PelroliaService {
    /**
     * No parameters: the member is identified by the bearer token that ApiManager adds.
     */
    @GET("loyalty-service/v1/member")
    fun getMemberDetails(): Call<BaseResponse<LoyaltyMemberDetailModel>>

    @POST("loyalty-service/v1/member/add-number")
    fun addNumberApi(@Body requestModel: LoyaltyAddNumberRequest): Call<BaseResponse<LoyaltyMemberDetailModel>>

    @PUT("loyalty-service/v1/member")
    fun updateMemberProfile(@Body requestModel: LoyaltyUpdateProfileRequestModel): Call<BaseResponse<LoyaltyMemberDetailModel>>

    @POST("loyalty-service/v1/member/extra-points")
    fun getExtraPointsApi(@Body requestModel: ExtraPointsModel): Call<BaseResponse<ExtraPointsModelResponse>>

    /**
     * Brand and country go as query strings, and Retrofit URL-encodes the values.
     */
    @GET("loyalty-service/v1/config")
    fun getConfig(@Query("brand") brandName: String, @Query("country") countryName: String): Call<BaseResponse<LoyaltyConfigResponse>>

    /**
     * The same brand and country, plus a banner type, select which banner set comes back.
     */
    @GET("loyalty-service/v1/config/banner")
    fun getConfigBanner(
        @Query("brand") brandName: String,
        @Query("country") countryName: String,
        @Query("type") type: String
    ): Call<BaseResponse<RewardBannerResponse>>

    @POST("loyalty-service/v1/auth")
    fun authApi(@Body requestModel: AuthRequestModel): Call<BaseResponse<AuthResponseModel>>

    @POST("loyalty-service/v1/member/register")
    fun registerMember(@Body requestModel: LoyaltyMemberRegisterRequestModel): Call<BaseResponse<LoyaltyMemberDetailModel>>

    @GET("loyalty-service/v1/vouchers")
    fun getVouchers(): Call<BaseResponse<LoyaltyVouchersResponse>>

    /**
     * couponId is inserted as one encoded path segment.
     */
    @GET("loyalty-service/v1/vouchers/{couponId}")
    fun getVoucherDetails(@Path("couponId") couponId: String): Call<BaseResponse<Voucher>>

    /**
     * The page number and size go unchanged into the query.
     */
    @GET("loyalty-service/v1/rewards/history")
    fun getRewardsHistory(@Query("pageNo") pageNumber: Int, @Query("pageSize") pageSize: Int): Call<BaseResponse<LoyaltyRewardsHistoryResponse>>

    /**
     * The full URL given replaces the base URL. The body is returned unread and unparsed, so the
     * caller must consume and close it.
     */
    @GET
    fun downloadFile(@Url url: String): Call<ResponseBody>

    /**
     * Its path contains "refresh-token", which ApiManager's interceptor checks to sign it with the
     * refresh token. Its result type is the app's BaseResponse, not the loyalty envelope that
     * NetworkCallback expects.
     */
    @POST("user-service/v4/user/refresh-token")
    fun refreshToken(): Call<com.sydevan.me.data.model.BaseResponse<Void>>

    @GET("loyalty-service/v1/rewards")
    fun getRewardOffers(@Query("brand") brandName: String, @Query("country") countryName: String): Call<BaseResponse<LoyaltyRewardOfferResponse>>

    /**
     * Takes an Int id here, while redeemReward takes a nullable String.
     */
    @GET("loyalty-service/v1/rewards/{rewardId}")
    fun getRewardOfferDetails(@Path("rewardId") rewardId: Int): Call<BaseResponse<Reward>>

    /**
     * Retrofit leaves a null query parameter out of the URL, so a null storeId sends only
     * rewardId.
     */
    @POST("loyalty-service/v1/rewards/redeem")
    fun redeemReward(@Query("rewardId") rewardId: String?, @Query("storeId") storeId: String?): Call<BaseResponse<Voucher>>

    @POST("loyalty-service/v1/earning/potential")
    fun getPotentialEarning(@Body requestModel: LoyaltyPotentialEarningRequest): Call<BaseResponse<LoyaltyPotentialEarningResponse>>

    /**
     * A null orderId is left out of the query entirely.
     */
    @GET("loyalty-service/v1/earning/actual")
    fun getActualEarning(@Query("orderId") orderId: String?): Call<BaseResponse<LoyaltyActualEarningResponse>>
}
