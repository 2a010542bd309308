/*
 * Declares the Retrofit calls of the partner user service: client and SSO lookup, config, login,
 * OTP verification, account deletion, static-page lookup, the redirection check and the token
 * refresh. Each call returns a Call wrapping BaseResponse, so the caller executes or enqueues it
 * and then reads statusCode and data from the envelope.
 */
package com.solmeno

import com.solmeno.common.base_response.BaseResponse
import com.solmeno.domain.model.request.DeleteRequest
import com.solmeno.domain.model.request.LoginRequest
import com.solmeno.domain.model.request.OTPValidationRequest
import com.solmeno.domain.model.response.AmrStaticPageDataResponse
import com.solmeno.domain.model.response.ClientAuthResponse
import com.solmeno.domain.model.response.ConfigResponse
import com.solmeno.domain.model.response.DeleteResponse
import com.solmeno.domain.model.response.LoginResponse
import com.solmeno.domain.model.response.LoyaltyRedirectionModel
import com.solmeno.domain.model.response.OtpResponse
import com.solmeno.domain.model.response.SSOInfoResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The partner-login service. Paths are relative to the partner base URL
 * (SolmeNoPrefManager.getBaseUrl()).
 */
interface SolmeNoServices {
    @GET("user-service/v1/client/auth")
    fun getClientID(): Call<BaseResponse<ClientAuthResponse>>

    @GET("user-service/v1/user/sso-info")
    fun getSSOInfo(): Call<BaseResponse<SSOInfoResponse>>

    @GET("user-service/v1/config")
    fun configDataApi(): Call<BaseResponse<ConfigResponse>>

    @POST("user-service/v1/user/login")
    fun callAuthApi(@Body loginRequest: LoginRequest): Call<BaseResponse<LoginResponse>>

    @POST("user-service/v1/user/verifyOtp")
    fun otpValidate(@Body otpValidationRequest: OTPValidationRequest): Call<BaseResponse<OtpResponse>>

    @POST("user-service/v1/user/delete")
    fun deleteApi(@Body deleteRequest: DeleteRequest): Call<BaseResponse<DeleteResponse>>

    /**
     * When pageUrl is null, Retrofit leaves the query parameter out of the URL.
     */
    @GET("user-service/v1/static-page")
    fun getAmrTermsAndConditionsPageUrl(@Query("pageUrl") pageUrl: String?): Call<BaseResponse<AmrStaticPageDataResponse>>

    @GET("user-service/v1/user/verify-redirection")
    fun callVerifyRedirectionApi(): Call<BaseResponse<LoyaltyRedirectionModel>>

    /**
     * Sends no body. AMRApiManager's interceptor puts the refresh token instead of the access
     * token on this path, and the Void data means only the envelope's status matters.
     */
    @POST("user-service/v1/user/refresh-token")
    fun refreshToken(): Call<BaseResponse<Void>>
}
