/*
 * Declares the partner-login service calls as unexecuted Retrofit Calls, each wrapping its answer
 * in BaseResponse. Nothing runs until a caller enqueues or executes the Call, and a Call runs only
 * once, so each use needs a fresh call to these methods. The use cases take a Call from here,
 * enqueue it and post the outcome to LiveData.
 */
package com.solmeno.domain.repository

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

interface SolmeNoLoginFlowRepository {
    fun clientIdApi(): Call<BaseResponse<ClientAuthResponse>>

    fun getSSOInfo(): Call<BaseResponse<SSOInfoResponse>>

    fun configDataApi(): Call<BaseResponse<ConfigResponse>>

    fun callAuthApi(loginRequest: LoginRequest): Call<BaseResponse<LoginResponse>>

    fun otpValidate(otpValidationRequest: OTPValidationRequest): Call<BaseResponse<OtpResponse>>

    fun amrdeleteApi(deleteRequest: DeleteRequest): Call<BaseResponse<DeleteResponse>>

    /**
     * pageUrl is passed on as given; AmrTermsAndConditionUseCase hands it a category name.
     */
    fun getAmrTermsAndConditionsPageUrl(pageUrl: String?): Call<BaseResponse<AmrStaticPageDataResponse>>

    fun callVerifyRedirectionApi(): Call<BaseResponse<LoyaltyRedirectionModel>>
}
