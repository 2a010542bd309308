/*
 * Exposes loyalty configuration to screens. The two API calls go to ConfigUseCase together with
 * the base class's shared failure LiveData. The other getters read LoyaltyPrefManager's singleton
 * each time they are called. All SolmeNo text getters go through one property that re-reads the
 * stored widget data, so they reflect what is saved at call time and give empty strings when that
 * data or one of its sections is absent. The two fire methods log each click to both event
 * trackers.
 */
package com.pelrolia.sdk.presentation.config

import com.sydevan.me.data.model.Event
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse
import com.pelrolia.sdk.domain.model.reward_banner.LoyaltyFaqList
import com.pelrolia.sdk.domain.model.reward_banner.RewardBannerResponse
import com.pelrolia.sdk.domain.model.reward_banner.VoucherPopUp
import com.pelrolia.sdk.domain.use_case.config.ConfigUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel
import androidx.lifecycle.LiveData

open class PelroliaConfigViewModel(
    private val configUseCase: ConfigUseCase
) : LoyaltyBaseViewModel() {

    /**
     * Hands the shared pelroliaFailureResponseLiveData to the use case along with the request.
     */
    open fun callConfigApi(brandName: String, countryName: String): LiveData<LoyaltyConfigResponse> {
        return configUseCase.callConfigApi(
            brandName,
            countryName,
            pelroliaFailureResponseLiveData
        )
    }

    /**
     * Passes the same shared failure LiveData as callConfigApi. The banner response comes back
     * wrapped in Event.
     */
    open fun callConfigBannerApi(brandName: String, countryName: String, type: String): LiveData<Event<RewardBannerResponse>> =
        configUseCase.callConfigBannerApi(
            brandName,
            countryName,
            type,
            pelroliaFailureResponseLiveData
        )

    fun redemptionThreshold(): Int = LoyaltyPrefManager.Instance.loyaltyPrefManager.redemptionThreshold

    fun getPointExpireText(): String = LoyaltyPrefManager.Instance.loyaltyPrefManager.pointExpireText

    fun isAmrUser(): Boolean = LoyaltyPrefManager.Instance.loyaltyPrefManager.isAmrUser

    fun isEnablePointsExchange(): Boolean = LoyaltyPrefManager.Instance.loyaltyPrefManager.isEnablePointsExchange

    /**
     * True whenever any SolmeNo widget data is stored, whether or not its transfer, exchangePoints
     * or activateAmr sections are filled.
     */
    fun isSolmeNoEnable(): Boolean = LoyaltyPrefManager.Instance.loyaltyPrefManager.getSolmeNoWidgetData() != null

    /**
     * This getter has no backing field, so every access reads prefs again. A null result makes
     * each getter below return an empty string.
     */
    private val solmeNo get() = LoyaltyPrefManager.Instance.loyaltyPrefManager.getSolmeNoWidgetData()

    val transferTitle: String
        get() = solmeNo?.transfer?.title.orEmpty()

    fun getTransferDesc(): String = solmeNo?.transfer?.desc.orEmpty()

    fun getTransferCta(): String = solmeNo?.transfer?.cta.orEmpty()

    fun getExchangeTitle(): String = solmeNo?.exchangePoints?.title.orEmpty()

    fun getExchangeDesc(): String = solmeNo?.exchangePoints?.desc.orEmpty()

    fun getExchangeCta(): String = solmeNo?.exchangePoints?.cta.orEmpty()

    fun getActivateTitle(): String = solmeNo?.activateAmr?.title.orEmpty()

    fun getActivateDesc(): String = solmeNo?.activateAmr?.desc.orEmpty()

    fun getActivateCta(): String = solmeNo?.activateAmr?.cta.orEmpty()

    fun getHowItWorkData(): LoyaltyFaqList? = LoyaltyPrefManager.Instance.loyaltyPrefManager.getHowItWorkData()

    fun getVoucherPopUpData(): VoucherPopUp? = LoyaltyPrefManager.Instance.loyaltyPrefManager.getVoucherPopData()

    fun fireLoyaltyTermsClicked() {
        FirebaseLoyaltyEvents.loyaltyTermsClicked()
        // Each click goes to both FirebaseLoyaltyEvents and LoyaltyTreasureDataEvents with a fixed
        // event name. fireCallSupport uses the same second call and differs only in that name.
        LoyaltyTreasureDataEvents.trackLoyaltyClickedTermsAndCallEvent("ClickedACMEBURGERLoyaltyHomeTerms")
    }

    fun fireCallSupport() {
        FirebaseLoyaltyEvents.loyaltyCallSupportClicked()
        LoyaltyTreasureDataEvents.trackLoyaltyClickedTermsAndCallEvent("ClickedACMEBURGERLoyaltyHomeCallSupport")
    }

    /**
     * Builds a map from tag name to display text. A tag whose value is null is skipped even when
     * valueAr is set. The language is compared to "En" ignoring case, and any other language takes
     * valueAr, or an empty string when that is null. A null list yields an empty map, and a
     * repeated name keeps the last tag. Example: a tag X with value "Free" and valueAr null gives
     * {X="Free"} for "en" and {X=""} for "ar".
     */
    fun getCouponTyeTagList(language: String): HashMap<String, String> {
        val couponList = LoyaltyPrefManager.Instance.loyaltyPrefManager.getCouponTypeTagList()
        val hasMap = HashMap<String, String>()
        couponList?.forEach { tag ->
            if (tag.value != null) {
                hasMap[tag.name] = if (language.equals("En", true)) tag.value
                    ?: "" else tag.valueAr ?: ""
            }
        }
        return hasMap
    }
}
