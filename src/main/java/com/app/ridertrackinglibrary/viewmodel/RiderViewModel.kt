package com.app.ridertrackinglibrary.viewmodel

import app.common.rider.tracking.core.inappui.RiderRepository
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.riderfirebaseanalytics.FirebaseAnalyticsHelper
import t.tc.mtm.slky.cegcp.inappui.DefaultTrackingSource
import t.tc.mtm.slky.cegcp.inappui.OrderTrackingRepository
import t.tc.mtm.slky.cegcp.inappui.RiderSdkConfig

/**
 * The live-tracking map screen's view model (GoogleMapFragment), with what it works from: the
 * rider service, the dispatcher, the SDK config, analytics and the order's tracking document.
 */
class RiderViewModel(
    private val riderRepository: RiderRepository,
    private val dispatcherProvider: DefaultTrackingSource,
    private val sdkConfig: RiderSdkConfig,
    private val analyticsHelper: FirebaseAnalyticsHelper,
    private val orderTrackingRepository: OrderTrackingRepository
) : BaseViewModel(dispatcherProvider)
