package app.shared.module.sdk.core.inappui

import com.app.ridertrackinglibrary.R

/**
 * The rider-tracking views' layouts, by the names their code uses.
 */
object ResourceLayouts {
    val order_tracking_widget = R.layout.order_tracking_widget
}
