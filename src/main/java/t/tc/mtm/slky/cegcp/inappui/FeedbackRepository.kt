/*
 * Fetches feedback configuration and paged order history through the data manager's API client,
 * passing each result to an optional callback. Only the config request is kept in a field, so a
 * newer config fetch cancels an older one.
 */
package t.tc.mtm.slky.cegcp.inappui

import com.sydevan.me.data.model.BaseResponse
import com.sydevan.me.data.model.Result
import com.sydevan.me.ui.user_feedback.model.FeedBackConfigResponse
import com.sydevan.me.data.model.order.OrderListModel
import retrofit2.Call

class FeedbackRepository(private val adpDataManager: AdpDataManager) {

    /**
     * Holds the latest config request. It stays null when the API client is null, and then nothing
     * is enqueued and the callback is never called.
     */
    private var pendingCall: Call<BaseResponse<FeedBackConfigResponse>>? = null

    // ── Feedback config ──
    // Cancels a config request that is still running before starting a new one.
    fun fetchFeedbackConfig(callback: ResultCallback2<FeedBackConfigResponse>?) {
        pendingCall?.takeIf { !it.isCanceled }?.cancel()
        pendingCall = adpDataManager.apiProvider.apiClient?.getUserFeedbackConfig()
        pendingCall?.enqueue(object : BaseCallback<FeedBackConfigResponse>() {
            override fun onResult(result: Result<FeedBackConfigResponse>) {
                callback?.onResult(result)
            }
        })
    }

    fun fetchOrderHistory(pageNum: Int, pageSize: Int, query: String?, callback: ResultCallback2<OrderListModel>?) {
        adpDataManager.apiProvider.apiClient?.getOrderFeedbackList(pageNum, pageSize, query)?.enqueue(object : BaseCallback<OrderListModel>() {
            override fun onResult(result: Result<OrderListModel>) {
                callback?.onResult(result)
            }
        })
    }

}
