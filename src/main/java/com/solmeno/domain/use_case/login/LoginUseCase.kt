/*
 * Runs each partner-login Call from the repository asynchronously and reports through LiveData in
 * two shapes. Login, OTP check and unlink post the whole Result into a holder the caller passes
 * in, so status and error stay visible. The other four calls return a fresh holder that gets only
 * the data of a success, or null. Both paths enqueue through NetworkCallback.
 */
package com.solmeno.domain.use_case.login

import androidx.lifecycle.MutableLiveData
import com.solmeno.common.base_response.Result
import com.solmeno.data.remote.NetworkCallback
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
import com.solmeno.domain.repository.SolmeNoLoginFlowRepository
import retrofit2.Call
import com.solmeno.common.base_response.BaseResponse

/**
 * Runs the partner-login calls and posts each outcome to the holder the caller observes.
 */
class LoginUseCase(private val repository: SolmeNoLoginFlowRepository) {

    fun callAuthApi(loginRequest: LoginRequest, callback: MutableLiveData<Result<LoginResponse>>) {
        post(repository.callAuthApi(loginRequest), callback)
    }

    fun otpValidate(otpValidationRequest: OTPValidationRequest, callback: MutableLiveData<Result<OtpResponse>>) {
        post(repository.otpValidate(otpValidationRequest), callback)
    }

    fun deleteAmrAccount(deleteRequest: DeleteRequest, callback: MutableLiveData<Result<DeleteResponse>>) {
        post(repository.amrdeleteApi(deleteRequest), callback)
    }

    fun callVerifyRedirectionApi(): MutableLiveData<LoyaltyRedirectionModel?> =
        postData(repository.callVerifyRedirectionApi())

    fun getClientIdApi(): MutableLiveData<ClientAuthResponse?> = postData(repository.clientIdApi())

    fun getSSOInfo(): MutableLiveData<SSOInfoResponse?> = postData(repository.getSSOInfo())

    fun getconfigDataApi(): MutableLiveData<ConfigResponse?> = postData(repository.configDataApi())

    /**
     * postValue may be called from any thread and delivers on the main thread. The Result goes
     * through as received, null included, so observers must check its status.
     */
    private fun <T> post(call: Call<BaseResponse<T>>, callback: MutableLiveData<Result<T>>) {
        call.enqueue(object : NetworkCallback<T>() {
            override fun onSuccessResult(result: Result<T>?) {
                callback.postValue(result)
            }
        })
    }

    /** Posts the data of a success, null otherwise. */
    private fun <T> postData(call: Call<BaseResponse<T>>): MutableLiveData<T?> {
        // A new holder is made per call, so each caller observes only its own request; calling
        // again starts a second request instead of refreshing the first holder.
        val data = MutableLiveData<T?>()
        call.enqueue(object : NetworkCallback<T>() {
            override fun onSuccessResult(result: Result<T>?) {
                // Any status but SUCCESS, or a null result, posts null, so a failed call and a
                // success carrying null data both reach observers as null.
                data.postValue(if (result?.status == Result.Status.SUCCESS) result.data else null)
            }
        })
        return data
    }
}
