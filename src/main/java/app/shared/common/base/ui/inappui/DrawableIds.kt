package app.shared.common.base.ui.inappui

import com.app.ridertrackinglibrary.R

/**
 * The rider-tracking screens' drawables, by the names their code uses.
 */
object DrawableIds {
    val CONTACT_BACKGROUND = R.drawable.rider_contact_background
}
