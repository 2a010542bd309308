/*
 * Wraps the member repository's profile calls so that callers get observable holders instead of
 * raw callbacks. Each method creates a fresh MutableData, enqueues its request, and returns the
 * holder at once. The callback later posts the payload into it on success, or assigns an Event
 * wrapping the failure response to the caller's shared failure holder. The member details and
 * profile update methods also copy fields from the response into the LoyaltyPrefManager singleton,
 * and the update also copies them into LoyaltyTreasureDataManager fields.
 */
package com.pelrolia.sdk.domain.use_case.profile

import android.text.TextUtils

import com.sydevan.me.data.model.Event
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.common.base_response.Result
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataManager
import com.pelrolia.sdk.data.remote.NetworkCallback
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest
import com.pelrolia.sdk.domain.model.member.response.member.ExtraPointsModelResponse
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.model.profile.request.LoyaltyUpdateProfileRequestModel
import com.pelrolia.sdk.domain.model.reward_offer.request.ExtraPointsModel
import com.pelrolia.sdk.domain.repository.LoyaltyMemberRepositry
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel

import t.tc.mtm.slky.cegcp.inappui.MutableData

/**
 * Keeps no state of its own beyond the repository, so every call returns a new, independent result
 * holder.
 */
class LoyaltyMemberProfileUseCase constructor(private val repo: LoyaltyMemberRepositry) : LoyaltyBaseViewModel() {

    fun callAddNumberApi(
        requestModel: LoyaltyAddNumberRequest,
        loyaltyFailureResponseLiveData: MutableData<Event<PelroliaFailureResponse>>
    ): MutableData<LoyaltyMemberDetailModel> {
        // Returned empty; it only gets a value once the enqueued callback runs, so callers must
        // observe it rather than read it right away.
        val data = MutableData<LoyaltyMemberDetailModel>()
        repo.addNumberApi(requestModel)
            .enqueue(object : NetworkCallback<LoyaltyMemberDetailModel?>() {
                override fun onResponse(result: Result<LoyaltyMemberDetailModel>?) {
                    // A null result and an unsuccessful one both take the failure path, and for a
                    // null result the Event wraps a null failure response.
                    if (result != null && result.isSuccessful) data.postValue(result.data)
                    else {
                        loyaltyFailureResponseLiveData.value =
                            Event(result?.pelroliaFailureResponse)
                    }
                }
            })
        return data
    }

    fun callMemberDetailsApi(loyaltyFailureResponseLiveData: MutableData<Event<PelroliaFailureResponse>>): MutableData<LoyaltyMemberDetailModel> {
        val data = MutableData<LoyaltyMemberDetailModel>()
        repo.getMemberDetails()
            .enqueue(object : NetworkCallback<LoyaltyMemberDetailModel?>() {
                override fun onResponse(result: Result<LoyaltyMemberDetailModel>?) {
                    if (result != null && result.isSuccessful) {
                        data.postValue(result.data)
                        // Any null along this chain skips saving, so previously stored reward
                        // points stay as they were.
                        result.data?.pointMetrics?.pointBalance?.toInt()?.let {
                            LoyaltyPrefManager.Instance.loyaltyPrefManager.saveRewardsPoints(it)
                        }
                    } else {
                        // Only a non-null failure response is tagged before it is sent to the
                        // shared failure holder.
                        if (result?.pelroliaFailureResponse != null) {
                            // Tag the failure as coming from the member details call
                            result.pelroliaFailureResponse?.API_TYPE = 105
                            loyaltyFailureResponseLiveData.value =
                                Event(result.pelroliaFailureResponse)
                        } else {
                            // This runs when there is no failure response, including a null result.
                            loyaltyFailureResponseLiveData.value =
                                Event(result?.pelroliaFailureResponse)
                        }
                    }

                }
            })
        return data
    }

    fun callUpdateMemberProfile(
        requestModel: LoyaltyUpdateProfileRequestModel,
        loyaltyFailureResponseLiveData: MutableData<Event<PelroliaFailureResponse>>
    ): MutableData<LoyaltyMemberDetailModel> {
        val data = MutableData<LoyaltyMemberDetailModel>()
        repo.updateMemberProfile(requestModel)
            .enqueue(object : NetworkCallback<LoyaltyMemberDetailModel?>() {
                // Here the result parameter is declared non-null, so, unlike the other callbacks,
                // it is used without a null check.
                override fun onResponse(result: Result<LoyaltyMemberDetailModel>) {
                    if (result.isSuccessful) {
                        data.postValue(result.data)
                        result.data?.id?.let {
                            LoyaltyPrefManager.Instance.loyaltyPrefManager.saveLoyaltyUserId(it)
                        }
                        // A missing email or phone number stores an empty string, replacing
                        // whatever value was held before.
                        LoyaltyTreasureDataManager.loyaltyMailId = result.data?.email ?: ""
                        LoyaltyTreasureDataManager.loyaltyPhone = result.data?.phnNo ?: ""
                        // The stored user name changes only when the first name is non-empty. For
                        // example, "Ana" and "Lee" give "Ana Lee", while an empty or null last
                        // name stores "Ana" alone.
                        if (!TextUtils.isEmpty(result.data?.firstName)) {
                            if (!TextUtils.isEmpty(result.data?.lastName)) {
                                LoyaltyPrefManager.Instance.loyaltyPrefManager.saveUserName(result.data!!.firstName + " " + result.data?.lastName)
                            } else
                                LoyaltyPrefManager.Instance.loyaltyPrefManager.saveUserName(result.data!!.firstName)
                        }

                    } else {
                        loyaltyFailureResponseLiveData.value =
                            Event(result.pelroliaFailureResponse)
                    }
                }
            })
        return data
    }
    /**
     * Follows the same pattern as callAddNumberApi and persists nothing from the response.
     */
    fun getAmrExtraPointsApi(
        requestModel: ExtraPointsModel,
        loyaltyFailureResponseLiveData: MutableData<Event<PelroliaFailureResponse>>
    ): MutableData<ExtraPointsModelResponse> {
        val data = MutableData<ExtraPointsModelResponse>()
        repo.getExtraPointsApi(requestModel)
            .enqueue(object : NetworkCallback<ExtraPointsModelResponse?>() {
                override fun onResponse(result: Result<ExtraPointsModelResponse>?) {
                    if (result != null && result.isSuccessful) data.postValue(result.data)
                    else {
                        loyaltyFailureResponseLiveData.value =
                            Event(result?.pelroliaFailureResponse)
                    }
                }
            })
        return data
    }

}
