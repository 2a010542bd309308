package com.app.ridertrackinglibrary.entity.response

import com.google.gson.annotations.SerializedName

/**
 * A directions answer: its routes, each with the encoded line of the whole way.
 */
data class DirectionsResponse(
    @SerializedName("routes")
    val routes: List<Route>? = null
) {
    data class Route(
        @SerializedName("overview_polyline")
        val overviewPolyline: OverviewPolyline? = null
    )

    data class OverviewPolyline(
        @SerializedName("points")
        val points: String? = null
    )
}
