/*
 * Implements ChatRepository. Each call resolves its chat endpoint path from environmentData and
 * sends the request through RiderApiService inside safeApiCall, so network and HTTP failures come
 * back as ApiResult values.
 */
package com.app.ridertrackinglibrary.model.repository.chat

import app.shared.module.sdk.core.inappui.ChatRepository
import app.shared.module.sdk.core.inappui.EndpointResolver
import com.app.ridertrackinglibrary.apiservice.RiderApiService
import com.app.ridertrackinglibrary.entity.EnvironmentData
import com.app.ridertrackinglibrary.entity.request.InitiateChatRequest
import com.app.ridertrackinglibrary.entity.request.SendMessageRequest
import com.app.ridertrackinglibrary.entity.response.InitiateChatResponse
import com.app.ridertrackinglibrary.entity.response.SendMessageResponse
import com.app.ridertrackinglibrary.model.apiresultwrapper.ApiResult
import com.app.ridertrackinglibrary.model.apiresultwrapper.safeApiCall

class ChatRepositoryImp(
    private val riderApiService: RiderApiService,
    private val environmentData: EnvironmentData

    ) : ChatRepository {


    override suspend fun initiateChat(request: InitiateChatRequest): ApiResult<InitiateChatResponse> {
        // The path template with its {env} placeholder is resolved on each call from the
        // environmentData the repository was built with.
        val endpointUrl =  EndpointResolver.resolve(environmentData, "bs/{env}cs/api/v1/chat/initiateChat")

        // The request is passed as a lambda so that it runs inside safeApiCall's try block.
        return safeApiCall { riderApiService.initiateChat(endpointUrl, request) }
    }

    override suspend fun sendChatMessage(request: SendMessageRequest): ApiResult<SendMessageResponse> {
        // Resolved the same way as initiateChat, differing only in the path's last segment.
        val endpointUrl = EndpointResolver.resolve(environmentData, "bs/{env}cs/api/v1/chat/chatMessages")

        return safeApiCall { riderApiService.sendChatMessage(endpointUrl, request) }
    }



}
