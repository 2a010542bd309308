package com.app.ridertrackinglibrary.entity

/**
 * How the user left a tracking bottom sheet.
 */
enum class BottomSheetActionType {
    CROSS_BUTTON_CLICKED,
    SUBMIT_BUTTON_CLICKED
}
