package app.shared.module.sdk.core.inappui

import com.app.ridertrackinglibrary.entity.request.InitiateChatRequest
import com.app.ridertrackinglibrary.entity.request.SendMessageRequest
import com.app.ridertrackinglibrary.entity.response.InitiateChatResponse
import com.app.ridertrackinglibrary.entity.response.SendMessageResponse
import com.app.ridertrackinglibrary.model.apiresultwrapper.ApiResult

/**
 * The rider chat: open a chat for an order, then send messages into it.
 */
interface ChatRepository {
    suspend fun initiateChat(request: InitiateChatRequest): ApiResult<InitiateChatResponse>

    suspend fun sendChatMessage(request: SendMessageRequest): ApiResult<SendMessageResponse>
}
