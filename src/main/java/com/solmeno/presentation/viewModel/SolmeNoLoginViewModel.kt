package com.solmeno.presentation.viewModel

import com.solmeno.common.base_response.Result
import com.solmeno.domain.model.request.DeleteRequest
import com.solmeno.domain.model.request.LoginRequest
import com.solmeno.domain.model.request.OTPValidationRequest
import com.solmeno.domain.model.response.ClientAuthResponse
import com.solmeno.domain.model.response.ConfigResponse
import com.solmeno.domain.model.response.DeleteResponse
import com.solmeno.domain.model.response.LoginResponse
import com.solmeno.domain.model.response.LoyaltyRedirectionModel
import com.solmeno.domain.model.response.OtpResponse
import com.solmeno.domain.model.response.SSOInfoResponse
import com.solmeno.domain.use_case.login.LoginUseCase

import t.tc.mtm.slky.cegcp.inappui.BaseViewModel2
import t.tc.mtm.slky.cegcp.inappui.MutableData

open class SolmeNoLoginViewModel(
    private val loginUseCase: LoginUseCase
) : BaseViewModel2() {

    /**
     * Each call creates its own MutableData and hands it to the use case to fill, so separate
     * login calls never share a result holder.
     */
    fun callLoginAPi(loginRequest: LoginRequest): MutableData<Result<LoginResponse>> {
        val callback = MutableData<Result<LoginResponse>>()
        loginUseCase.callAuthApi(loginRequest, callback)
        return callback
    }

    /**
     * Returns the use case's MutableData as is, rather than one created here.
     */
    fun callVerifyRedirectionApi(): MutableData<LoyaltyRedirectionModel?> {
        return loginUseCase.callVerifyRedirectionApi()
    }

    /**
     * A new MutableData is created per delete request and filled by the use case.
     */
    fun deleteAmrAccountApi(deleteRequest: DeleteRequest): MutableData<Result<DeleteResponse>> {
        val callback = MutableData<Result<DeleteResponse>>()
        loginUseCase.deleteAmrAccount(deleteRequest, callback)
        return callback
    }

    fun getClientIdApi(): MutableData<ClientAuthResponse?> {
        return loginUseCase.getClientIdApi()
    }

    fun getSSoInfo(): MutableData<SSOInfoResponse?> {
        return loginUseCase.getSSOInfo()
    }

    fun getconfigDataApi(): MutableData<ConfigResponse?> {
        return loginUseCase.getconfigDataApi()
    }

    /**
     * A new MutableData is created per validation request, so each OTP attempt is observed on its
     * own holder.
     */
    fun otpValidate(otpValidationRequest: OTPValidationRequest): MutableData<Result<OtpResponse>> {
        val callback = MutableData<Result<OtpResponse>>()
        loginUseCase.otpValidate(otpValidationRequest, callback)
        return callback
    }
}
