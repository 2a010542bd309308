/*
 * Shows the delivered-order screen, filling store, order, payment, address and arrival-status
 * views from an order and routing taps to analytics logging, bottom sheets, navigation and
 * view-model actions. setupViews starts observing the view model's viewState before it calls
 * initialize with the order and tracking data held by the activity-scoped shared view model.
 * States from the view model then drive the screen: RenderUI triggers bindOrderInfo, while other
 * states report a rating result, a store number to dial or a screen to open. Most click handlers
 * log an action labelled with the current text of deliveredSubText, so they report whatever
 * bindOrderInfo last wrote there.
 */
package com.app.ridertrackinglibrary.views.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.airbnb.lottie.LottieDrawable
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.entity.ArrivalStatus
import com.app.ridertrackinglibrary.entity.BottomSheetActionType
import com.app.ridertrackinglibrary.entity.RedirectionScreenType
import com.app.ridertrackinglibrary.entity.request.GiveRiderRatingRequest
import com.app.ridertrackinglibrary.utils.extensions.formatArgs
import com.app.ridertrackinglibrary.utils.extensions.hide
import com.app.ridertrackinglibrary.utils.extensions.setTextColorRes
import com.app.ridertrackinglibrary.utils.extensions.setVisibleIf
import com.app.ridertrackinglibrary.utils.extensions.show
import com.app.ridertrackinglibrary.utils.extensions.dialNumber
import com.app.ridertrackinglibrary.utils.extensions.toDisplayText
import com.app.ridertrackinglibrary.viewmodel.OrderDeliveredSuccessViewModel
import com.app.ridertrackinglibrary.views.bottomsheets.CallDeliveryRiderBottomSheet
import com.app.ridertrackinglibrary.views.bottomsheets.OrderNotDeliveredBottomSheet
import com.app.ridertrackinglibrary.views.bottomsheets.RatingBottomSheet
import com.app.ridertrackinglibrary.views.bottomsheets.ThankYouBottomSheet
import com.sydevan.me.data.model.checkoutApi.OrderInfo
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import t.tc.mtm.slky.cegcp.inappui.BaseTrackingFragment
import core.sdk.tracking.shared.common.inappui.DateFormatter
import rider.tracking.sdk.internal.common.inappui.FragmentNavigator
import com.app.ridertrackinglibrary.databinding.OrderDeliveredSuccessBinding
import app.shared.module.sdk.core.inappui.RedirectionHelper
import core.sdk.tracking.shared.common.inappui.SpannableHelper
import rider.tracking.sdk.internal.common.inappui.RiderSharedViewModel
import t.tc.mtm.slky.cegcp.inappui.ViewState

/**
 * The type argument is BaseViewModel, but viewModel is overridden with the narrower
 * OrderDeliveredSuccessViewModel, so its own members can be called here without casts.
 */
internal class OrderDeliveredSuccessFragment :
    BaseTrackingFragment<OrderDeliveredSuccessBinding, BaseViewModel>() {

    /**
     * Resolved through Koin's viewModel delegate, so the instance belongs to this fragment and not
     * to the activity.
     */
    override val viewModel: OrderDeliveredSuccessViewModel by viewModel()
    /**
     * Scoped to the activity, so the order and its tracking document are shared with the other
     * fragments in the same activity.
     */
    private val sharedViewModel by activityViewModels<RiderSharedViewModel>()

    /**
     * attachToParent is false because the fragment manager attaches the returned root view itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        OrderDeliveredSuccessBinding.inflate(inflater, container, false)

    /**
     * isDelayed picks both the text colour and the icon; 0 means no drawable, so delayed messages
     * get no icon. The delay layout shows only when isDelayed is true. Its text is replaced with
     * deliveryFailMessage only when showDelayMessage is also true and that message is non-null;
     * otherwise the layout keeps the text it already had.
     */
    fun showStatusMessage(isDelayed: Boolean, message: String, showDelayMessage: Boolean) {
        val color = if (isDelayed) R.color.rider_status_delayed else R.color.rider_status_normal
        val icon = if (isDelayed) 0 else R.drawable.rider_ic_delivery

        binding.delayMessage.delayMessageLayout.isVisible = isDelayed
        if (isDelayed && showDelayMessage) {
            viewModel.deliveryFailMessage?.let {
                binding.delayMessage.delayMessageText.text = it
            }
        }
        binding.deliveryStatus.deliveryStatusText.apply {
            text = message
            setTextColorRes(requireContext(), color)
            // "Ar".lowercase() gives "ar", so for Arabic the icon goes in the right-hand slot and
            // for every other language in the left. The fixed left and right slots are used, not
            // start and end.
            if (Locale.getDefault().language == "Ar".lowercase()) {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
            } else {
                setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            }
        }
    }

    /**
     * replace fragment for next screen
     */
    fun openNextScreen() {
        // The fragment replaces the content of hostFragmentContainerId in the activity's fragment
        // manager and is added to the back stack, so pressing back returns to this screen.
        val fragment = NextScreenFragments.create()
        val supportFragmentManager = requireActivity().supportFragmentManager
        FragmentNavigator.replace(
            fragmentManager = supportFragmentManager,
            containerId = R.id.hostFragmentContainerId,
            fragment = fragment,
            addToBackStack = true,
            tag = fragment.tag,
            animate = true
        )
    }

    /**
     * order info set to views
     */
    fun bindOrderInfo(
        o: OrderInfo?, deliveryTitle: String, currency: String,
        itemCount: Int, status: ArrivalStatus, isCashOnDelivery: Boolean, ratingCard: Boolean
    ) {
        // When o is null nothing is bound and no status message is set, so the views keep their
        // layout defaults.
        o?.let {
            with(binding.ratingSection) {
                ratingBlock.root.show()
                deliveryInfoPanel.root.hide()
                // ratingBlock is always shown and deliveryInfoPanel always hidden. ratingCard then
                // chooses between showing the rating section, or hiding the status texts and
                // showing the chat card instead.
                if (ratingCard) root.show()
                else {
                    binding.deliveryStatus.deliveredSubText.hide()
                    binding.deliveryStatus.deliveryStatusText.hide()
                    binding.chatCard.root.show()
                }
            }

            with(binding.storeInfo) {
                storeLogo.setImageResource(R.drawable.rider_ic_delivery)
                storeName.text = o.store?.localizedName
                storeAddress.text = o.store?.address
            }

            with(binding.orderSummary) {
                // Country and reference are joined with a dash, and the English locale keeps the
                // uppercasing independent of the device language. For example, country "ae" and
                // reference "123" give "AE-123"; a missing part becomes an empty string.
                orderRef.text = String.format(
                    Locale.ENGLISH,
                    "%s-%s",
                    o.country?.uppercase(Locale.ENGLISH) ?: "",
                    o.getuOrderRef() ?: ""
                )
                paymentSection.amountText.text =
                    getString(R.string.payment_amount_format, currency, o.payment?.amount.toString())
                // A missing paymentGroupCode is passed to localize as an empty string.
                paymentSection.paymentMethodText.text =
                    viewModel.localize(o.payment?.paymentGroupCode ?: "")
                // The cash icon is only ever hidden here; for cash on delivery it keeps its layout
                // visibility.
                if (isCashOnDelivery.not()) {
                    paymentSection.cashIcon.hide()
                }
                // The date and the time both come from createdAt. The time pattern is 12-hour with
                // a marker, so 14:05 is shown as "02:05 PM".
                orderDate.text =
                    getString(
                        R.string.order_date_format,
                        DateFormatter.formatDate(o.createdAt),
                        DateFormatter.formatTime(o.createdAt, pattern = "hh:mm a")
                    )
            }

            with(binding.addressInfo) {
                addressPrimary.text = " - ${o.address?.tag}"
                addressSecondary.text = o.address?.description
            }

            with(binding.deliveryStatus) {
                // The number shown is whatever the caller passes as itemCount; handleViewState
                // supplies state.orderDeliveredTime for it.
                deliveredSubText.text =
                    getString(R.string.item_count_format, "%d".formatArgs(itemCount))
                // The animation is loaded by asset name and loops until it is stopped or its view
                // goes away.
                deliveryAnimation.setAnimation("lottie_order_delivered_success.json")
                deliveryAnimation.repeatCount = LottieDrawable.INFINITE
                deliveryAnimation.playAnimation()
            }

            binding.ratingSection.ratingTitle.text = deliveryTitle
            binding.ratingSection.ratingBlock.ratingSubtitle.text =
                getString(R.string.rating_thanks_format, deliveryTitle)
            // This must run after deliveredSubText is set above, so that the log carries the
            // formatted text.
            viewModel.logDeliveredOnTime(binding.deliveryStatus.deliveredSubText.text.toString())

            // Only the exact string "FAILED" counts. It becomes showDelayMessage, which only takes
            // effect for DELAYED, because the other branches pass isDelayed false.
            val isPromiseTimeFailed = o.promiseTimeStatus == "FAILED"
            // ON_TIME and BEFORE_TIME get the normal colour and the delivery icon. DELAYED gets
            // the delayed colour, no icon and the delay layout. ELSE reuses the delayed text but
            // keeps the normal styling and hides the delay layout.
            when (status) {
                ArrivalStatus.ON_TIME ->
                    showStatusMessage(
                        false,
                        getString(R.string.on_time_message),
                        isPromiseTimeFailed
                    )

                ArrivalStatus.BEFORE_TIME -> {
                    // The bolt icon is set only in the BEFORE_TIME case, and it is visible only
                    // when the rating card is enabled.
                    binding.deliveryStatus.boltIcon.setVisibleIf(ratingCard)
                    showStatusMessage(
                        false,
                        getString(R.string.before_time_message),
                        isPromiseTimeFailed
                    )
                }

                ArrivalStatus.DELAYED ->
                    showStatusMessage(true, getString(R.string.delayed_message), isPromiseTimeFailed)

                ArrivalStatus.ELSE ->
                    showStatusMessage(false, getString(R.string.delayed_message), isPromiseTimeFailed)
            }
        }
    }

    /**
     * Logs that the popup opened, then shows the sheet in the child fragment manager. Its listener
     * logs the submit button on onDone and the cross button on onDismiss.
     */
    fun showThankYouSheet() {
        viewModel.logThankYouRatingPopUpOpened()
        val sheet = ThankYouBottomSheet.newInstance(2)
        sheet.show(childFragmentManager, sheet.tag)
        sheet.setThankYouListener(object : ThankYouBottomSheet.ThankYouListener {
            override fun onDone() {
                viewModel.logThankYouRatingPopUpOpenedActions(BottomSheetActionType.SUBMIT_BUTTON_CLICKED)
            }

            override fun onDismiss() {
                viewModel.logThankYouRatingPopUpOpenedActions(BottomSheetActionType.CROSS_BUTTON_CLICKED)
            }
        })
    }

    /**
     * Observation starts before initialize so that states emitted while the view model initializes
     * reach handleViewState.
     */
    override fun setupViews(view: View) {
        observeViewModel()
        initViewModel()
        setClickListeners()
    }

    private fun setClickListeners() {

        binding.notDeliveredCard.root.setOnClickListener {
            onNotDeliveredClicked(it)
        }

        with(binding.ratingSection) {
            changeAddressButton.setOnClickListener {
                onChangeAddressClick(it)
            }

            callRiderButton.setOnClickListener {
                onCallRiderClick(it)
            }

            // onRatingChanged handles every change the bar reports, whatever the value of
            // fromUser.
            ratingBlock.ratingBar.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
                onRatingChanged(
                    ratingBar,
                    rating,
                    fromUser
                )
            }
        }

        binding.storeInfo.callButton.setOnClickListener {
            onCallClick(it)
        }

        binding.chatCard.chatButton.setOnClickListener {
            onChatClick(it)
        }

        binding.deliveryStatus.homeButton.setOnClickListener {
            onHomeClick(it)
        }

        binding.orderSummary.root.setOnClickListener {
            onReportClick(it)
        }

        binding.supportCard.root.setOnClickListener {
            onSupportClick(it)
        }

        binding.helpCard.root.setOnClickListener {
            onHelpClick(it)
        }

        binding.callStoreCard.root.setOnClickListener {
            onCallStoreClick(it)
        }

    }

    private fun observeViewModel() {
        // The observer is tied to viewLifecycleOwner, so binding is only touched while the
        // fragment's view exists.
        viewModel.viewState.observe(viewLifecycleOwner){
            handleViewState(it)
        }
    }

    /**
     * Any ViewState not listed below falls through with no effect.
     */
    private fun handleViewState(state: ViewState) {
        when (state) {
            is OrderDeliveredSuccessViewModel.UiEffect.SuccessResponseRating -> {
                // Shows the error block inside the rating section and writes the state's rating
                // into it through toDisplayText.
                with(binding.ratingSection.errorBlock) {
                    root.show()
                    errorText.text = state.rating.toDisplayText()
                }
            }

            is OrderDeliveredSuccessViewModel.UiEffect.RatingGivenSuccessResponse -> {
                // After a successful rating, the thank-you sheet opens and the rating bar is
                // replaced by a text line. In that line the rating number is highlighted; for
                // rating 4 the formatted string contains "4" and "4" is the highlighted text.
                showThankYouSheet()
                with(binding.ratingSection.ratingBlock) {
                    ratingBar.hide()
                    ratingGivenText.show()
                    val formattedStringUnmarked =
                        getString(R.string.rating_given_format, "%d".formatArgs(state.rating))
                    val spannableString =
                        SpannableHelper.highlight(
                            context = requireContext(),
                            fullText = formattedStringUnmarked,
                            highlightText = state.rating.toString(),
                            boldIndex = 1,
                            highlightColor = R.color.rider_highlight,
                        )
                    ratingGivenText.text = spannableString
                }
            }

            is OrderDeliveredSuccessViewModel.UiEffect.RenderUI -> {
                // Arguments are mapped by position: riderName becomes deliveryTitle,
                // orderDeliveredTime fills itemCount, and isRiderRatingEnabled becomes ratingCard.
                bindOrderInfo(
                    state.orderInfo,
                    state.riderName,
                    state.currency,
                    state.orderDeliveredTime,
                    state.arrivalStatus,
                    state.isCashOnDelivery,
                    state.isRiderRatingEnabled
                )
            }

            is OrderDeliveredSuccessViewModel.UiEffect.CallStore -> context?.dialNumber(state.phoneNo)

            is OrderDeliveredSuccessViewModel.UiEffect.RedirectToScreen -> RedirectionHelper.openScreen(
                orderId = state.orderId,
                screenType = state.screenType,
                rating = state.rating,
            )

        }
    }

    private fun initViewModel() {
        // Reads the order and tracking data from the shared view model, so they must already be
        // set there when this view is created. The starting rating is 0.
        viewModel.initialize(
            orderInfo = sharedViewModel.orderInfo,
            orderTrackingData = sharedViewModel.orderTrackingData,
            rating = 0f
        )
    }

    private fun onNotDeliveredClicked(it: View) {
        // Logs the popup click and the delivered-on-time action, then shows the sheet. Each
        // listener callback only logs a distinct action label; this fragment starts no call or
        // contact from them.
        viewModel.logOrderNotDeliveredPopUpClicked(binding.deliveryStatus.deliveredSubText.text?.toString() ?: "")
        viewModel.logDeliveredOnTimeActions(binding.deliveryStatus.deliveredSubText.text.toString(), "ClickedOnNotDeliveredYet")
        val bottomSheet = OrderNotDeliveredBottomSheet()
        bottomSheet.show(childFragmentManager, bottomSheet.tag)
        bottomSheet.setListener(object : OrderNotDeliveredBottomSheet.OrderNotDeliveredListener {
            override fun onCancel() {
                viewModel.logOrderNotDeliveredPopUpActions(binding.deliveryStatus.deliveredSubText.text.toString(), "ClickedOnCross")
            }
            override fun onCallRider() {
                viewModel.logOrderNotDeliveredPopUpActions(binding.deliveryStatus.deliveredSubText.text.toString(), "ClickedOnCallRider")
            }
            override fun onContact() {
                viewModel.logOrderNotDeliveredPopUpActions(binding.deliveryStatus.deliveredSubText.text.toString(), "ClickedOnCallStore")
            }
        })
    }

    private fun onHelpClick(it: View) {
        viewModel.openKfcCare()
    }

    private fun onCallStoreClick(it: View) {
        viewModel.callStore()
    }

    private fun onChangeAddressClick(it: View) {
        // Changing the address leaves this screen through openNextScreen and its back-stack entry.
        openNextScreen()
    }

    private fun onCallRiderClick(it: View) {
        // The call-rider sheet is shown without a listener, so the only step taken here is the
        // log.
        viewModel.logDeliveredOnTimeActions(binding.deliveryStatus.deliveredSubText.text.toString(), "ClickedOnCall")
        val bottomSheet = CallDeliveryRiderBottomSheet()
        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    private fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        viewModel.logDeliveredOnTimeActions(binding.deliveryStatus.deliveredSubText.text.toString(), "ClickedOnRatings")
        // The sheet opens seeded with the bar's current rating. A submitted request goes to
        // submitRiderRating, and any outcome comes back through viewState.
        val sheet = RatingBottomSheet.newInstance(ratingBar.rating)
        sheet.show(childFragmentManager, sheet.tag)
        sheet.setRatingListener(object : RatingBottomSheet.RatingListener {
            override fun onRatingSubmitted(request: GiveRiderRatingRequest) {
                viewModel.submitRiderRating(request)
            }
        })
    }

    /**
     * Logs "ClickedOnCall" and then asks the view model to call the store.
     */
    private fun onCallClick(it: View) {
        viewModel.logDeliveredOnTimeActions(binding.deliveryStatus.deliveredSubText.text.toString(), "ClickedOnCall")
        viewModel.callStore()
    }

    /**
     * Chat logs its own label but ends in the same callStore action as the call button.
     */
    private fun onChatClick(it: View) {
        viewModel.logDeliveredOnTimeActions(binding.deliveryStatus.deliveredSubText.text.toString(), "ClickedOnChat")
        viewModel.callStore()
    }

    private fun onHomeClick(it: View) {
        viewModel.logDeliveredOnTimeActions(binding.deliveryStatus.deliveredSubText.text.toString(), "ClickedOnHome")
        // The hosting activity is finished first; then the home redirection opens with an empty
        // orderId.
        requireActivity().finish()
        RedirectionHelper.openScreen(orderId = "", screenType = RedirectionScreenType.HOME_BUTTON_PRESSED)
    }

    private fun onReportClick(it: View) {
        // A tap anywhere on the order summary card opens order feedback.
        viewModel.openOrderFeedback()

    }

    /**
     * Runs the same view-model call as onHelpClick, so the support and help cards behave the same
     * way.
     */
    private fun onSupportClick(it: View) {
        viewModel.openKfcCare()
    }
}
