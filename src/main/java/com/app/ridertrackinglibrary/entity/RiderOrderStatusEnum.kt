package com.app.ridertrackinglibrary.entity

/**
 * States of a delivery as the rider service reports them, by their status id.
 */
enum class RiderOrderStatusEnum(val statusId: String) {
    UNASSIGNED("1"),
    ASSIGNED("2"),
    SEEN("3"),
    SCANNED("4"),
    STORE_GEO_FENCE_OUT("5"),
    ORDER_PICKED("6"),
    CUSTOMER_GEO_FENCE_IN("7"),
    DELIVERED("8"),
    ORDER_CANCELLED("9");

    companion object {
        /** The status with this id; an unknown id counts as not yet assigned. */
        fun fromStatusId(statusId: String): RiderOrderStatusEnum =
            values().firstOrNull { it.statusId == statusId } ?: UNASSIGNED
    }
}
