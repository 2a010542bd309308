/*
 * Implements the two rider-rating calls of RiderRepository against the rider service. Each method
 * first resolves its endpoint path from the injected EnvironmentData through EndpointResolver. It
 * then runs the RiderApiService call inside safeApiCall and returns the ApiResult that produces.
 * The methods share no state beyond the service and the environment, and neither depends on the
 * other being called first.
 */
package com.app.ridertrackinglibrary.model.repository.rider

import app.common.rider.tracking.core.inappui.RiderRepository
import app.shared.module.sdk.core.inappui.EndpointResolver
import com.app.ridertrackinglibrary.apiservice.RiderApiService
import com.app.ridertrackinglibrary.entity.EnvironmentData
import com.app.ridertrackinglibrary.entity.request.GiveRiderRatingRequest
import com.app.ridertrackinglibrary.entity.request.RiderRatingRequest
import com.app.ridertrackinglibrary.entity.response.GiveRiderRatingResponse
import com.app.ridertrackinglibrary.entity.response.RiderRatingResponse
import com.app.ridertrackinglibrary.model.apiresultwrapper.ApiResult
import com.app.ridertrackinglibrary.model.apiresultwrapper.safeApiCall

/**
 * The rider-rating calls, on endpoints resolved like the chat's (ChatRepositoryImp).
 */
class RiderRepositoryImp(
    private val riderApiService: RiderApiService,
    private val environmentData: EnvironmentData
) : RiderRepository {

    override suspend fun getRiderRating(request: RiderRatingRequest): ApiResult<RiderRatingResponse> {
        // The path is resolved on every call, not cached, so the {env} part follows whatever
        // environmentData holds at that moment.
        val endpointUrl = EndpointResolver.resolve(environmentData, "bs/{env}rs/api/v1/rider/getRiderRating")
        return safeApiCall { riderApiService.getRiderRating(endpointUrl, request) }
    }

    override suspend fun giveRiderRating(request: GiveRiderRatingRequest): ApiResult<GiveRiderRatingResponse> {
        // Uses the same resolution as getRiderRating; only the final path segment differs.
        val endpointUrl = EndpointResolver.resolve(environmentData, "bs/{env}rs/api/v1/rider/giveRiderRating")
        return safeApiCall { riderApiService.giveRiderRating(endpointUrl, request) }
    }
}
