package com.pelrolia.sdk.common.preference

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.pelrolia.sdk.domain.model.config.SolmeNoPopupData
import com.sydevan.me.App

/**
 * The loyalty programme's settings, kept in SharedPreferences. One instance is created and handed
 * out through Instance.
 */
class LoyaltyPrefManager private constructor(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("LoyaltyPreference", Context.MODE_PRIVATE)
    private val gson = Gson()

    object Instance {
        private var manager: LoyaltyPrefManager? = null

        val loyaltyPrefManager: LoyaltyPrefManager
            @Synchronized get() = manager ?: LoyaltyPrefManager(App.getAppContext()).also { manager = it }
    }

    val countryName: String
        get() = preferences.getString("countryName", "") ?: ""

    val isCdpEnable: Boolean
        get() = preferences.getBoolean("cdpEnable", false)

    val isPelroliaUser: Boolean
        get() = loyaltyUserId.isNotEmpty()

    val isShowHistoryLable: Boolean
        get() = preferences.getBoolean("showHistoryLabel", false)

    val isUserConsentChecked: Boolean
        get() = preferences.getBoolean("userConsentChecked", false)

    val loyaltyCountryId: String
        get() = preferences.getString("loyaltyCountryId", "") ?: ""

    val loyaltyUserId: String
        get() = preferences.getString("loyaltyUserId", "") ?: ""

    val maxPopUpCounter: Int?
        get() = if (preferences.contains("maxPopUpCounter")) preferences.getInt("maxPopUpCounter", 0) else null

    fun getExtraPoints(): String = preferences.getString("extraPoints", "") ?: ""

    fun saveExtraPoints(points: String) = preferences.edit().putString("extraPoints", points).apply()

    fun getHomePageUrl(): String = preferences.getString("homePageUrl", "") ?: ""

    fun getRewardListUrl(): String = preferences.getString("rewardListUrl", "") ?: ""

    fun getSolmeNoPopupData(): SolmeNoPopupData? =
        preferences.getString("solmeNoPopupData", null)?.let { gson.fromJson(it, SolmeNoPopupData::class.java) }

    fun saveAccessToken(token: String) = preferences.edit().putString("accessToken", token).apply()

    fun saveIsAmrUser(isAmrUser: Boolean) = preferences.edit().putBoolean("amrUser", isAmrUser).apply()

    fun saveIsLoyaltyUserConsentChecked(checked: Boolean) =
        preferences.edit().putBoolean("userConsentChecked", checked).apply()

    fun saveLoyaltyUserId(userId: String) = preferences.edit().putString("loyaltyUserId", userId).apply()

    fun saveRewardsPoints(points: Int) = preferences.edit().putInt("rewardsPoints", points).apply()

    fun saveUserName(name: String) = preferences.edit().putString("userName", name).apply()
}
