package com.app.ridertrackinglibrary.entity

/**
 * How a delivered order arrived against its promised time.
 */
enum class ArrivalStatus {
    BEFORE_TIME,
    ON_TIME,
    DELAYED,
    ELSE
}
