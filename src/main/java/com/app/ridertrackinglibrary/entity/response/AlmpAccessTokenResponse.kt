package com.app.ridertrackinglibrary.entity.response

/**
 * Answer of the rider service; callers only check that it came.
 */
class AlmpAccessTokenResponse
