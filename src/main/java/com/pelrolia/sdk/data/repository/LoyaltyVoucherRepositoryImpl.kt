package com.pelrolia.sdk.data.repository

import com.pelrolia.sdk.data.remote.PelroliaService

/**
 * The member's vouchers through the loyalty service.
 */
class LoyaltyVoucherRepositoryImpl(private val service: PelroliaService) {
    fun getVouchers() = service.getVouchers()
}
