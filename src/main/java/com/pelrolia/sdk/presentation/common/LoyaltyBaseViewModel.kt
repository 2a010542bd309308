/*
 * Gives every loyalty view model one failure holder to pass into the use cases, plus accessors for
 * the member's stored state. Each getter reads the settings again on every access, so values
 * change as soon as a use case saves new ones.
 */
package com.pelrolia.sdk.presentation.common

import androidx.lifecycle.ViewModel
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.sydevan.me.data.model.Event
import com.sydevan.me.data.preference.PrefManager
import t.tc.mtm.slky.cegcp.inappui.MutableData

/**
 * Base of the loyalty view models: the failure holder their calls report to, and the member's
 * state as the loyalty settings keep it.
 */
open class LoyaltyBaseViewModel : ViewModel() {
    /**
     * Shared by all the calls a view model starts, so one observer sees failures from each of
     * them.
     */
    val pelroliaFailureResponseLiveData = MutableData<Event<PelroliaFailureResponse>>()

    fun isLoyaltyUser(): Boolean = LoyaltyPrefManager.Instance.loyaltyPrefManager.isPelroliaUser

    /** The member's last known points balance. */
    val pelroliaRewardsPoints: Int
        get() = LoyaltyPrefManager.Instance.loyaltyPrefManager.rewardsPoints

    val language: String
        get() = LoyaltyPrefManager.Instance.loyaltyPrefManager.language

    fun getCountry(): String = LoyaltyPrefManager.Instance.loyaltyPrefManager.countryName

    fun getBrandName(): String = LoyaltyPrefManager.Instance.loyaltyPrefManager.brandName

    val countryCode: String
        get() = LoyaltyPrefManager.Instance.loyaltyPrefManager.countryCode

    val userName: String
        get() = LoyaltyPrefManager.Instance.loyaltyPrefManager.userName

    /**
     * Read from the host app's PrefManager, not from the loyalty settings like the rest.
     */
    fun getUserPhn(): String = PrefManager.getInstance().userPhone

    fun getCartItemCount(): Int = LoyaltyPrefManager.Instance.loyaltyPrefManager.cartItemCount

    fun setCartItemCount(count: Int) {
        LoyaltyPrefManager.Instance.loyaltyPrefManager.cartItemCount = count
    }
}
