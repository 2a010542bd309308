package app.common.rider.tracking.core.inappui

import com.app.ridertrackinglibrary.entity.request.GiveRiderRatingRequest
import com.app.ridertrackinglibrary.entity.request.RiderRatingRequest
import com.app.ridertrackinglibrary.entity.response.GiveRiderRatingResponse
import com.app.ridertrackinglibrary.entity.response.RiderRatingResponse
import com.app.ridertrackinglibrary.model.apiresultwrapper.ApiResult

/**
 * The rider's rating: the one already given to a rider, and the user's rating of this delivery.
 */
interface RiderRepository {
    suspend fun getRiderRating(request: RiderRatingRequest): ApiResult<RiderRatingResponse>

    suspend fun giveRiderRating(request: GiveRiderRatingRequest): ApiResult<GiveRiderRatingResponse>
}
