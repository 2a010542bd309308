package t.tc.mtm.slky.cegcp.inappui

import com.app.ridertrackinglibrary.R

/**
 * The rider-tracking screens' string resources, by the names their code uses.
 */
object StringRes {
    val thankYouTitleTypeOne = R.string.thank_you_title_type_one
    val thankYouMessageTypeOne = R.string.thank_you_message_type_one
    val thankYouTitleTypeTwo = R.string.thank_you_title_type_two
    val thankYouMessageTypeTwo = R.string.thank_you_message_type_two
    val deliveryInstructionSent = R.string.delivery_instruction_sent
    val etaLabelText = R.string.eta_label_text
    val etaPassed = R.string.eta_passed
    val riderArrived = R.string.rider_arrived
    val paymentAmountFormat = R.string.payment_amount_format
    val orderDateFormat = R.string.order_date_format
    val itemCountFormat = R.string.item_count_format
    val ratingThanksFormat = R.string.rating_thanks_format
    val onTimeMessage = R.string.on_time_message
    val beforeTimeMessage = R.string.before_time_message
    val delayedMessage = R.string.delayed_message
    val ratingGivenFormat = R.string.rating_given_format
}
