package com.app.ridertrackinglibrary.entity

import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.sydevan.me.data.model.checkoutApi.OrderInfo
import t.tc.mtm.slky.cegcp.inappui.UserDataModel

/**
 * What a rider-tracking analytics event tells of: the order, its tracking document, the user, the
 * promise and buffer minutes, and what the user did (rating, feedback, comments, the status text).
 */
data class LogFirebaseEventData(
    val orderInfo: OrderInfo? = null,
    val orderTrackingData: OrderTrackingDataResponse? = null,
    val userDataModel: UserDataModel? = null,
    val promiseAndBufferTime: Pair<Int, Int>? = null,
    val rating: Float = 0f,
    val customerFeedback: String = "",
    val customerComments: String = "",
    val orderStatus: String = "",
    val isNonIntegratedPartner: Boolean = false
)
