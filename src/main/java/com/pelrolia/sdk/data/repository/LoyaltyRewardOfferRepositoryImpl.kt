/*
 * Every method passes its arguments unchanged to the service method of the same name and returns
 * that result, so validation and error handling stay with the service and its callers.
 */
package com.pelrolia.sdk.data.repository

import com.pelrolia.sdk.data.remote.PelroliaService
import com.pelrolia.sdk.domain.model.potential_earning.request.LoyaltyPotentialEarningRequest

/**
 * The reward offers, their redemption and the points an order earns, through the loyalty service.
 */
class LoyaltyRewardOfferRepositoryImpl(private val service: PelroliaService) {
    fun getRewardOffers(brandName: String, countryName: String) = service.getRewardOffers(brandName, countryName)

    fun getRewardOfferDetails(rewardId: Int) = service.getRewardOfferDetails(rewardId)

    /**
     * Both ids are nullable and go to the service as given, null included; getActualEarning treats
     * orderId the same way.
     */
    fun redeemReward(rewardId: String?, storeId: String?) = service.redeemReward(rewardId, storeId)

    fun getPotentialEarning(requestModel: LoyaltyPotentialEarningRequest) = service.getPotentialEarning(requestModel)

    fun getActualEarning(orderId: String?) = service.getActualEarning(orderId)
}
