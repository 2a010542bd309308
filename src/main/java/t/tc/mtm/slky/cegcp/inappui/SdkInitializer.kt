/*
 * Starts Koin once with the rider tracking modules plus a module of four singletons built from the
 * config, analytics, Firestore and environment data passed to initialize, and keeps the same
 * config object for later updates. initialize must run before any member that reads sdkConfig,
 * since that lateinit property throws when read uninitialized. getAnalytics and getFirestore
 * likewise need the Koin singletons. updateUserData and updateConfig change fields on that one
 * instance, so Koin consumers and SdkConfigDataHelper see the new values. The enabled flag is only
 * stored and returned here.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.content.Context
import android.content.Intent

import com.app.ridertrackinglibrary.entity.EnvironmentData
import com.app.ridertrackinglibrary.entity.ThemeMode
import com.app.ridertrackinglibrary.service.RiderTrackingService
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore

import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent

object SdkInitializer {
    private var enabled: Boolean = false
    private lateinit var sdkConfig: RiderSdkConfig

    fun initialize(
        sdkConfig: RiderSdkConfig,
        application: Context,
        firestore: FirebaseFirestore,
        firebaseAnalytics: FirebaseAnalytics
    ) {
        //prevent re initialization
        if (!::sdkConfig.isInitialized) {
            // The guard checks sdkConfig, which is assigned only after Koin starts and the theme
            // is applied, so a second call with any config does nothing.
            GlobalContext.startKoin {
                configureKoin(
                    application,
                    sdkConfig,
                    firebaseAnalytics,
                    firestore,
                    this
                )
            }
            sdkConfig.applyDefaultTheme(
                ThemeModeResolver.getInstance().resolveThemeMode(application)
                        == ThemeMode.Dark
            )
            this.sdkConfig = sdkConfig
            SdkConfigDataHelper.setSdkConfig(sdkConfig)
        }
    }

    private fun configureKoin(
        application: Context,
        sdkConfig: RiderSdkConfig,
        firebaseAnalytics: FirebaseAnalytics,
        firestore: FirebaseFirestore,
        koinApplication: KoinApplication
    ) {
        koinApplication.apply {
            androidContext(application)
            // The static modules load first; the runtime module built from the passed instances is
            // loaded afterwards through koin.loadModules.
            modules(listOf(riderModule, viewModelModule))
            koin.loadModules(
                listOf(
                    module {
                        createModule(
                            sdkConfig,
                            firebaseAnalytics,
                            firestore,
                            this
                        )
                    }
                )
            )
        }
    }

    private fun createModule(
        sdkConfig: RiderSdkConfig,
        firebaseAnalytics: FirebaseAnalytics,
        firestore: FirebaseFirestore,
        module: Module
    ) {
        module.apply {
            // Each single returns the captured instance, so every lookup of that type in the root
            // scope yields the exact object given to initialize.
            single {
                provideSdkConfig(sdkConfig, this, it)
            }
            single {
                provideAnalytics(firebaseAnalytics, this, it)
            }
            single {
                provideEnvironmentData(sdkConfig, this, it)
            }

            single {
                provideFirestore(firestore, this, it)
            }

        }
    }

    private fun provideSdkConfig(
        sdkConfig: RiderSdkConfig,
        module: Scope,
        it: ParametersHolder
    ): RiderSdkConfig {
        return sdkConfig
    }

    private fun provideAnalytics(
        firebaseAnalytics: FirebaseAnalytics,
        module: Scope,
        it: ParametersHolder
    ): FirebaseAnalytics {
        return firebaseAnalytics
    }

    private fun provideEnvironmentData(
        sdkConfig: RiderSdkConfig,
        module: Scope,
        it: ParametersHolder
    ): EnvironmentData {
        // The single is created when first resolved, so it holds whatever environmentData the
        // config has at that moment.
        return sdkConfig.environmentData
    }

    private fun provideFirestore(
        firestore: FirebaseFirestore,
        module: Scope,
        it: ParametersHolder
    ): FirebaseFirestore {
        return firestore
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled() = enabled


    @OptIn(KoinInternalApi::class)
    fun getAnalytics(): FirebaseAnalytics {
        // Resolves by type from the root scope; this throws if Koin was not started, that is, if
        // initialize has not run.
        return KoinJavaComponent.getKoin().scopeRegistry.rootScope.get()
    }

    @OptIn(KoinInternalApi::class)
    fun getFirestore(): FirebaseFirestore {
        return KoinJavaComponent.getKoin().scopeRegistry.rootScope.get()
    }

    fun updateUserData(userData: UserDataModel) {
        // Changes the same RiderSdkConfig instance that Koin and SdkConfigDataHelper were given.
        sdkConfig.userDataModel = userData
    }

    fun stopTracking(application: Context) {
        // Stops RiderTrackingService; Android ignores the call if the service is not running.
        application.stopService(Intent(application, RiderTrackingService::class.java))
    }

    /**
     * Copies each listed field over the stored instance; fields not assigned here, such as
     * environmentData, keep their initial values.
     */
    fun updateConfig(updatedData: UpdateSdkConfig) {
        sdkConfig.localization = updatedData.localization
        sdkConfig.adpRiderTrackingConfigModel = updatedData.adpRiderTrackingConfigModel
        sdkConfig.deliveryPromiseSettings = updatedData.deliveryPromiseSettings
        sdkConfig.almpPromiseTimeConfig = updatedData.almpPromiseTimeConfig
        sdkConfig.thankYouPagePrepTextModel = updatedData.thankYouPagePrepTextModel
        sdkConfig.cashOnDeliveryId = updatedData.cashOnDeliveryId
        sdkConfig.paymentNameHashMap = updatedData.paymentNameHashMap
        sdkConfig.currency = updatedData.currency
        sdkConfig.userDataModel = updatedData.userDataModel
    }

    fun isCountryChanged(countryName: String) : Boolean {
        // Returns true when no user data is set, since null never equals countryName; with country
        // "Egypt" and argument "Egypt" it returns false.
        return sdkConfig.userDataModel?.country != countryName
    }


}
