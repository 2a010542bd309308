/*
 * Builds the content of a delivery-instructions bottom sheet and sends the customer's chosen
 * instructions to the rider over chat. setOrderData copies rider and order identifiers from a
 * tracking response into mutable fields. It also builds localized instruction items, a header and
 * call-to-action text from the SDK config, and emits them as RenderUI. initiateAndSendMessage
 * later reads those same fields to open a customer-to-driver chat, then passes the returned chat
 * identifier to sendMessage, which posts the messages. Every outcome reaches the view through
 * updateState, using ViewState subtypes and the nested UiState, and setOrderData must run first or
 * the requests carry null identifiers.
 */
package com.app.ridertrackinglibrary.viewmodel

import androidx.lifecycle.viewModelScope
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.entity.request.InitiateChatRequest
import com.app.ridertrackinglibrary.entity.request.SendMessageRequest
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.entity.response.SendMessageResponse
import com.app.ridertrackinglibrary.model.apiresultwrapper.ApiResult
import com.sydevan.me.data.model.checkoutApi.OrderInfo
import kotlinx.coroutines.launch
import app.shared.module.sdk.core.inappui.ChatRepository
import t.tc.mtm.slky.cegcp.inappui.DispatcherProvider
import t.tc.mtm.slky.cegcp.inappui.ErrorInfo2
import app.shared.mobile.common.core.inappui.InstructionItem
import t.tc.mtm.slky.cegcp.inappui.OrderTrackingRepository
import t.tc.mtm.slky.cegcp.inappui.RiderSdkConfig
import t.tc.mtm.slky.cegcp.inappui.ViewState

class RiderDeliveryInstructionBottomSheetViewModel(
    val dispatcherProviderImpl: DispatcherProvider,
    val sdkConfig: RiderSdkConfig,
    val chatRepository: ChatRepository,
    val firestoreManager: OrderTrackingRepository
) : BaseViewModel(dispatcherProviderImpl) {


    /**
     * These fields stay null until setOrderData fills them, and the chat requests read them as
     * they stand, so any null is passed straight into the request.
     */
    var riderId: String? = null
    var orderInfo: OrderInfo? = null
    var riderName: String? = null
    var trackId: String? = null
    var countryId: String? = null
    var almpOrderId: String? = null
    var customerName: String? = null
    var almpStoreId: String? = null
    var orderId: String? = null


    fun initiateAndSendMessage(messageList: List<String>) {
        viewModelScope.launch (dispatcherProviderImpl.dispatcher()){
            updateState(ViewState.Loading)
            loadTracking(firestoreManager,sdkConfig)
            val initiateChatRequest = InitiateChatRequest(
                countryId,
                customerName,
                riderId,
                riderName,
                "CUSTOMER_TO_DRIVER",
                orderId,
                almpStoreId,
                trackId
            )
            // Only a Success result goes on to send messages; Error and Loading each map to a
            // single state and stop there.
            val initiateResult = chatRepository.initiateChat(initiateChatRequest)
            when (initiateResult) {
                is ApiResult.Success -> {
                    // A Success with null data still leads to a send, with a null chat identifier
                    // in the request.
                    val chatIdentifier = initiateResult.data?.chatIdentifier
                    val sendMessageRequest = SendMessageRequest(
                        chatIdentifier,
                        countryId,
                        "CUSTOMER_TO_DRIVER",
                        messageList,
                        orderId,
                        almpStoreId
                    )
                    sendMessage(sendMessageRequest)
                }

                is ApiResult.Error -> {
                    updateState(ViewState.Failure(ErrorInfo2(initiateResult.error)))
                }

                is ApiResult.Loading -> {
                    // A Loading result from the repository is shown as ViewState.Message rather
                    // than as ViewState.Loading.
                    updateState(ViewState.Message)
                }
            }
            // This runs after every branch, so each call ends with Ready following whichever
            // outcome state was emitted, including Failure and InstructionSendSuccess.
            updateState(ViewState.Ready)

        }

    }


    /**
     * Suspends inside the coroutine of initiateAndSendMessage, so the Ready emitted there comes
     * only after this outcome state. The success state wraps the response data, which may be null.
     */
    suspend fun sendMessage(sendMessageRequest: SendMessageRequest) {
        when (val sendMsgResult = chatRepository.sendChatMessage(sendMessageRequest)) {
            is ApiResult.Success -> {
                updateState(UiState.InstructionSendSuccess(sendMsgResult.data))
            }

            is ApiResult.Error -> {
                updateState(ViewState.Failure(ErrorInfo2(sendMsgResult.error)))
            }

            is ApiResult.Loading -> {
                updateState(ViewState.Message)
            }
        }
    }

    /**
     * A null response leaves every identifier null, while orderInfo is stored exactly as passed.
     */
    fun setOrderData(orderInfo: OrderInfo?, response: OrderTrackingDataResponse?) {
        riderId = response?.riderId
        this.orderInfo = orderInfo
        riderName = response?.riderName
        trackId = response?.trackId
        countryId = response?.countryId
        almpOrderId = response?.almpOrderId
        customerName = response?.customerName
        orderId = response?.orderId
        almpStoreId = response?.almpStoreId
        // The list is built in a coroutine, so RenderUI arrives asynchronously after this method
        // returns, whereas the identifier fields are set synchronously above.
        viewModelScope.launch(dispatcherProviderImpl.dispatcher()) {
            var dataList = mutableListOf<InstructionItem>()
            var headerText = ""
            var ctaText = ""
            // When the config has no deliveryInstructions, the let block is skipped and RenderUI
            // carries an empty list and two empty strings.
            val displayText = sdkConfig.adpRiderTrackingConfigModel?.deliveryInstructions
            displayText?.let { displayText ->
                if (sdkConfig.localization.toString()
                        .lowercase() == arabicLocaleCode().lowercase()
                ) {
                    // Only the final option becomes Last. For example, three options give Regular,
                    // Regular, Last, and a single option gives one Last. A missing translation or
                    // icon becomes an empty string.
                    displayText.options?.forEachIndexed { index, deliveryOption ->
                        if (index == displayText.options?.lastIndex) {
                            dataList.add(
                                InstructionItem.Last(
                                    deliveryOption.ar.orEmpty(),
                                    deliveryOption.iconUrl.orEmpty()
                                )
                            )
                        } else {
                            dataList.add(
                                InstructionItem.Regular(
                                    deliveryOption.ar.orEmpty(),
                                    deliveryOption.iconUrl.orEmpty()
                                )
                            )
                        }
                    }
                    // Header and CTA lookups use the exact locale code as the map key, unlike the
                    // lowercased comparison above, and a missing key yields an empty string.
                    headerText = displayText.displayText?.get(arabicLocaleCode()).orEmpty()
                    ctaText = displayText.ctaText?.get(arabicLocaleCode()).orEmpty()
                } else if (sdkConfig.localization.toString()
                        .lowercase() == frenchLocaleCode().lowercase()
                ) {
                    displayText.options?.forEachIndexed { index, deliveryOption ->
                        if (index == displayText.options?.lastIndex) {
                            dataList.add(
                                InstructionItem.Last(
                                    deliveryOption.fr.orEmpty(),
                                    deliveryOption.iconUrl.orEmpty()
                                )
                            )
                        } else {
                            dataList.add(
                                InstructionItem.Regular(
                                    deliveryOption.fr.orEmpty(),
                                    deliveryOption.iconUrl.orEmpty()
                                )
                            )
                        }
                    }
                    headerText = displayText.displayText?.get(frenchLocaleCode()).orEmpty()
                    ctaText = displayText.ctaText?.get(frenchLocaleCode()).orEmpty()
                } else {
                    // This is the default branch: English text is used for any localization that
                    // matched neither Arabic nor French.
                    displayText.options?.forEachIndexed { index, deliveryOption ->
                        if (index == displayText.options?.lastIndex) {
                            dataList.add(
                                InstructionItem.Last(
                                    deliveryOption.en.orEmpty(),
                                    deliveryOption.iconUrl.orEmpty()
                                )
                            )
                        } else {
                            dataList.add(
                                InstructionItem.Regular(
                                    deliveryOption.en.orEmpty(),
                                    deliveryOption.iconUrl.orEmpty()
                                )
                            )
                        }
                    }

                    headerText = displayText.displayText?.get(englishLocaleCode()).orEmpty()
                    ctaText = displayText.ctaText?.get(englishLocaleCode()).orEmpty()
                }
            }
            // Rendered even without configured delivery instructions, then with empty texts
            updateState(UiState.RenderUI(dataList, headerText, ctaText))

        }
    }


    /**
     * UiState extends ViewState, so these screen-specific states go through the same updateState
     * channel as Loading, Failure, Message and Ready.
     */
    sealed class UiState : ViewState() {
        data class RenderUI(
            val dataList: List<InstructionItem>,
            val headerText: String,
            val ctaText: String
        ) : UiState()

        data class InstructionSendSuccess(
            val sendMessageResponse: SendMessageResponse?
        ) : UiState()

    }
}
