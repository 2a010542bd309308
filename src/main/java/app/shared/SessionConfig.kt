package app.shared

import com.sydevan.me.data.preference.PrefManager
import com.torlevex.countrymanager.model.ProfileData

/**
 * The session values the country list reads (CountryListAdapter): the user's number in each
 * country (the saved multi-profile list), the current country, and the name of the tick-mark
 * animation a chosen row plays (its cache key, as the saved-cards list uses it).
 */
class SessionConfig {

    fun getProfiles(): List<ProfileData> =
        PrefManager.getInstance().getMultiProfileList().orEmpty().map {
            ProfileData(it.getCountryCode(), it.getCountryName() ?: "", it.getPhoneNumber() ?: "", it.getIsPhoneVerified())
        }

    fun getCountryCode(): String? = PrefManager.getInstance().getCurrentCountry()

    fun getAnimationName(): String? = PrefManager.getInstance().getTickMarkLottieName()

    companion object {
        private val instance = SessionConfig()

        fun getInstance(): SessionConfig = instance
    }
}
