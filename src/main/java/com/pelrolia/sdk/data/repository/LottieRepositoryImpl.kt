package com.pelrolia.sdk.data.repository

import com.pelrolia.sdk.data.remote.PelroliaService

/**
 * Downloads a Lottie animation's JSON.
 */
class LottieRepositoryImpl(private val service: PelroliaService) {
    fun downloadLottie(url: String) = service.downloadFile(url)
}
