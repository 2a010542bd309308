/*
 * Exposes one request for static page data, passing an optional category name to the use case and
 * returning its result as LiveData.
 */
package com.solmeno.presentation.viewModel

import com.solmeno.common.base_response.Result
import com.solmeno.domain.model.response.AmrStaticPageDataResponse
import com.solmeno.domain.use_case.login.AmrTermsAndConditionUseCase

import t.tc.mtm.slky.cegcp.inappui.BaseViewModel2
import androidx.lifecycle.MutableLiveData

open class AmrTermsAndConditionViewModel(private val amrTermsAndConditionUseCase: AmrTermsAndConditionUseCase) :
    BaseViewModel2() {
    fun amrTermsAndConditionApi(categoryName: String?): MutableLiveData<Result<AmrStaticPageDataResponse>> {
        // Made new on each call, so callers do not see results of other calls.
        val data = MutableLiveData<Result<AmrStaticPageDataResponse>>()
        amrTermsAndConditionUseCase.callAmrTermsAndConditionApi(categoryName, data)
        return data
    }
}
