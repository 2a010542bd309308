/*
 * Enqueues a history page or a voucher lookup and returns a fresh holder that receives the body,
 * wrapped in an Event, on success. Failures go to the holder the caller passed. Each page request
 * gets its own holder, so a caller paging through history observes a new holder per page and joins
 * the pages itself.
 */
package com.pelrolia.sdk.domain.use_case.rewards_history

import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.common.base_response.Result
import com.pelrolia.sdk.data.remote.NetworkCallback
import com.pelrolia.sdk.data.repository.LoyaltyRewardsHistoryRepositoryImpl
import com.pelrolia.sdk.domain.model.reward_history.LoyaltyRewardsHistoryResponse
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.sydevan.me.data.model.Event
import t.tc.mtm.slky.cegcp.inappui.MutableData

/**
 * Loads pages of the member's rewards history and one voucher's details; failures go to the
 * caller's holder.
 */
class RewardsHistoryUseCase(private val repo: LoyaltyRewardsHistoryRepositoryImpl) {

    fun getRewardsHistory(
        pageNumber: Int,
        pageSize: Int,
        failureLiveData: MutableData<Event<PelroliaFailureResponse>>
    ): MutableData<Event<LoyaltyRewardsHistoryResponse>> {
        val data = MutableData<Event<LoyaltyRewardsHistoryResponse>>()
        // Page number and size go to the repository unchecked; the body is posted even if null.
        repo.getRewardsHistory(pageNumber, pageSize).enqueue(object : NetworkCallback<LoyaltyRewardsHistoryResponse>() {
            override fun onResponse(result: Result<LoyaltyRewardsHistoryResponse>) {
                if (result.isSuccessful) data.postValue(Event(result.data))
                else failureLiveData.value = Event(result.pelroliaFailureResponse)
            }
        })
        return data
    }

    fun getVoucherDetails(
        couponId: String,
        failureLiveData: MutableData<Event<PelroliaFailureResponse>>
    ): MutableData<Event<Voucher>> {
        val data = MutableData<Event<Voucher>>()
        // The coupon id is passed as given; failures here are not tagged, unlike the reward offer
        // calls.
        repo.getVoucherDetails(couponId).enqueue(object : NetworkCallback<Voucher>() {
            override fun onResponse(result: Result<Voucher>) {
                if (result.isSuccessful) data.postValue(Event(result.data))
                else failureLiveData.value = Event(result.pelroliaFailureResponse)
            }
        })
        return data
    }
}
