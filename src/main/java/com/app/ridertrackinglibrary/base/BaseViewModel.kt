package com.app.ridertrackinglibrary.base

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper
import t.tc.mtm.slky.cegcp.inappui.DefaultTrackingSource
import t.tc.mtm.slky.cegcp.inappui.DispatcherProvider
import t.tc.mtm.slky.cegcp.inappui.OrderTrackingRepository
import t.tc.mtm.slky.cegcp.inappui.RiderSdkConfig
import t.tc.mtm.slky.cegcp.inappui.ViewState

/**
 * Base of the rider screens' view models: they work on the provider's dispatcher and tell their
 * screen what to show through one stream of view states (loading, ready, a message, a failure, or
 * a screen's own states). Every state reaches the observer, in the order it was set, on the main
 * thread.
 */
open class BaseViewModel(private val dispatcherProvider: DispatcherProvider = DefaultTrackingSource()) : ViewModel() {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val state = MutableLiveData<ViewState>()

    val viewState: LiveData<ViewState>
        get() = state

    fun updateState(newState: ViewState) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            state.value = newState
        } else {
            mainHandler.post { state.value = newState }
        }
    }

    /** The language keys of the config's text maps ("Ar", "Fr", "En"); English is the default. */
    fun primaryLanguageKey() = arabicLocaleCode()
    fun secondaryLanguageKey() = frenchLocaleCode()
    fun defaultLanguageKey() = englishLocaleCode()
    fun arabicLocaleCode() = "Ar"
    fun frenchLocaleCode() = "Fr"
    fun englishLocaleCode() = "En"

    /**
     * Before a rider-service call: reads the access token that the watched order's tracking
     * document carries and keeps it in the environment data, whose bearer header the HTTP client
     * sends. Nothing changes while no order is watched or the document has no token.
     */
    suspend fun loadTracking(repository: OrderTrackingRepository, sdkConfig: RiderSdkConfig) {
        val orderId = repository.trackingData.value?.orderId ?: return
        val token = runCatching {
            repository.fetchAccessToken(SdkConfigDataHelper.getCollectionName(orderId), orderId)
        }.getOrNull()?.accessToken
        if (!token.isNullOrEmpty()) sdkConfig.environmentData.apiAccessToken = token
    }
}
