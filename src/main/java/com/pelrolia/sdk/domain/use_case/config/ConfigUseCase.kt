/*
 * Starts the config and banner requests through the repository and hands back a new holder for
 * each call, filled when the response arrives. On success the response is localized by the host
 * app's region, and the localized part is stored in the loyalty settings before the full response
 * is posted. On failure, or on a success with no body, the failure response goes to the holder the
 * caller passed. Results come later, so a caller must observe the returned holder rather than read
 * it at once.
 */
package com.pelrolia.sdk.domain.use_case.config

import androidx.lifecycle.LiveData
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.common.base_response.Result
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.data.remote.NetworkCallback
import com.pelrolia.sdk.data.repository.LoyaltyConfigRepositoryImpl
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse
import com.pelrolia.sdk.domain.model.reward_banner.RewardBannerResponse
import com.sydevan.me.data.model.Event
import com.sydevan.me.data.preference.PrefManager
import t.tc.mtm.slky.cegcp.inappui.MutableData

/**
 * Loads the loyalty config and the reward banners; the parts of the app's language that the
 * screens read later are kept in the loyalty settings. Failures go to the caller's holder.
 */
class ConfigUseCase(private val repo: LoyaltyConfigRepositoryImpl) {

    fun callConfigApi(
        brandName: String,
        countryName: String,
        failureLiveData: MutableData<Event<PelroliaFailureResponse>>
    ): LiveData<LoyaltyConfigResponse> {
        val data = MutableData<LoyaltyConfigResponse>()
        // Stored before the request goes out, so the brand name is saved even when the call fails.
        LoyaltyPrefManager.Instance.loyaltyPrefManager.brandName = brandName
        repo.getConfig(brandName, countryName).enqueue(object : NetworkCallback<LoyaltyConfigResponse>() {
            override fun onResponse(result: Result<LoyaltyConfigResponse>) {
                if (result.isSuccessful && result.data != null) {
                    // The region comes from the host app's PrefManager; if localizing yields null,
                    // nothing is saved but the whole response is still posted.
                    result.data.getLocalizedConfig(PrefManager.getInstance().region)
                        ?.let { LoyaltyPrefManager.Instance.loyaltyPrefManager.saveConfig(it) }
                    data.postValue(result.data)
                } else failureLiveData.value = Event(result.pelroliaFailureResponse)
            }
        })
        return data
    }

    fun callConfigBannerApi(
        brandName: String,
        countryName: String,
        type: String,
        failureLiveData: MutableData<Event<PelroliaFailureResponse>>
    ): LiveData<Event<RewardBannerResponse>> {
        // Unlike the config call, the banner response is wrapped in an Event.
        val data = MutableData<Event<RewardBannerResponse>>()
        repo.getConfigBanner(brandName, countryName, type).enqueue(object : NetworkCallback<RewardBannerResponse>() {
            override fun onResponse(result: Result<RewardBannerResponse>) {
                if (result.isSuccessful && result.data != null) {
                    result.data.getLocalizedData(PrefManager.getInstance().region)
                        ?.let { LoyaltyPrefManager.Instance.loyaltyPrefManager.saveBannerData(it) }
                    data.postValue(Event(result.data))
                } else failureLiveData.value = Event(result.pelroliaFailureResponse)
            }
        })
        return data
    }
}
