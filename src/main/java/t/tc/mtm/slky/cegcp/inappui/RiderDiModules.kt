/*
 * Wires the rider tracking SDK's dependencies for Koin. One module registers long-lived
 * singletons: the API service, repositories, location and dispatcher sources, and analytics. The
 * other registers factories that create a fresh view model on each request. The API service
 * singleton is built from a RiderSdkConfig taken from the container, and its environmentData
 * supplies the Retrofit base URL and the OkHttp client's timeouts, bearer token and optional
 * certificate pinning. Types these definitions get() but do not declare here, such as the config,
 * context and Firestore, have to be registered in some loaded module for resolution to succeed.
 */
package t.tc.mtm.slky.cegcp.inappui

import app.common.rider.tracking.core.inappui.RiderRepository
import app.shared.module.sdk.core.inappui.ChatRepository
import com.app.ridertrackinglibrary.apiservice.RiderApiService
import com.app.ridertrackinglibrary.model.repository.chat.ChatRepositoryImp
import com.app.ridertrackinglibrary.model.repository.rider.RiderRepositoryImp
import com.app.ridertrackinglibrary.riderfirebaseanalytics.FirebaseAnalyticsHelper
import com.app.ridertrackinglibrary.utils.NetworkStatusManager
import com.app.ridertrackinglibrary.viewmodel.CallDeliveryRiderBottomSheetViewModel
import com.app.ridertrackinglibrary.viewmodel.OrderDeliveredSuccessViewModel
import com.app.ridertrackinglibrary.viewmodel.OrderNotDeliveredBottomSheetViewModel
import com.app.ridertrackinglibrary.viewmodel.RatingBottomSheetViewModel
import com.app.ridertrackinglibrary.viewmodel.RiderDeliveryInstructionBottomSheetViewModel
import com.app.ridertrackinglibrary.viewmodel.RiderViewModel
import core.sdk.tracking.shared.common.inappui.AuxiliaryService

import java.net.URI
import java.util.concurrent.TimeUnit

import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import rider.tracking.sdk.internal.common.inappui.SimpleHelperViewModel

// --- Module 1: Non-UI Dependencies (Singletons) ---
// These are provided once and live for the app's lifetime.
val riderModule: Module = module {
    single<RiderApiService> {
        // The single get() resolves a RiderSdkConfig, so the Retrofit instance and its OkHttp
        // client are built once, on the first request for RiderApiService.
        buildRiderApiService(get())
    }
    single<LocationSource> {
        RiderTrackingSource(context = get())
    }
    single<RiderRepository> {
        RiderRepositoryImp(
            riderApiService = get(),
            environmentData = get()
        )
    }
    single<ChatRepository> {
        ChatRepositoryImp(
            riderApiService = get(),
            environmentData = get()
        )
    }
    single<AuxiliaryService> {
        DefaultAuxService()
    }
    single<NetworkStatusManager> {
        NetworkStatusManager(
            context = get()
        )
    }

    // The bind makes this same DefaultTrackingSource instance the one returned when a
    // DispatcherProvider is requested.
    single<DefaultTrackingSource> {
        DefaultTrackingSource()
    } bind DispatcherProvider::class
    single<ContextTracker> {
        ContextTracker(
            get()
        )
    }
    single<SdkLocationService> {
        SdkAwareService(get(), get())
    }

    single<OrderTrackingRepository> {
        OrderTrackingRepository(
            firestore = get()
        )
    }
    single<FirebaseAnalyticsHelper> {
        FirebaseAnalyticsHelper(get())
    }
}

// --- ViewModel Module: All ViewModels ---
val viewModelModule: Module = module {
    // Each positional get() is resolved by the constructor parameter's declared type, so two
    // parameters of the same type receive the same registered instance.
    factory { RiderViewModel(
        get(), get(), get(), get(), get()
    ) }

    // Factories build a new view model on every injection, so no state is shared between screens
    // through these definitions.
    factory { SimpleHelperViewModel() }
    factory {
        OrderDeliveredSuccessViewModel(
            get(),get(),get(),get(),get()
        )
    }
    factory {
        RatingBottomSheetViewModel(
            sessionManager = get(),
            sdk = get(),
            riderRepository = get()
        )
    }
    factory {
        RiderDeliveryInstructionBottomSheetViewModel(
            get(), get(), get(), get()
        )
    }
    factory {
        OrderNotDeliveredBottomSheetViewModel(
            dispatcherProviderImpl = get(),
            sdkConfig = get()
        )
    }
    factory {
        CallDeliveryRiderBottomSheetViewModel(
            dispatcherProviderImpl = get(),
            sdkConfig = get()
        )
    }
    factory {
        TrackingViewModel()
    }
}


fun buildRiderApiService(sdkConfig: RiderSdkConfig): RiderApiService {
    // Builds the API service against the configured base URL with the authenticated client
    return Retrofit.Builder()
        .baseUrl(sdkConfig.environmentData.baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .client(buildHttpClient(sdkConfig))
        .build()
        .create(RiderApiService::class.java)
}

fun buildHttpClient(sdkConfig: RiderSdkConfig): OkHttpClient {
    try {
        // One apiTimeOut value, in seconds, sets the read, connect and write timeouts; for
        // example, 30 gives each phase 30 seconds.
        return OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .readTimeout(sdkConfig.environmentData.apiTimeOut, TimeUnit.SECONDS)
            .connectTimeout(sdkConfig.environmentData.apiTimeOut, TimeUnit.SECONDS)
            .writeTimeout(sdkConfig.environmentData.apiTimeOut, TimeUnit.SECONDS)
            .addInterceptor(object : Interceptor {
                // Runs for every request this client sends and reads the token when the request is
                // made. addHeader appends, so an Authorization header already on the request stays
                // alongside this one.
                override fun intercept(chain: Interceptor.Chain): Response {
                    return chain.proceed(
                        chain.request().newBuilder()
                            .addHeader(
                                "Authorization",
                                "Bearer ${sdkConfig.environmentData.apiAccessToken}"
                            )
                            .build()
                    )
                }
            }).apply {
                // Pinning is applied only when isSslEnable is true; otherwise the client uses
                // OkHttp's default certificate validation.
                if (sdkConfig.environmentData.isSslEnable) {
                    pinCertificate(this, sdkConfig)
                }
            }.build()
    } catch (e: Exception) {
        // Any failure while building, including an invalid base URL while pinning, is rethrown
        // unchecked with the cause kept, so it surfaces where the singleton is first created.
        throw RuntimeException("Failed to create a secure OkHttpClient", e)
    }
}

private fun pinCertificate(builder: OkHttpClient.Builder, sdkConfig: RiderSdkConfig) {
    val certificatePinner = CertificatePinner.Builder()
        .add(
            URI(sdkConfig.environmentData.baseUrl).host,
            "sha256/qWvfWqiadC9aBMEAhCxPPTlCDFa2z2UysMlZkV373/4="
        ).build()
    // Sets the pinner on the builder passed in from apply, before build() is called.
    builder.certificatePinner(certificatePinner)
}
