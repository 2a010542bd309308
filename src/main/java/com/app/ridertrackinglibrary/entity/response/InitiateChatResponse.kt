package com.app.ridertrackinglibrary.entity.response

/**
 * The id of the chat that was opened.
 */
data class InitiateChatResponse(
    val chatIdentifier: String? = null
)
