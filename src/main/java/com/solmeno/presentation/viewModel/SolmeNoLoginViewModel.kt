/*
 * Gives the UI the login flow's network calls, each delegated to LoginUseCase and answered through
 * LiveData. Calls that take a request create a fresh LiveData of Result and pass it in for the use
 * case to fill, while calls without one return the LiveData the use case supplies.
 */
package com.solmeno.presentation.viewModel

import com.solmeno.common.base_response.Result
import com.solmeno.data.remote.AMRApiManager
import com.solmeno.data.repository.SolmeNoLoginFlowRepositoryImpl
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
import androidx.lifecycle.MutableLiveData

open class SolmeNoLoginViewModel(
    private val loginUseCase: LoginUseCase
) : BaseViewModel2() {

    companion object {
        /** The partner programme's calls on its service (AMRApiManager, on the partner base URL stored now). */
        @JvmStatic
        fun create() = SolmeNoLoginViewModel(LoginUseCase(SolmeNoLoginFlowRepositoryImpl(AMRApiManager.AMRPelroliaService)))
    }

    fun callLoginAPi(loginRequest: LoginRequest): MutableLiveData<Result<LoginResponse>> {
        // Each call gets its own LiveData, so an observer sees only the outcome of this login
        // request.
        val callback = MutableLiveData<Result<LoginResponse>>()
        loginUseCase.callAuthApi(loginRequest, callback)
        return callback
    }

    /**
     * The holder here comes from the use case rather than being made per call, and its value is
     * nullable with no Result wrapper.
     */
    fun callVerifyRedirectionApi(): MutableLiveData<LoyaltyRedirectionModel?> {
        return loginUseCase.callVerifyRedirectionApi()
    }

    fun deleteAmrAccountApi(deleteRequest: DeleteRequest): MutableLiveData<Result<DeleteResponse>> {
        val callback = MutableLiveData<Result<DeleteResponse>>()
        loginUseCase.deleteAmrAccount(deleteRequest, callback)
        return callback
    }

    fun getClientIdApi(): MutableLiveData<ClientAuthResponse?> {
        return loginUseCase.getClientIdApi()
    }

    fun getSSoInfo(): MutableLiveData<SSOInfoResponse?> {
        return loginUseCase.getSSOInfo()
    }

    fun getconfigDataApi(): MutableLiveData<ConfigResponse?> {
        return loginUseCase.getconfigDataApi()
    }

    fun otpValidate(otpValidationRequest: OTPValidationRequest): MutableLiveData<Result<OtpResponse>> {
        val callback = MutableLiveData<Result<OtpResponse>>()
        loginUseCase.otpValidate(otpValidationRequest, callback)
        return callback
    }
}
