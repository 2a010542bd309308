package com.app.ridertrackinglibrary.entity

/**
 * Colour theme of the tracking screens.
 */
enum class ThemeMode {
    Default,
    Light,
    Dark
}
