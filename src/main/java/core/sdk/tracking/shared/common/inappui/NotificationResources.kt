package core.sdk.tracking.shared.common.inappui

import com.app.ridertrackinglibrary.R

/** The tracking notification's layout. */
object LayoutRes {
    val trackingNotification = R.layout.rider_tracking_notification
}

/** The tracking notification's small icon. */
object NotificationRes {
    val smallIcon = R.drawable.rider_ic_delivery
}

/** The ETA's colours (normal, on hold or late) and the delivered screen's status colours. */
object ColorRes {
    val etaDefault = R.color.rider_eta_default
    val etaAlert = R.color.rider_eta_alert
    val normal = R.color.rider_status_normal
    val delayed = R.color.rider_status_delayed
    val highlight = R.color.rider_highlight
}

/** The delivered screen's drawables. */
object DrawableRes {
    val arrowIcon = R.drawable.rider_ic_delivery
    val riderImage = R.drawable.rider_ic_delivery
}

/** The ETA in minutes. */
object PluralRes {
    val etaMinutes = R.plurals.rider_eta_minutes
}

/** The tracking notification's status icons, one per step of the delivery. */
object StatusIconRes {
    val orderPlaced = R.drawable.rider_ic_order_placed
    val riderAtStore = R.drawable.rider_ic_delivery
    val riderOnTheWay = R.drawable.rider_ic_delivery
    val riderNearby = R.drawable.rider_ic_delivery
    val orderDelivered = R.drawable.rider_ic_order_delivered
    val orderClosed = R.drawable.rider_ic_close
}
