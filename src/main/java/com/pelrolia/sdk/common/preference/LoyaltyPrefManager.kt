/*
 * Wraps one private SharedPreferences file behind typed properties. Plain values are stored
 * directly; config objects are stored as Gson JSON strings and decoded again on each read.
 * Language, country code and country name are not kept here but are read through the app's own
 * PrefManager. Save functions write with apply, so getters see new values at once while the disk
 * write happens in the background. Config parts come in through saveConfig and saveBannerData and
 * are read back one by one.
 */
package com.pelrolia.sdk.common.preference

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.pelrolia.sdk.common.LoyaltyConstant
import com.pelrolia.sdk.domain.model.config.Content
import com.pelrolia.sdk.domain.model.config.SolmeNoPopupData
import com.pelrolia.sdk.domain.model.config.SolmeNoWidgetData
import com.pelrolia.sdk.domain.model.config.WelcomePopUpData
import com.pelrolia.sdk.domain.model.config.Walkthrough
import com.pelrolia.sdk.domain.model.reward_banner.LoyaltyFaqList
import com.pelrolia.sdk.domain.model.reward_banner.RewardBannerLocalizedData
import com.pelrolia.sdk.domain.model.reward_banner.VoucherPopUp
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager

/**
 * The loyalty programme's settings, kept in SharedPreferences. One instance is created and handed
 * out through Instance.
 */
class LoyaltyPrefManager private constructor(context: Context) {

    /**
     * Private mode: only this app can read the file.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences("LoyaltyPreference", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * Lazy holder: the first read of loyaltyPrefManager creates the manager with the application
     * context, so no screen's context is kept alive. The getter is synchronized so two threads
     * can't each create one.
     */
    object Instance {
        private var manager: LoyaltyPrefManager? = null

        val loyaltyPrefManager: LoyaltyPrefManager
            @Synchronized get() = manager ?: LoyaltyPrefManager(App.getAppContext()).also { manager = it }

        // Same manager under another name.
        val instance: LoyaltyPrefManager
            get() = loyaltyPrefManager
    }

    /** The app's language and country code (the app's settings). */
    val language: String
        get() = PrefManager.getInstance().language ?: ""

    /**
     * A missing app value reads as an empty string, never null.
     */
    val countryCode: String
        get() = PrefManager.getInstance().countryCode ?: ""

    val countryName: String
        get() = PrefManager.getInstance().countryName ?: ""

    val isCdpEnable: Boolean
        get() = preferences.getBoolean("cdpEnable", false)

    /**
     * Membership is inferred from the stored id alone: saving an empty id makes this false again.
     */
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

    /**
     * Null when the key was never written, so callers can tell an unset counter from a stored 0.
     */
    val maxPopUpCounter: Int?
        get() = if (preferences.contains("maxPopUpCounter")) preferences.getInt("maxPopUpCounter", 0) else null

    fun getExtraPoints(): String = preferences.getString("extraPoints", "") ?: ""

    fun saveExtraPoints(points: String) = preferences.edit().putString("extraPoints", points).apply()

    fun getHomePageUrl(): String = preferences.getString("homePageUrl", "") ?: ""

    fun getRewardListUrl(): String = preferences.getString("rewardListUrl", "") ?: ""

    /**
     * Decoded from JSON on each call; null if nothing is stored.
     */
    fun getSolmeNoPopupData(): SolmeNoPopupData? =
        preferences.getString("solmeNoPopupData", null)?.let { gson.fromJson(it, SolmeNoPopupData::class.java) }

    fun saveAccessToken(token: String) = preferences.edit().putString("accessToken", token).apply()

    fun saveIsAmrUser(isAmrUser: Boolean) = preferences.edit().putBoolean("amrUser", isAmrUser).apply()

    fun saveIsLoyaltyUserConsentChecked(checked: Boolean) =
        preferences.edit().putBoolean("userConsentChecked", checked).apply()

    fun saveLoyaltyUserId(userId: String) = preferences.edit().putString("loyaltyUserId", userId).apply()

    /** The brand the loyalty config was last loaded for. */
    var brandName: String
        get() = preferences.getString(LoyaltyConstant.BRAND_NAME, "") ?: ""
        set(name) = preferences.edit().putString(LoyaltyConstant.BRAND_NAME, name).apply()

    val rewardsPoints: Int
        get() = preferences.getInt("rewardsPoints", 0)

    /**
     * Read and written in place; a count never stored reads 0.
     */
    var cartItemCount: Int
        get() = preferences.getInt("cartItemCount", 0)
        set(count) = preferences.edit().putInt("cartItemCount", count).apply()

    fun saveShowHistoryLabel(show: Boolean) = preferences.edit().putBoolean("showHistoryLabel", show).apply()

    /**
     * Overwrites the balance that rewardsPoints reads; 0 is also what an unset value reads.
     */
    fun saveRewardsPoints(points: Int) = preferences.edit().putInt("rewardsPoints", points).apply()

    /**
     * Each read parses the stored JSON anew, so changing the returned object does not change what
     * is stored.
     */
    val welcomePopUpDta: WelcomePopUpData?
        get() = preferences.getString("welcomePopUpData", null)?.let { gson.fromJson(it, WelcomePopUpData::class.java) }

    val widgetData: Content.HomeWidgetImage?
        get() = preferences.getString("widgetData", null)?.let { gson.fromJson(it, Content.HomeWidgetImage::class.java) }

    /**
     * Stored as a JSON array, decoded to an array and copied into a list.
     */
    fun getCouponTypeTagList(): List<Content.CouponTypeTag>? =
        preferences.getString("couponTypeTagList", null)?.let { gson.fromJson(it, Array<Content.CouponTypeTag>::class.java).toList() }

    /** Keeps the parts of the loyalty config (one language's) that the screens read later. */
    fun saveConfig(content: Content) = preferences.edit()
        .putString("welcomePopUpData", content.welcomePopUpData?.let { gson.toJson(it) })
        .putString("widgetData", content.homeWidgetImage?.let { gson.toJson(it) })
        .putString("couponTypeTagList", content.couponTypeTagList?.let { gson.toJson(it) })
        .putString("walkthrough", content.walkthrough?.let { gson.toJson(it) })
        .putInt("redemptionThreshold", content.redemptionThreshold ?: 0)
        .putString("pointExpireText", content.pointExpireText)
        .putBoolean("enablePointsExchange", content.enablePointsExchange ?: false)
        .putString("solmeNoWidgetData", content.solmeNoWidget?.let { gson.toJson(it) })
        .apply()

    /**
     * saveConfig passes null text straight to putString, which removes the key, so a config
     * without this text makes the getter read an empty string. The same holds for each JSON part
     * left null there.
     */
    val pointExpireText: String
        get() = preferences.getString("pointExpireText", "") ?: ""

    /** The fewest points a reward takes (the loyalty config's). */
    val redemptionThreshold: Int
        get() = preferences.getInt("redemptionThreshold", 0)

    /**
     * A config without the flag overwrites it with false rather than keeping an older true.
     */
    val isEnablePointsExchange: Boolean
        get() = preferences.getBoolean("enablePointsExchange", false)

    /** The partner-points widget is shown when the config has one. */
    fun getSolmeNoWidgetData(): SolmeNoWidgetData? =
        preferences.getString("solmeNoWidgetData", null)?.let { gson.fromJson(it, SolmeNoWidgetData::class.java) }

    val isAmrUser: Boolean
        get() = preferences.getBoolean("amrUser", false)

    /**
     * Written by saveUserName; a null name removes the key, and this then reads empty.
     */
    val userName: String
        get() = preferences.getString("userName", "") ?: ""

    val walkthrough: Walkthrough?
        get() = preferences.getString("walkthrough", null)?.let { gson.fromJson(it, Walkthrough::class.java) }

    /**
     * Filled by saveBannerData; null until a banner with a FAQ list has been saved.
     */
    fun getHowItWorkData(): LoyaltyFaqList? =
        preferences.getString("howItWorkData", null)?.let { gson.fromJson(it, LoyaltyFaqList::class.java) }

    fun getVoucherPopData(): VoucherPopUp? =
        preferences.getString("voucherPopUpData", null)?.let { gson.fromJson(it, VoucherPopUp::class.java) }

    /** Keeps the how-it-works list and voucher pop-up of the reward banners (one language's). */
    fun saveBannerData(data: RewardBannerLocalizedData) = preferences.edit()
        .putString("howItWorkData", data.faq?.let { gson.toJson(it) })
        .putString("voucherPopUpData", data.voucherPopUp?.let { gson.toJson(it) })
        .apply()

    fun saveUserName(name: String?) = preferences.edit().putString("userName", name).apply()
}
