/*
 * Backs an order-not-delivered bottom sheet. loadNotDelivered records the rider and store numbers,
 * then in a coroutine picks a language key, reads the not-delivered texts and the rider-calling
 * CTA from the SDK config, and emits one of two render events depending on the partner flag.
 * callRider and callStore both emit CallStoreRider with a number stored earlier, so each sends an
 * empty string until loadNotDelivered has run.
 */
package com.app.ridertrackinglibrary.viewmodel

import androidx.lifecycle.viewModelScope
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.sydevan.me.data.model.checkoutApi.OrderInfo
import kotlinx.coroutines.launch
import t.tc.mtm.slky.cegcp.inappui.DefaultTrackingSource
import t.tc.mtm.slky.cegcp.inappui.RiderSdkConfig
import t.tc.mtm.slky.cegcp.inappui.ViewState

class OrderNotDeliveredBottomSheetViewModel(private val dispatcherProviderImpl: DefaultTrackingSource, private val sdkConfig: RiderSdkConfig) :
    BaseViewModel(dispatcherProviderImpl) {
    var riderPhoneNo = ""
    var storePhoneNo = ""

    fun callRider() {
        updateState(OrderNotDeliveredEvent.CallStoreRider(riderPhoneNo))
    }

    fun callStore() {
        updateState(OrderNotDeliveredEvent.CallStoreRider(storePhoneNo))
    }

    fun loadNotDelivered(
        riderPhoneNo: String,
        orderInfo: OrderInfo?,
        isNonIntegratedPartner: Boolean
    ) {
        this.riderPhoneNo = riderPhoneNo
        // Prefers phone1 and falls back to phone2; a null order, a null store or two null phones
        // leave an empty string, which callStore then sends as is.
        this.storePhoneNo = orderInfo?.store?.phone1 ?: orderInfo?.store?.phone2 ?: ""

        viewModelScope.launch(dispatcherProviderImpl.dispatcher()) {
            // Use the text key matching the SDK localization, else the default language
            val languageLoc: String =
                if (sdkConfig.localization.toString().lowercase() == primaryLanguageKey().lowercase()) {
                    primaryLanguageKey()
                } else if (sdkConfig.localization.toString().lowercase() == secondaryLanguageKey().lowercase()) {
                    secondaryLanguageKey()
                } else {
                    defaultLanguageKey()
                }
            // Any null along the config chain, or a text map without the chosen key, leaves the
            // matching text empty rather than failing.
            val riderTrackingModel = sdkConfig.adpRiderTrackingConfigModel
            var orderNotDeliveredDesp = ""
            var orderNotDeliveredCTA = ""
            riderTrackingModel?.popupMessage?.notDelivered?.apply {
                orderNotDeliveredDesp = displayText?.get(languageLoc) ?: ""
                orderNotDeliveredCTA = ctaText?.get(languageLoc) ?: ""
            }
            // Only the CTA of the rider-calling entry is used here; its display text is not read.
            var riderCTA = ""
            riderTrackingModel?.popupMessage?.riderCalling?.apply {
                riderCTA = ctaText?.get(languageLoc) ?: ""
            }
            // The non-integrated variant carries no rider CTA, so riderCTA is computed but not
            // sent on this branch.
            if (isNonIntegratedPartner) {
                updateState(
                    OrderNotDeliveredEvent.RenderUINonIntegratedPartner(
                        orderNotDeliveredDesp,
                        orderNotDeliveredCTA,
                        true
                    )
                )
            } else {
                updateState(
                    OrderNotDeliveredEvent.RenderUI(
                        orderNotDeliveredDesp,
                        orderNotDeliveredCTA,
                        riderCTA
                    )
                )
            }
        }
    }

    sealed class OrderNotDeliveredEvent : ViewState() {
        /**
         * Used by both callRider and callStore, so the event by itself does not say which party is
         * being called.
         */
        data class CallStoreRider(val phoneNo: String) : OrderNotDeliveredEvent()
        data class RenderUI(
            val descriptionText: String,
            val callStoreCTAText: String,
            val callRiderCTAText: String
        ) : OrderNotDeliveredEvent()

        data class RenderUINonIntegratedPartner(
            val descriptionText: String,
            val callStoreCTAText: String,
            val isIntegratedPartner: Boolean
        ) : OrderNotDeliveredEvent()
    }
}
