package com.app.ridertrackinglibrary.entity

/**
 * What the tracking map is to draw or zoom to next.
 */
enum class MapMarkerAndPollyLineDrawType {
    CENTER_ZOOM,
    CLUBBED_ORDER,
    DRAW_CIRCLE,
    REMOVE_CIRCLE,
    DRAW_POLLY_LINE_FIRST_TIME,
    UPDATE_POLLY_LINE,
    NO_POLLY_LINE_MAP,
    RIDER_NEAR_BY_STORE,
    RIDER_ZOOM,
    SHOW_ARCH,
    ZOOM_LEVEL_PIP_MODE,
    ELSE
}
