/*
 * Passes a Lottie URL and a Context straight to LottieUseCase and returns its LiveData of String
 * unchanged.
 */
package com.pelrolia.sdk.presentation.lottie

import android.content.Context
import com.pelrolia.sdk.domain.use_case.lottie.LottieUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel
import androidx.lifecycle.LiveData

open class LottieViewModel(private val lottieUseCase: LottieUseCase) : LoyaltyBaseViewModel() {

    open fun callLottieApi(url: String, context: Context): LiveData<String> {
        return lottieUseCase.callLottieApi(url, context)

    }

}
