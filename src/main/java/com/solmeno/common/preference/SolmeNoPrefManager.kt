/*
 * Keeps app settings, session values and a cached server configuration in one encrypted
 * SharedPreferences file held by a single object. initPelroliaPreferenceManager must run first to
 * open the file; before that, reads return defaults and writes are dropped. saveConfigData spreads
 * a ConfigResponse over many keys, storing nested texts and lists as Gson JSON. The matching
 * getters parse that JSON back and pick the English or Arabic text through getLanguage.
 * clearAllPreferences removes every key except the fixed set from getPelroliaConfigKeys, so config
 * and session values go while device, country, language and environment settings stay.
 */
package com.solmeno.common.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.solmeno.data.remote.NetworkManager
import com.solmeno.domain.model.response.ConfigResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object SolmeNoPrefManager {

    /**
     * Null until initPelroliaPreferenceManager succeeds. Every reader then falls back to its default
     * and every writer does nothing, because all access goes through safe calls.
     */
    private var preferences: SharedPreferences? = null

    /**
     * Compares the stored language with "Ar" ignoring case, so "ar" or "AR" count as Arabic, while
     * the default "En" or any other value gives false.
     */
    fun isArabic(): Boolean {
        return getLanguage().equals("Ar",true)
    }

    /**
     * Builds a new set on each call; these are the keys clearAllPreferences leaves in place.
     * COUNTRY_NAME is absent while COUNTRY_NAME_AR is present, so only the Arabic country name
     * survives a clear.
     */
    fun getPelroliaConfigKeys(): HashSet<String> {
        val pelroliaConfigKeys = HashSet<String>()
        pelroliaConfigKeys.add("deviceId")
        pelroliaConfigKeys.add("defaultCCode")
        pelroliaConfigKeys.add("TIME_STAMP")
        pelroliaConfigKeys.add("IS_PROD")
        pelroliaConfigKeys.add("COUNTRY_NAME_AR")
        pelroliaConfigKeys.add("BASE_URL")
        pelroliaConfigKeys.add("Currency")
        pelroliaConfigKeys.add("KEY_APP_LANGUAGE")
        pelroliaConfigKeys.add("CHANNEL")
        pelroliaConfigKeys.add("BRAND_NAME")
        return pelroliaConfigKeys
    }

    /**
     * Walks every stored entry and removes each key not in the kept set, each removal with its own
     * edit and apply. When preferences is null the chain gives null and the loop is skipped; a
     * second call finds the removed keys already gone and changes nothing.
     */
    fun clearAllPreferences() {
        val pelroliaConfigKeys = getPelroliaConfigKeys()
        val keysToRemove: HashMap<String, *>? = preferences?.all as? HashMap<String, *>

        keysToRemove?.let {
            for (entry in it.entries) {
                if (pelroliaConfigKeys.contains(entry.key).not()) {
                    preferences?.edit()?.remove(entry.key)?.apply()
                }
            }
        }
    }

    /**
     * Opens the encrypted file and assigns it to preferences; every other method depends on this
     * having run, and calling it again replaces the handle with a fresh one on the same file.
     */
    fun initPelroliaPreferenceManager(appContext: Context, masterKey: MasterKey) {
        /**
         * Declaring a String variable for
         * preference file name
         */
        val prefFileName = "AMRPelroliaPreference"
        // Wrapped in a lambda so the identical create call can be repeated by the catch branch.
        // Key names use AES256_SIV, which is deterministic, so the same name always encrypts the
        // same way and lookups by key work; values use AES256_GCM.
        val create = {
            EncryptedSharedPreferences.create(
                appContext,
                prefFileName,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        }
        // If creation throws, creation is tried once more. The stored file is kept; a second
        // failure reaches the caller.
        preferences = try {
            create()
        } catch (e: Exception) {
            create()
        }

    }

    /**
     * Stored under KEY_APP_LANGUAGE, which getLanguage reads and every English/Arabic text getter
     * consults; the key survives clearAllPreferences.
     */
    fun setLanguage(lang: String) {
        saveInPreference("KEY_APP_LANGUAGE", lang)
    }

    fun saveCountryCode(countryCode: String) {
        saveInPreference("defaultCCode", countryCode)
    }

    fun saveCountryName(countryName: String) {
        saveInPreference("COUNTRY_NAME", countryName)
    }

    fun saveCountryNameAr(countryName: String) {
        saveInPreference("COUNTRY_NAME_AR", countryName)
    }

    /**
     * Returns "" when nothing is stored and null only when preferences has not been opened.
     */
    fun getCountryArName(): String? {
        return preferences?.getString("COUNTRY_NAME_AR", "")
    }


    fun saveDeviceId(deviceId: String) {
        saveInPreference("deviceId", deviceId)
    }

    fun saveClientId(clientId: String) {
        saveInPreference("clientId", clientId)
    }

    fun saveBaseUrl(baseUrl: String) {
        saveInPreference("BASE_URL", baseUrl)
    }

    /**
     * Both an unopened file and an unset key give "".
     */
    fun getBaseUrl(): String = preferences?.getString("BASE_URL", "") ?: ""

    /**
     * Goes through the Boolean branch of saveInPreference; getIsProdEnv reads it back with false
     * as the default.
     */
    fun saveIsProdEnv(isProdEnv: Boolean) {
        saveInPreference("IS_PROD", isProdEnv)
    }

    /**
     * Access and refresh tokens are not in the kept key set, so clearAllPreferences removes them.
     */
    fun saveAccessToken(accessToken: String) {
        saveInPreference("accessToken", accessToken)
    }

    fun saveChannel(channel: String) {
        saveInPreference("CHANNEL", channel)
    }

    fun saveRefreshToken(refreshToken: String) {
        saveInPreference("refreshToken", refreshToken)
    }

    fun saveSaltKey(saltKey: String) {
        saveInPreference("SALT_KEY", saltKey)
    }

    fun saveHashKey(hashKey: String) {
        saveInPreference("HASH_KEY", hashKey)
    }

    fun saveADPToken(adpToken: String) {
        saveInPreference("adpToken", adpToken)
    }

    fun saveLoyaltyClientId(clientId: String) {
        saveInPreference("REDIRECTION_CLIENT_ID", clientId)
    }

    fun saveTimeStamp(timeStamp: String) {
        saveInPreference("TIME_STAMP", timeStamp)
    }

    /**
     * Reads the current counter and writes it back plus one, e.g. 2 becomes 3; with no stored
     * counter it starts from 0 and writes 1.
     */
    fun incrementActivateBottomsheet() {
        preferences?.edit()?.putInt("currentPopupCounter", getCurrentActivateBottomsheetCount() + 1)?.apply()
    }

    /**
     * Writes 0 through the Int branch of saveInPreference; shouldShowActivateBottomsheet then
     * compares this counter against the stored maximum.
     */
    fun resetActiveBottomSheetCount() {
        saveInPreference("currentPopupCounter", 0)
    }

    private fun saveActivateAmrBottomsheetCount(count: Int) {
        preferences?.edit()?.putInt("maxPopupCounter", count)?.apply()
    }

    /**
     * Chosen for an Int? argument; null is stored as 0, which makes shouldShowActivateBottomsheet
     * return false.
     */
    private fun saveActivateAmrBottomsheetCount(count: Int?) {
        preferences?.edit()?.putInt("maxPopupCounter", count?:0)?.apply()
    }

    private fun getActivateAmrBottomsheetCount() = preferences?.getInt("maxPopupCounter", 0)?: 0

    private fun getCurrentActivateBottomsheetCount() = preferences?.getInt("currentPopupCounter", 0)?: 0

    /**
     * True while the shown count is below the config maximum: with a maximum of 3, counts 0, 1 and
     * 2 give true and 3 gives false. Because both values default to 0, nothing shows until
     * saveConfigData has stored a positive maximum.
     */
    fun shouldShowActivateBottomsheet(): Boolean {
        val maxCount = getActivateAmrBottomsheetCount()
        return getCurrentActivateBottomsheetCount() < maxCount
    }

    /**
     * A null list is serialized by Gson as the text "null", which getBenefitsListAtLogin later
     * parses back to an empty list.
     */
    private fun saveBenefitsListAtLogin(benefitListAtLogin: List<ConfigResponse.BenefitAtLogin>?) {
        val json = Gson().toJson(benefitListAtLogin)
        preferences?.edit()?.putString("benefits_list_at_login", json)?.apply()
    }

    /**
     * Three paths lead to an empty list: nothing stored (""), stored "null" that parses to null,
     * and JSON that fails to parse, which the catch absorbs.
     */
    fun getBenefitsListAtLogin(): List<ConfigResponse.BenefitAtLogin> {
        val json = getString("benefits_list_at_login")
        if(json.isEmpty()){
            return emptyList()
        } else{
            var list: List<ConfigResponse.BenefitAtLogin>?
            try {
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds BenefitAtLogin objects rather than maps.
                val type = object : TypeToken<List<ConfigResponse.BenefitAtLogin>?>() {}.type
                list = Gson().fromJson(json, type)
                if(list == null){
                    list = emptyList()
                }
            } catch (e:Exception){
                list = emptyList()
            }
            return list?: emptyList()
        }
    }

    private fun saveBenefitsList(benefitList: List<ConfigResponse.Benefit>?) {
        val json = Gson().toJson(benefitList)
        preferences?.edit()?.putString("benefits_list", json)?.apply()
    }

    fun getBenefitsList(): List<ConfigResponse.Benefit> {
        val json = getString("benefits_list")

        val type = object : TypeToken<List<ConfigResponse.Benefit?>?>() {}.type
        // Nothing stored yet parses to null
        return Gson().fromJson<List<ConfigResponse.Benefit>>(json, type) ?: emptyList()
    }

    /**
     * Copies one ConfigResponse into many keys as independent writes, each with its own apply.
     * Consent and login texts are saved only when present, so a null leaves the earlier value in
     * place. The benefit lists, nudge text, redirection URLs and login title are always written,
     * with a null becoming the JSON text "null".
     */
    fun saveConfigData(configResponse: ConfigResponse) {
        saveBenefitsList(configResponse.amrBenifits)
        saveActivateAmrBottomsheetCount(configResponse.maxPopupCounter)
        saveBenefitsListAtLogin(configResponse.amrBenefitsAtLogin)
        saveLoginButtonText(configResponse.amrLoginButtonText)
        saveLoginTitleText(configResponse.amrPwrdText)
        savequickLoginTilteConsent(configResponse.quickLoginTilte)
        saveExistProfileConsent(configResponse.existProfileText)
        savequickLoginConsent(configResponse.quickLoginText)
        savequickLoginCTAContinueConsent(configResponse.quickLoginCTAContinue)
        saveCTAotherOptionConsent(configResponse.ctaOtherOption)
        saveTNCConsent(configResponse.tncConsent)
        saveAmrNudgeButtonText(configResponse.amrActivationNudgeBtnTitle)
        saveOfferUpdateConsent(configResponse.offerAndUpdateConsent)
        // orEmpty turns a missing value into "", and the normalizers still add their mark: "img"
        // becomes "img/", "sv=1" becomes "?sv=1", and "" becomes "/" or "?".
        saveImageBaseUrl(checkURLforBackSlash(configResponse.imageBaseUrl.orEmpty()))
        saveImageSasToken(checkURLforQueryParam(configResponse.imageSasToken.orEmpty()))
        // The default-checked flags are true only when the consent exists and its defaultChecked
        // is exactly true; a null consent or null flag stores false.
        saveData(DEFAULT_CHECK_TERMS_KEY, configResponse.tncConsent?.defaultChecked == true)
        saveData(DEFAULT_CHECK_OFFER_UPDATE_KEY, configResponse.offerAndUpdateConsent?.defaultChecked == true)
        saveData(WALLAPWA_ICON, configResponse.walaaBannerImageBlack.orEmpty())
        saveManageAccountUrl(configResponse.manageAmrAccUrl.orEmpty())
        savePartnerBrandUrl(configResponse.partnerBrandUrl.orEmpty())
        saveHomePageUrl(configResponse.redirectionUrls?.homePage)
        saveRewardListUrl(configResponse.redirectionUrls?.rewardList)
        saveAmrBannerImage(configResponse.amrBannerImage.orEmpty())
        saveAmrLoginTitle(configResponse.amrBenefitLoginTitle)
    }

    private fun saveHomePageUrl(homePage: ConfigResponse.TranslatedText?) {
        val json = Gson().toJson(homePage)
        preferences?.edit()?.putString(HOME_PAGE_URL_KEY, json)?.apply()
    }
    /**
     * Missing or "null" JSON parses to a null bean, which getLanguageSelectedText turns into "",
     * so an unset URL yields ""; otherwise the en or ar field is returned by language.
     */
    fun getHomePageUrl(): String {
        val json = getString(HOME_PAGE_URL_KEY)
        val type = object : TypeToken<ConfigResponse.TranslatedText?>() {}.type
        val bean = Gson().fromJson<ConfigResponse.TranslatedText>(json, type)

        return getLanguageSelectedText(bean)
    }

    private fun saveRewardListUrl(rewardListUrl: ConfigResponse.TranslatedText?) {
        val json = Gson().toJson(rewardListUrl)
        preferences?.edit()?.putString(REWARD_LIST_URL_KEY, json)?.apply()
    }

    /**
     * Same parsing and language choice as getHomePageUrl, applied to the reward list key.
     */
    fun getRewardListUrl(): String {

        val json = getString(REWARD_LIST_URL_KEY)
        val type = object : TypeToken<ConfigResponse.TranslatedText?>() {}.type
        val bean = Gson().fromJson<ConfigResponse.TranslatedText>(json, type)

        return getLanguageSelectedText(bean)
    }


    /**
     * saveConfigData always passes a non-null string, so the String branch of saveInPreference
     * runs and an absent URL is stored as "".
     */
    private fun savePartnerBrandUrl(partnerBrandUrl: String) {
        saveInPreference(key = PARTNER_BRAND_URL_KEY, partnerBrandUrl)
    }

    fun getPartnerBrandUrl(): String {
        return preferences?.getString(PARTNER_BRAND_URL_KEY, "") ?: ""
    }

    private fun saveManageAccountUrl(manageAccountUrl: String) {
        saveInPreference(key = MANAGE_AMR_ACCOUNT_URL_KEY, manageAccountUrl)
    }

    fun getManageAccountUrl(): String {
        return preferences?.getString(MANAGE_AMR_ACCOUNT_URL_KEY, "") ?: ""
    }

    /**
     * Direct String and Boolean writers used by saveConfigData; the overload is picked by the
     * static type of value.
     */
    private fun saveData(key: String, value: String) {
        preferences?.edit()?.putString(key, value)?.apply()
    }

    private fun saveData(key: String, value: Boolean) {
        preferences?.edit()?.putBoolean(key, value)?.apply()
    }

    private fun saveImageSasToken(sasToken: String) {
        saveInPreference(key = IMAGE_SAS_TOKEN, sasToken)
    }

    fun getImageSasToken(): String = preferences?.getString(IMAGE_SAS_TOKEN, "") ?: ""

    /**
     * Prefixes "?" unless already present, so the token can be appended to an image URL as a
     * query: "sv=1" becomes "?sv=1" and "?sv=1" is unchanged.
     */
    private fun checkURLforQueryParam(sasToken: String): String {
        var newToken = sasToken
        if (!newToken.startsWith("?")) {
            newToken = "?$newToken"
        }
        return newToken
    }

    /**
     * Appends "/" only when missing, so "img" becomes "img/" while "img/" stays as is.
     */
    private fun checkURLforBackSlash(url: String): String {
        return if (!url.endsWith("/")) "$url/" else url
    }

    private fun saveImageBaseUrl(baseUrl: String) {
        saveInPreference(key = IMAGE_BASE_URL, baseUrl)
    }

    fun getImageBaseUrl(): String = preferences?.getString(IMAGE_BASE_URL, "")?: ""

    /**
     * Written by saveConfigData from each consent's defaultChecked; false when unset or when the
     * file is unopened.
     */
    fun getTermsDefaultCheck(): Boolean = preferences?.getBoolean(DEFAULT_CHECK_TERMS_KEY, false) ?: false
    fun getOfferUpdateDefaultCheck(): Boolean = preferences?.getBoolean(DEFAULT_CHECK_OFFER_UPDATE_KEY, false) ?: false

    fun getWallaImageBlack(): String = preferences?.getString(WALLAPWA_ICON,"")?: ""

    /**
     * Skips the write when the text is null, keeping any previously stored text under this key.
     */
    private fun saveExistProfileConsent(existProfileText: ConfigResponse.ConsentText?) {
        existProfileText?.let {
            val json = Gson().toJson(it)
            preferences?.edit()?.putString(EXIST_PROFILE_KEY, json)?.apply()
        }
    }

    /**
     * An unset key gives "", which Gson parses to null; getLanguageText then returns "", so the
     * method yields "" instead of failing.
     */
    fun getExistProfileConsentText(): String {
        val json = getString(EXIST_PROFILE_KEY)
        val bean = Gson().fromJson(json, ConfigResponse.ConsentText::class.java)
        return getLanguageText(bean) ?: ""
    }

    private fun savequickLoginTilteConsent(quickLoginTitle: ConfigResponse.ConsentText?) {
        quickLoginTitle?.let {
            val json = Gson().toJson(it)
            preferences?.edit()?.putString(QUICK_LOGIN_TITLE_KEY, json)?.apply()
        }
    }

    fun getQuickLoginTilteConsentText(): String {
        val json = getString(QUICK_LOGIN_TITLE_KEY)
        val bean = Gson().fromJson(json, ConfigResponse.ConsentText::class.java)
        return getLanguageText(bean) ?: ""
    }

    private fun savequickLoginConsent(quickLoginText: ConfigResponse.ConsentText?) {
        quickLoginText?.let {
            val json = Gson().toJson(it)
            preferences?.edit()?.putString(QUICK_LOGIN_KEY, json)?.apply()
        }
    }

    fun getQuickLoginConsentText(): String {
        val json = getString(QUICK_LOGIN_KEY)
        val bean = Gson().fromJson(json, ConfigResponse.ConsentText::class.java)
        return getLanguageText(bean) ?: ""
    }

    private fun savequickLoginCTAContinueConsent(quickLoginText: ConfigResponse.ConsentText?) {
        quickLoginText?.let {
            val json = Gson().toJson(it)
            preferences?.edit()?.putString(QUICK_LOGIN_CTA_CONTINUE_KEY, json)?.apply()
        }
    }


    private fun saveCTAotherOptionConsent(ctaotherOption: ConfigResponse.ConsentText?) {
        ctaotherOption?.let {
            val json = Gson().toJson(it)
            preferences?.edit()?.putString(CTA_OTHER_OPTION_KEY, json)?.apply()
        }
    }

    fun getCTAotherOptionConsentText(): String {
        val json = getString(CTA_OTHER_OPTION_KEY)
        val bean = Gson().fromJson(json, ConfigResponse.ConsentText::class.java)
        return getLanguageText(bean) ?: ""
    }

    private fun saveTNCConsent(tncConsent: ConfigResponse.ConsentText?) {
        tncConsent?.let {
            val json = Gson().toJson(it)
            preferences?.edit()?.putString(TNC_ACCEPTANCE_KEY, json)?.apply()
        }
    }

    /**
     * Unlike the consent setters, a null title is still written, as "null", which
     * getTranslatedData later reads back as "".
     */
    private fun saveAmrNudgeButtonText(amrActivationNudgeBtnTitle: ConfigResponse.TranslatedText?) {
        val json = Gson().toJson(amrActivationNudgeBtnTitle)
        preferences?.edit()?.putString(AMR_NUDGE_BTN_KEY, json)?.apply()
    }

    /**
     * Delegates JSON parsing and language choice to getTranslatedData.
     */
    fun getAmrNudgeButtonText(): String {
        return getTranslatedData(getString(AMR_NUDGE_BTN_KEY))
    }

    private fun saveOfferUpdateConsent(offerAndUpdateConsent: ConfigResponse.ConsentText?) {
        offerAndUpdateConsent?.let {
            val json = Gson().toJson(it)
            preferences?.edit()?.putString(OFFER_UPDATE_ACCEPTANCE_KEY, json)?.apply()
        }
    }

    fun getOfferUpdateConsentText(): String {
        val json = getString(OFFER_UPDATE_ACCEPTANCE_KEY)

        val bean = Gson().fromJson(json, ConfigResponse.ConsentText::class.java)
        return getLanguageText(bean) ?: ""
    }

    fun getTNCConsentText(): String {
        val json = getString(TNC_ACCEPTANCE_KEY)
        val bean = Gson().fromJson(json, ConfigResponse.ConsentText::class.java)
        return getLanguageText(bean) ?: ""
    }

    fun getQuickLoginCTAContinueConsentText(): String {
        val json = getString(QUICK_LOGIN_CTA_CONTINUE_KEY)
        val bean = Gson().fromJson(json, ConfigResponse.ConsentText::class.java)
        return getLanguageText(bean) ?: ""
    }

    /**
     * A null text leaves the stored title untouched.
     */
    private fun saveLoginTitleText(amrPwrdText: ConfigResponse.TranslatedText?) {
        amrPwrdText?.let {
            val json = Gson().toJson(it)
            preferences?.edit()?.putString(LOGIN_TITLE, json)?.apply()
        }
    }

    fun getLoginTitleText(): String {
        return getTranslatedData(getString(LOGIN_TITLE))
    }

    private fun saveLoginButtonText(amrLoginButtonText: ConfigResponse.TranslatedText?) {
        amrLoginButtonText?.let {
            val json = Gson().toJson(it)
            preferences?.edit()?.putString(LOGIN_BTN_KEY, json)?.apply()
        }
    }

    fun getLoginButtonText(): String {
        val json = getString(LOGIN_BTN_KEY)

        return getTranslatedData(json)
    }

    /**
     * The NetworkManager fallback applies only while preferences is unopened; once the file is
     * open, an unset id gives "".
     */
    fun getDeviceId(): String {
        return preferences?.getString("deviceId", "") ?: NetworkManager.HeaderData.deviceId
    }

    fun getClientId(): String {
        return preferences?.getString("clientId", "") ?: ""
    }
    /**
     * Nullable only because of the safe call: null before the file is opened, "" when it is open
     * but nothing is saved.
     */
    fun getAccessToken(): String? {
        return preferences?.getString("accessToken", "")
    }
    fun getRefreshToken(): String? {
        return preferences?.getString("refreshToken", "")
    }
    /**
     * Two defaults: "En" when the file is open but no language is saved, and
     * NetworkManager.HeaderData.defaultLanguage while it is unopened.
     */
    fun getLanguage(): String {
        return preferences?.getString("KEY_APP_LANGUAGE", "En") ?: NetworkManager.HeaderData.defaultLanguage
    }
    fun getTimeStamp(): String {
        return preferences?.getString("TIME_STAMP", "") ?: ""
    }
    fun getHashKey(): String {
        return preferences?.getString("HASH_KEY", "") ?: ""
    }
    fun getLoyaltyClientId(): String {
        return preferences?.getString("REDIRECTION_CLIENT_ID", "") ?: ""
    }

    fun getSaltKey(): String {
        return preferences?.getString("SALT_KEY", "")?: ""
    }

    fun getIsProdEnv(): Boolean {
        return preferences?.getBoolean("IS_PROD", false) ?: false
    }

    fun getADPToken(): String {
        return preferences?.getString("adpToken", "") ?: ""
    }

    private fun saveAmrBannerImage(image: String) {
        saveInPreference(key = AMR_BANNER_IMAGE, image)
    }

    fun getAmrBannerImageURL(): String {
        return preferences?.getString(AMR_BANNER_IMAGE, "") ?: ""
    }

    private fun saveAmrLoginTitle(amrBenefitLoginTitle: ConfigResponse.TranslatedText?) {
        val json = Gson().toJson(amrBenefitLoginTitle)
        preferences?.edit()?.putString(AMR_BENEFIT_LOGIN_TITLE, json)?.apply()
    }

    fun getAmrBenefitLoginTitle(): String {
        return getTranslatedData(getString(AMR_BENEFIT_LOGIN_TITLE))
    }

    /**
     * Shared reader for the JSON-valued keys; an unopened file and a missing key both give "",
     * which callers treat as nothing stored.
     */
    private fun getString(key:String): String {
        return preferences?.getString(key, "") ?: ""
    }

    /**
     * Blank input returns "" at once; otherwise the JSON is parsed as TranslatedText and the
     * language picks en or ar. Stored "null" parses to a null bean and gives "", and malformed
     * JSON is caught and also gives "".
     */
    private fun getTranslatedData(json: String): String{
        if(json.isBlank()){
            return ""
        } else{
            return try {
                val bean = Gson().fromJson(json, ConfigResponse.TranslatedText::class.java)
                getLanguageSelectedText(bean) ?: ""
            } catch (e:Exception){
                ""
            }
        }
    }

    /**
     * Only a language equal to "En" ignoring case selects the English text; "Ar", any other value
     * or "" selects ar. A null bean or null field gives "".
     */
    private fun getLanguageText(bean: ConfigResponse.ConsentText?): String? {
        return if (getLanguage().equals("En",true))
            (bean as? ConfigResponse.ConsentText)?.en ?: ""
        else
            (bean as? ConfigResponse.ConsentText)?.ar ?: ""
    }

    /**
     * Same rule as getLanguageText, for TranslatedText: "en" in any case picks en, everything else
     * picks ar, and null yields "".
     */
    private fun getLanguageSelectedText(bean: ConfigResponse.TranslatedText?): String {
        return if (getLanguage().equals("En",true))
            (bean as? ConfigResponse.TranslatedText)?.en ?: ""
        else
            (bean as? ConfigResponse.TranslatedText)?.ar ?: ""
    }


    /**
     * Chooses the typed put by the runtime type of value, each write with its own edit and apply.
     * Types outside the five listed, such as a Double, throw IllegalArgumentException, even while
     * preferences is unopened.
     */
    private fun saveInPreference(key: String, value: Any?) {
        when (value) {
            is String -> preferences?.edit()?.putString(key, value)?.apply()
            is Int -> preferences?.edit()?.putInt(key, value)?.apply()
            is Boolean -> preferences?.edit()?.putBoolean(key, value)?.apply()
            is Float -> preferences?.edit()?.putFloat(key, value)?.apply()
            is Long -> preferences?.edit()?.putLong(key, value)?.apply()
            null -> return  // no-op
            else -> throw IllegalArgumentException("Unsupported preference type: ${value::class}")
        }
    }

    /**
     * Keys for the config-derived values; none of them is in getPelroliaConfigKeys, so
     * clearAllPreferences removes all of them.
     */
    private const val IMAGE_BASE_URL = "imageBaseUrl"
    private const val IMAGE_SAS_TOKEN = "imageSasToken"
    private const val WALLAPWA_ICON = "wallaPWAIcon"
    private const val DEFAULT_CHECK_TERMS_KEY = "tncConsentDefaultChecked"
    private const val DEFAULT_CHECK_OFFER_UPDATE_KEY = "offerUpdateConsentDefaultChecked"
    private const val MANAGE_AMR_ACCOUNT_URL_KEY = "manageAccountUrl"
    private const val PARTNER_BRAND_URL_KEY = "partnerBrandUrl"
    private const val REWARD_LIST_URL_KEY = "rewardListUrl"
    private const val HOME_PAGE_URL_KEY = "homePageUrl"
    private const val AMR_BENEFIT_LOGIN_TITLE = "amrBenefitLoginTitle"
    private const val EXIST_PROFILE_KEY = "existProfileText"
    private const val QUICK_LOGIN_TITLE_KEY = "quickLoginTilte"
    private const val QUICK_LOGIN_KEY = "quickLoginText"
    private const val QUICK_LOGIN_CTA_CONTINUE_KEY = "quickLoginCTAContinue"
    private const val CTA_OTHER_OPTION_KEY = "ctaotherOption"
    private const val TNC_ACCEPTANCE_KEY = "tncConsent"
    private const val AMR_NUDGE_BTN_KEY= "amrNudgeButtonText"
    private const val OFFER_UPDATE_ACCEPTANCE_KEY= "offerUpdateConsent"
    private const val LOGIN_TITLE= "loginTitleText"
    private const val LOGIN_BTN_KEY= "loginButtonText"
    private const val AMR_BANNER_IMAGE = "amrBannerImage"
}
