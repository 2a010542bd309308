/*
 * Backs a call-the-rider bottom sheet. loadRiderCall stores the phone number, then in a coroutine
 * on the tracking source's dispatcher it reads the rider-calling popup texts from the SDK config
 * and emits RenderUI through updateState. callRider later emits CallRider with that stored number,
 * so before loadRiderCall runs it sends an empty string.
 */
package com.app.ridertrackinglibrary.viewmodel

import androidx.lifecycle.viewModelScope
import com.app.ridertrackinglibrary.base.BaseViewModel
import kotlinx.coroutines.launch
import t.tc.mtm.slky.cegcp.inappui.DefaultTrackingSource
import t.tc.mtm.slky.cegcp.inappui.RiderSdkConfig
import t.tc.mtm.slky.cegcp.inappui.ViewState

class CallDeliveryRiderBottomSheetViewModel(private val dispatcherProviderImpl: DefaultTrackingSource, private val sdkConfig: RiderSdkConfig) :
    BaseViewModel(dispatcherProviderImpl) {
    /**
     * Assigned synchronously in loadRiderCall, before the coroutine starts, so callRider has the
     * new number even while the texts are still loading.
     */
    var riderPhoneNo = ""
    fun callRider() {
        updateState(CallDeliveryRiderEvent.CallRider(riderPhoneNo))
    }

    fun loadRiderCall(riderName: String, riderPhoneNo: String) {
        this.riderPhoneNo = riderPhoneNo
        viewModelScope.launch(dispatcherProviderImpl.dispatcher()) {
            val riderTrackingModel = sdkConfig.adpRiderTrackingConfigModel
            var callRiderDescriptionText = ""
            var callRiderCallToAction = ""
            // A null config, popup message or riderCalling entry skips this block, and RenderUI is
            // still emitted with empty description and CTA texts.
            riderTrackingModel?.popupMessage?.riderCalling?.apply {
                // Use the text key matching the SDK localization, else the default language
                val languageLoc: String =
                    if (sdkConfig.localization.toString().lowercase() == primaryLanguageKey().lowercase()) {
                        primaryLanguageKey()
                    } else if (sdkConfig.localization.toString()
                            .lowercase() == secondaryLanguageKey().lowercase()
                    ) {
                        secondaryLanguageKey()
                    } else {
                        defaultLanguageKey()
                    }
                callRiderDescriptionText = displayText?.get(languageLoc) ?: ""
                callRiderCallToAction = ctaText?.get(languageLoc) ?: ""
            }

            updateState(
                CallDeliveryRiderEvent.RenderUI(
                    callRiderDescriptionText,
                    callRiderCallToAction,
                    riderName
                )
            )
        }
    }

    sealed class CallDeliveryRiderEvent : ViewState() {
        data class CallRider(val riderPhoneNo: String) : CallDeliveryRiderEvent()
        data class RenderUI(
            val descriptionText: String,
            val callCTAText: String,
            val riderName: String
        ) : CallDeliveryRiderEvent()
    }
}
