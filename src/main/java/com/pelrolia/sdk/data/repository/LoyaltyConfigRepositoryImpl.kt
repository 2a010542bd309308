package com.pelrolia.sdk.data.repository

import com.pelrolia.sdk.data.remote.PelroliaService

/**
 * The loyalty config and reward-banner calls through the loyalty service.
 */
class LoyaltyConfigRepositoryImpl(private val service: PelroliaService) {
    fun getConfig(brandName: String, countryName: String) = service.getConfig(brandName, countryName)

    fun getConfigBanner(brandName: String, countryName: String, type: String) =
        service.getConfigBanner(brandName, countryName, type)
}
