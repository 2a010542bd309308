package com.app.ridertrackinglibrary.entity.request

/**
 * The user's rating of the rider, with the chosen feedback chips and a comment.
 */
data class GiveRiderRatingRequest(
    var customerRating: Float? = null,
    var customerFeedback: List<String>? = null,
    var customerComments: String? = null,
    var orderId: String? = null,
    var storeId: String? = null
)
