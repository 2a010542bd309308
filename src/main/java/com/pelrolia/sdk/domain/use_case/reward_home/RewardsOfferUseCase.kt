/*
 * Passes each reward request to the shared call helper, which enqueues it and turns the answer
 * into either an Event in a fresh holder or a tagged failure. The numeric tag lets a screen that
 * observes one failure holder for several calls tell which request failed. Both earning calls
 * share 104, so the tag cannot tell their failures apart.
 */
package com.pelrolia.sdk.domain.use_case.reward_home

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.common.base_response.Result
import com.pelrolia.sdk.data.remote.NetworkCallback
import com.pelrolia.sdk.data.repository.LoyaltyRewardOfferRepositoryImpl
import com.pelrolia.sdk.domain.model.potential_earning.request.LoyaltyPotentialEarningRequest
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyActualEarningResponse
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardOfferResponse
import com.pelrolia.sdk.domain.model.reward_offer.Reward
import com.sydevan.me.data.model.Event
import retrofit2.Call
import t.tc.mtm.slky.cegcp.inappui.MutableData

/**
 * Loads the reward offers and one offer, redeems a reward, and asks the points an order would earn
 * or earned. Each answer comes as an Event; failures go to the caller's holder tagged with the
 * call they came from (101 offers, 102 offer details, 103 redemption, 104 earnings).
 */
class RewardsOfferUseCase(private val repo: LoyaltyRewardOfferRepositoryImpl) {

    /**
     * Generic over the body type; the repository methods must return a Call of BaseResponse of
     * that type, which the callback delivers as a Result of the same type.
     */
    private fun <T : Any> call(
        call: Call<BaseResponse<T>>,
        apiType: Int,
        failureLiveData: MutableData<Event<PelroliaFailureResponse>>
    ): MutableData<Event<T>> {
        val data = MutableData<Event<T>>()
        call.enqueue(object : NetworkCallback<T>() {
            override fun onResponse(result: Result<T>) {
                // There is no null check on the body here, unlike ConfigUseCase and the auth call,
                // which treat a missing body as a failure.
                if (result.isSuccessful) data.postValue(Event(result.data))
                else {
                    // The tag is set on the failure object itself; when there is no failure object
                    // the tag is skipped and an Event holding null is sent.
                    result.pelroliaFailureResponse?.API_TYPE = apiType
                    failureLiveData.value = Event(result.pelroliaFailureResponse)
                }
            }
        })
        return data
    }

    fun getRewardOffers(brandName: String, countryName: String, failureLiveData: MutableData<Event<PelroliaFailureResponse>>):
            MutableData<Event<LoyaltyRewardOfferResponse>> = call(repo.getRewardOffers(brandName, countryName), 101, failureLiveData)

    fun getRewardOfferDetails(rewardId: Int, failureLiveData: MutableData<Event<PelroliaFailureResponse>>):
            MutableData<Event<Reward>> = call(repo.getRewardOfferDetails(rewardId), 102, failureLiveData)

    fun getRewardRedemption(rewardId: String?, storeId: String?, failureLiveData: MutableData<Event<PelroliaFailureResponse>>):
            MutableData<Event<Voucher>> = call(repo.redeemReward(rewardId, storeId), 103, failureLiveData)

    fun getPotentialEarningPoints(requestModel: LoyaltyPotentialEarningRequest, failureLiveData: MutableData<Event<PelroliaFailureResponse>>):
            MutableData<Event<LoyaltyPotentialEarningResponse>> = call(repo.getPotentialEarning(requestModel), 104, failureLiveData)

    fun getActualEarning(orderId: String?, failureLiveData: MutableData<Event<PelroliaFailureResponse>>):
            MutableData<Event<LoyaltyActualEarningResponse>> = call(repo.getActualEarning(orderId), 104, failureLiveData)
}
