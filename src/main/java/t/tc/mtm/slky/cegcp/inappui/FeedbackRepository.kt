package t.tc.mtm.slky.cegcp.inappui

import com.sydevan.me.data.model.BaseResponse
import com.sydevan.me.data.model.Result
import com.sydevan.me.ui.user_feedback.model.FeedBackConfigResponse
import com.torlevex.api.model.order.OrderHistoryResponse

class FeedbackRepository(private val adpDataManager: AdpDataManager) {

    private var pendingCall: ApiCall<BaseResponse<FeedBackConfigResponse>>? = null

    // ── Feedback config ──
    // Cancels a config request that is still running before starting a new one.
    fun fetchFeedbackConfig(callback: ResultCallback<FeedBackConfigResponse>?) {
        // Only the latest config call is tracked in pendingCall.
        pendingCall?.takeIf { !it.isCanceled }?.cancel()
        // With no API client, pendingCall becomes null and the callback is never invoked.
        pendingCall = adpDataManager.getNetworkManager().getApiClient()?.getUserFeedbackConfig()
        pendingCall?.enqueue(object : BaseCallback<FeedBackConfigResponse>() {
            override fun onResult(result: Result<FeedBackConfigResponse>) {
                callback?.onResponse(result)
            }
        })
    }

    /**
     * Order history calls are not tracked or canceled, so overlapping requests each deliver. With
     * no API client, the callback is never invoked.
     */
    fun fetchOrderHistory(pageNum: Int, pageSize: Int, query: String?, callback: ResultCallback<OrderHistoryResponse>?) {
        adpDataManager.getNetworkManager().getApiClient()?.getOrderFeedbackList(pageNum, pageSize, query)?.enqueue(object : BaseCallback<OrderHistoryResponse>() {
            override fun onResult(result: Result<OrderHistoryResponse>) {
                callback?.onResponse(result)
            }
        })
    }

}
