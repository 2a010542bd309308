/*
 * Enqueues the voucher list request and returns a fresh holder, filled with the response when it
 * arrives; a failure goes to the caller's holder instead.
 */
package com.pelrolia.sdk.domain.use_case.voucher

import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.common.base_response.Result
import com.pelrolia.sdk.data.remote.NetworkCallback
import com.pelrolia.sdk.data.repository.LoyaltyVoucherRepositoryImpl
import com.pelrolia.sdk.domain.model.voucher.LoyaltyVouchersResponse
import com.sydevan.me.data.model.Event
import t.tc.mtm.slky.cegcp.inappui.MutableData

/**
 * Loads the member's vouchers; failures go to the caller's holder.
 */
class VoucherUseCase(private val repo: LoyaltyVoucherRepositoryImpl) {

    fun callLoyaltyVoucherList(
        failureLiveData: MutableData<Event<PelroliaFailureResponse>>
    ): MutableData<LoyaltyVouchersResponse> {
        val data = MutableData<LoyaltyVouchersResponse>()
        repo.getVouchers().enqueue(object : NetworkCallback<LoyaltyVouchersResponse>() {
            override fun onResponse(result: Result<LoyaltyVouchersResponse>) {
                // The body is posted bare, not wrapped in Event, and may be null. LiveData hands
                // its last value to every new observer, so a re-attached screen sees the list
                // again.
                if (result.isSuccessful) data.postValue(result.data)
                else failureLiveData.value = Event(result.pelroliaFailureResponse)
            }
        })
        return data
    }
}
