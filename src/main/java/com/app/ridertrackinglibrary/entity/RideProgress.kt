package com.app.ridertrackinglibrary.entity

/**
 * How far along its route a delivery is.
 */
class RideProgress
