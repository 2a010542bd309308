package t.tc.mtm.slky.cegcp.inappui

import android.content.pm.ApplicationInfo
import android.os.Build
import app.shared.AppPreferences
import com.sydevan.me.App
import com.sydevan.personalize.data.model.response.SiteCoreConfigDC
import com.sydevan.personalize.di.networkSetup.PersonalizationSslData
import java.util.TimeZone

/**
 * The personalisation calls' session: the app's service base URL, the profile host's URL and
 * client key, the browser id it gave, and the headers that tell the services who is asking.
 */
object AppSession2 {

    /** The profile host; the app's settings point it (at the local server here). */
    private var siteCoreHost: String = ""

    @JvmStatic
    var clientKey: String = ""

    /** The personalisation settings last fetched: which screens are personalised. */
    @JvmStatic
    var siteCoreConfig: SiteCoreConfigDC.PersonalizationConfig? = null
        private set

    /** Where the user is shopping: language, country, and the selected store's location and branch codes. */
    class SessionInfo(val language: String?, val region: String?, val locationCode: String?, val branchCode: String?)

    /** The parameters of the screen that asked for personalised data last; their language and country go with the requests. */
    @JvmStatic
    var searchParams: SearchParams? = null

    @JvmStatic
    var storeLocationCode: String? = null

    @JvmStatic
    var storeBranchCode: String? = null

    @JvmStatic
    val sessionInfo: SessionInfo
        get() = AppPreferences.getInstance().let { SessionInfo(it.language, it.country, storeLocationCode, storeBranchCode) }

    @JvmStatic
    fun saveSiteConfig(config: SiteCoreConfigDC.PersonalizationConfig) {
        siteCoreConfig = config
    }

    @JvmStatic
    var browserId: String = ""
        private set

    class AppInfo(
        val deviceId: String,
        val trueCountry: String,
        val timezone: String,
        val appVersion: String,
        val deviceModel: String,
        val osVersion: String
    )

    class RegionConfig(val language: String?, val brand: String?, val country: String)

    /** The installed app's version name. */
    @JvmStatic
    val appVersion: String
        get() = App.getAppContext()?.let { it.packageManager.getPackageInfo(it.packageName, 0).versionName }.orEmpty()

    /** The certificate pin of the service host, when the settings give one. */
    @JvmStatic
    var sslData: PersonalizationSslData = PersonalizationSslData(false, null)

    @JvmStatic
    fun getSSLData(): PersonalizationSslData = sslData

    /** Whether the personalised answers come from the bundled mock files (MockPersonalizeData); off unless set. */
    @JvmStatic
    var mockEnabled: Boolean = false

    @JvmStatic
    fun isEnabled(): Boolean = mockEnabled

    /** Whether the installed app is a debuggable build (its network calls are then logged). */
    @JvmStatic
    fun isDebug(): Boolean = App.getAppContext()?.let { it.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0 } ?: false

    @JvmStatic
    fun getBaseUrl(): String = AppPreferences.getInstance().baseUrl

    @JvmStatic
    fun getSiteCoreUrl(): String = siteCoreHost

    @JvmStatic
    fun setSiteCoreUrl(url: String) {
        siteCoreHost = url
    }

    @JvmStatic
    fun setBrowserId(id: String) {
        browserId = id
    }

    @JvmStatic
    fun saveBrowserId(id: String) = setBrowserId(id)

    /** The signed-in user's authorization header value, or "" for a guest. */
    @JvmStatic
    fun getAuthToken(): String = AppPreferences.getInstance().accessToken?.takeIf { it.isNotEmpty() }?.let { "Bearer $it" }.orEmpty()

    @JvmStatic
    fun getAppInfo(): AppInfo {
        val prefs = AppPreferences.getInstance()
        return AppInfo(prefs.deviceId.orEmpty(), prefs.country.orEmpty(), TimeZone.getDefault().id,
            appVersion, Build.MODEL.orEmpty(), Build.VERSION.RELEASE.orEmpty())
    }

    @JvmStatic
    fun getRegionConfig(): RegionConfig {
        val prefs = AppPreferences.getInstance()
        return RegionConfig(prefs.language, prefs.brand, prefs.country.orEmpty())
    }
}
