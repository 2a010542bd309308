package com.pelrolia.sdk.data.repository

import com.pelrolia.sdk.data.remote.PelroliaService

/**
 * The member's rewards history and voucher details through the loyalty service.
 */
class LoyaltyRewardsHistoryRepositoryImpl(private val service: PelroliaService) {
    fun getRewardsHistory(pageNumber: Int, pageSize: Int) = service.getRewardsHistory(pageNumber, pageSize)

    fun getVoucherDetails(couponId: String) = service.getVoucherDetails(couponId)
}
