/*
 * Retrofit interface for the rider chat and rating endpoints, each a suspending POST with a
 * serialised request body. Returning Response rather than the bare body lets callers check the
 * HTTP code and error body, since a non-2xx reply does not throw.
 */
package com.app.ridertrackinglibrary.apiservice

import com.app.ridertrackinglibrary.entity.request.GiveRiderRatingRequest
import com.app.ridertrackinglibrary.entity.request.InitiateChatRequest
import com.app.ridertrackinglibrary.entity.request.RiderRatingRequest
import com.app.ridertrackinglibrary.entity.request.SendMessageRequest
import com.app.ridertrackinglibrary.entity.response.GiveRiderRatingResponse
import com.app.ridertrackinglibrary.entity.response.InitiateChatResponse
import com.app.ridertrackinglibrary.entity.response.RiderRatingResponse
import com.app.ridertrackinglibrary.entity.response.SendMessageResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The rider-tracking chat and rider-rating calls. Each takes its resolved endpoint (see
 * ChatRepositoryImp, RiderRepositoryImp) as url.
 */
interface RiderApiService {
    @POST
    suspend fun initiateChat(@Url url: String, @Body request: InitiateChatRequest): Response<InitiateChatResponse>

    @POST
    suspend fun sendChatMessage(@Url url: String, @Body request: SendMessageRequest): Response<SendMessageResponse>

    @POST
    suspend fun getRiderRating(@Url url: String, @Body request: RiderRatingRequest): Response<RiderRatingResponse>

    @POST
    suspend fun giveRiderRating(@Url url: String, @Body request: GiveRiderRatingRequest): Response<GiveRiderRatingResponse>
}
