/*
 * Turns the repository's static-page Call into a LiveData update. The category name goes through
 * as the page argument and the Call is enqueued. Whatever Result reaches onSuccessResult, null
 * included, is posted unchanged to the caller's holder.
 */
package com.solmeno.domain.use_case.login

import androidx.lifecycle.MutableLiveData
import com.solmeno.common.base_response.Result
import com.solmeno.data.remote.NetworkCallback
import com.solmeno.domain.model.response.AmrStaticPageDataResponse
import com.solmeno.domain.repository.SolmeNoLoginFlowRepository

/**
 * Asks the partner service for the address of a static page (terms, privacy) by its category.
 */
class AmrTermsAndConditionUseCase(private val repository: SolmeNoLoginFlowRepository) {

    fun callAmrTermsAndConditionApi(categoryName: String?, data: MutableLiveData<Result<AmrStaticPageDataResponse>>) {
        repository.getAmrTermsAndConditionsPageUrl(categoryName).enqueue(object : NetworkCallback<AmrStaticPageDataResponse>() {
            override fun onSuccessResult(result: Result<AmrStaticPageDataResponse>?) {
                data.postValue(result)
            }
        })
    }
}
