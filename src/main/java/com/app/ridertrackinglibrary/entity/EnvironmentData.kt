package com.app.ridertrackinglibrary.entity

/**
 * The environment the rider-tracking endpoints are resolved for (its {env} path part).
 */
data class EnvironmentData(val env: String)
