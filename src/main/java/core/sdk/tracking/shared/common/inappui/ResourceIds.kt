package core.sdk.tracking.shared.common.inappui

import com.app.ridertrackinglibrary.R

/**
 * The views of the ongoing tracking notification (res/layout/rider_tracking_notification.xml), and
 * the tracking activity's screen container, the home order widget's list.
 */
object ResourceIds {
    val fragmentContainer = R.id.hostFragmentContainerId
    val recycler_view = R.id.recycler_view
    val layoutRoot = R.id.rider_notification_root
    val layoutHeader = R.id.rider_notification_header
    val layoutBody = R.id.rider_notification_body
    val statusIcon = R.id.rider_notification_status_icon
    val statusTitle = R.id.rider_notification_status_title
    val statusMessage = R.id.rider_notification_status_message
    val trackingProgress = R.id.rider_notification_progress
    val etaContainer = R.id.rider_notification_eta_container
    val etaIcon = R.id.rider_notification_eta_icon
    val etaLabel = R.id.rider_notification_eta_label
    val etaValue = R.id.rider_notification_eta_value
    val deliveredBadge = R.id.rider_notification_delivered_badge
    val arrivalMessage = R.id.rider_notification_arrival_message
}
