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
import t.tc.mtm.slky.cegcp.inappui.ApiCall

/**
 * Each method returns the call from SolmeNoServices unchanged and does not execute it, so
 * callers choose when it runs and handle its result.
 */
class SolmeNoLoginFlowRepositoryImpl(private val api: SolmeNoServices) :
    SolmeNoLoginFlowRepository {

    override fun clientIdApi(): ApiCall<BaseResponse<ClientAuthResponse>> {
        return api.getClientID()
    }

    override fun getSSOInfo(): ApiCall<BaseResponse<SSOInfoResponse>> {
        return api.getSSOInfo()
    }

    override fun configDataApi(): ApiCall<BaseResponse<ConfigResponse>> {
        return api.configDataApi()
    }

    override fun callAuthApi(loginRequest: LoginRequest): ApiCall<BaseResponse<LoginResponse>> {
        return api.callAuthApi(loginRequest)
    }

    override fun otpValidate(otpValidationRequest: OTPValidationRequest): ApiCall<BaseResponse<OtpResponse>> {
        return api.otpValidate(otpValidationRequest)
    }

    /**
     * The repository name differs from the service method, which is deleteApi.
     */
    override fun amrdeleteApi(deleteRequest: DeleteRequest): ApiCall<BaseResponse<DeleteResponse>> {
        return api.deleteApi(deleteRequest)
    }

    /**
     * A null pageUrl is passed to the service as it is, with no default applied.
     */
    override fun getAmrTermsAndConditionsPageUrl(pageUrl: String?): ApiCall<BaseResponse<AmrStaticPageDataResponse>> {
        return api.getAmrTermsAndConditionsPageUrl(pageUrl)
    }

    override fun callVerifyRedirectionApi(): ApiCall<BaseResponse<LoyaltyRedirectionModel>> {
        return api.callVerifyRedirectionApi()
    }

}
