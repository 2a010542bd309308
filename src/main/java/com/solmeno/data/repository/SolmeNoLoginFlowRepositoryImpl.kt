/*
 * Implements the login-flow repository by passing each operation to the SolmeNoServices instance
 * given to the constructor. Callers can request a client ID, SSO info, config, authentication, OTP
 * validation, deletion, terms page data or redirection verification, and each request returns a
 * Retrofit Call wrapped in BaseResponse. The class holds no state besides the api reference, so it
 * imposes no order on these calls.
 */
package com.solmeno.data.repository

import com.solmeno.SolmeNoServices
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
import com.solmeno.domain.repository.SolmeNoLoginFlowRepository
import retrofit2.Call

/**
 * Each method returns the call from SolmeNoServices unchanged and does not execute it, so
 * callers choose when it runs and handle its result.
 */
class SolmeNoLoginFlowRepositoryImpl(private val api: SolmeNoServices) :
    SolmeNoLoginFlowRepository {

    override fun clientIdApi(): Call<BaseResponse<ClientAuthResponse>> {
        return api.getClientID()
    }

    override fun getSSOInfo(): Call<BaseResponse<SSOInfoResponse>> {
        return api.getSSOInfo()
    }

    override fun configDataApi(): Call<BaseResponse<ConfigResponse>> {
        return api.configDataApi()
    }

    /**
     * The LoginRequest goes to the service as it is, and its JSON keys come from the request's
     * SerializedName annotations.
     */
    override fun callAuthApi(loginRequest: LoginRequest): Call<BaseResponse<LoginResponse>> {
        return api.callAuthApi(loginRequest)
    }

    override fun otpValidate(otpValidationRequest: OTPValidationRequest): Call<BaseResponse<OtpResponse>> {
        return api.otpValidate(otpValidationRequest)
    }

    /**
     * The interface and service names differ here: this method calls deleteApi.
     */
    override fun amrdeleteApi(deleteRequest: DeleteRequest): Call<BaseResponse<DeleteResponse>> {
        return api.deleteApi(deleteRequest)
    }

    /**
     * A null pageUrl is passed on unchanged, and this layer does not check it.
     */
    override fun getAmrTermsAndConditionsPageUrl(pageUrl: String?): Call<BaseResponse<AmrStaticPageDataResponse>> {
        return api.getAmrTermsAndConditionsPageUrl(pageUrl)
    }

    override fun callVerifyRedirectionApi(): Call<BaseResponse<LoyaltyRedirectionModel>> {
        return api.callVerifyRedirectionApi()
    }

}
