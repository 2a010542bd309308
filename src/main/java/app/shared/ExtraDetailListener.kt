package app.shared

/**
 * Told by the store map's extra-detail dialogs (the car details for carhop, the table for
 * dine-in): that the detail is asked for again, and the detail the user entered.
 */
interface ExtraDetailListener {
    fun onExtraDetailRequested()

    fun onExtraDetailEntered(extraDetail: String)
}
