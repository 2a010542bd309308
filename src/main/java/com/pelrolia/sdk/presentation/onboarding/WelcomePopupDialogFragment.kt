/*
 * Shows a non-cancellable welcome dialog after loyalty enrolment and, for a new member whose point
 * balance is not yet positive, polls the member profile until points appear. setupDialog runs the
 * setup in order: it inflates the binding and sizes the window, reads the arguments, builds the
 * view model and fills the views, logs the view analytics and then wires the two buttons.
 * setWelcomePopUpData chooses between a points view, a returning-member message and a waiting
 * state. The waiting state starts callMemberProfileApi, which shares retryCount with
 * retryMemberProfileApi to limit polling. A host activity that implements IWelcomePopHost receives
 * the refreshed balance and the button clicks.
 */
package com.pelrolia.sdk.presentation.onboarding

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.data.remote.ApiManager
import com.pelrolia.sdk.data.repository.LoyaltyMemberRepositoryImpl
import com.pelrolia.sdk.databinding.LoyaltyWelcomeRewardPopupBinding
import com.pelrolia.sdk.domain.model.config.WelcomePopUpData
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.use_case.profile.LoyaltyMemberProfileUseCase
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils
import com.pelrolia.sdk.presentation.member_profile.LoyaltyMemberViewModel

/**
 * The fragment is its own click listener, so both buttons are handled in onClick by view id.
 */
class WelcomePopupDialogFragment : DialogFragment(), View.OnClickListener {

    /**
     * Assigned in setupDialog. Every view method reads it, so none may run before setupDialog has
     * inflated it.
     */
    lateinit var mBinding: LoyaltyWelcomeRewardPopupBinding
    lateinit var viewModel: LoyaltyMemberViewModel
    /**
     * Polling allows at most this many delayed retries after the first call.
     */
    private val MAX_RETRY_COUNT = 3
    /**
     * The wait before each retry, in milliseconds.
     */
    private val DELAY = 5000L
    /**
     * This count is never reset, so the retry limit applies once per fragment instance and not
     * once per call.
     */
    private var retryCount = 0
    private var isAlreadyRegister = false
    private var listener: IWelcomePopHost? = null
    /**
     * Comes from the arguments and is replaced by the first polled response with a positive
     * balance. The click analytics read their point value from it.
     */
    private var pelroliaMemberDetailModel: LoyaltyMemberDetailModel? = null
    private var welcomePopUpData: WelcomePopUpData? = null
    /**
     * A missing argument leaves this empty, which counts as not dormant.
     */
    private var memberStatus = ""

    private fun callMemberProfileApi() {
        if (mBinding.root == null || activity == null || requireActivity().isFinishing) {
            return
        }
        // Each call registers a new observer with the fragment as its lifecycle owner.
        viewModel.callMemberDetailsApi().observe(this) {
            // A response without pointMetrics goes on to the retry logic, as does a failed call.
            if (it?.pointMetrics != null) {
                // A zero or negative balance falls through to the retry, just as a missing
                // response does.
                if ((it.pointMetrics?.pointBalance ?: 0) > 0) {
                    setBackgroundBasedOnType(welcomePopUpData, mBinding)
                    // The balance is positive here, so setWelcomePopUpData takes its points branch
                    // and does not start polling again.
                    setWelcomePopUpData(it)
                    mBinding.tvExploreRewards.isEnabled = true
                    mBinding.tvExploreRewards.alpha = 1f
                    val updatedPoint = it.pointMetrics?.pointBalance ?: 0

                    // The host is told the new balance before the model is stored.
                    listener?.updateLoyaltyPoints(updatedPoint)
                    pelroliaMemberDetailModel = it
                    return@observe
                }
            }
            retryMemberProfileApi()
        }
    }

    /*
    * Retry API call logic
    * */
    private fun retryMemberProfileApi() {
        // Trace: the first call runs at count 0. Each empty response raises the count to 1, 2 and
        // 3 and schedules another call 5000 ms later. After the fourth empty response the count is
        // 3, so the final message is shown instead.
        if (retryCount < MAX_RETRY_COUNT) {
            retryCount++
            Handler().postDelayed({
                callMemberProfileApi()
            }, DELAY)
        } else {
            // Retries exhausted: hide the progress and let the user continue
            setNoPointsViewHandling(
                mBinding,
                getString(R.string.please_visit_this_page),
                8, true)
        }
    }

    /**
     * The keys must match those used by whoever builds the arguments. Missing values become null,
     * false and "" respectively.
     */
    private fun getDataFromArgument() {
        pelroliaMemberDetailModel =
            arguments?.getParcelable<LoyaltyMemberDetailModel>("MEMBER_DETAILS")
        isAlreadyRegister = arguments?.getBoolean("IS_ALREADY_REGISTER_USER") ?: false
        welcomePopUpData = arguments?.getParcelable("WELCOME_POP_DATA")
        memberStatus = arguments?.getString("DORMANT_STATUS") ?: ""
    }

    /**
     * Returns the same resource string whatever its arguments are.
     */
    private fun getDefaultTitle(
        isAlreadyRegister: Boolean,
        pelroliaMemberDetailModel: LoyaltyMemberDetailModel?,
    ): String {
        return getString(R.string.nicely_done)
    }

    private fun initView() {
        // A missing model or pointBalance is logged as 0. The label is "Returning" or "New"
        // depending on the enrolment flag.
        FirebaseLoyaltyEvents.loyaltySuccessPopUpViewed(
            if (isAlreadyRegister) "Returning" else "New",
            pelroliaMemberDetailModel?.pointMetrics?.pointBalance ?: 0
        )
        LoyaltyTreasureDataEvents.trackLoyaltyEnrollSuccessEvent(
            "ViewBRANDLoyaltyEnrolmentWelcomePopUp",
            "BRANDLoyaltyEnrolmentWelcome",
            if (isAlreadyRegister) "Returning" else "New",
            (pelroliaMemberDetailModel?.pointMetrics?.pointBalance ?: 0).toString(),
            ""
        )
    }

    /**
     * The failure observer is registered before setWelcomePopUpData runs, because that method may
     * start the first profile call.
     */
    private fun initViewModel() {
        val apiManager = ApiManager.Instance.apiManagerInstance
        val repository = LoyaltyMemberRepositoryImpl(apiManager.pelroliaService!!)
        val memberProfileUseCase = LoyaltyMemberProfileUseCase(repository)
        viewModel = LoyaltyMemberViewModel(memberProfileUseCase)
        // A failed call posts no member data, so its failure goes to the retry logic instead.
        viewModel.pelroliaFailureResponseLiveData.observe(this) { retryMemberProfileApi() }
        // The title is the default title, a space and the first name. Without a model it ends in a
        // trailing space.
        setUserName()
        setBackgroundBasedOnType(welcomePopUpData, mBinding)
        setWelcomePopUpData(pelroliaMemberDetailModel)
    }

    private fun setBackgroundBasedOnType(
        welcomePopUpData: WelcomePopUpData?,
        mBinding: LoyaltyWelcomeRewardPopupBinding,
    ) {

        // Null popup data leaves the layout's own images. A mediaType other than IMAGE or LOTTIE
        // loads only the bottom banner.
        welcomePopUpData?.let {
            if (!TextUtils.isEmpty(it.popupImage)) {
                LoyaltyUtils.loadImages(
                    mBinding.ivBottomBanner,
                    it.popupImage,
                    R.drawable.reward_bottom_banner
                )
            }
            when (it.mediaType) {
                "IMAGE" -> {
                    if (!TextUtils.isEmpty(it.backgroundImage)) {
                        LoyaltyUtils.loadImages(
                            mBinding.ivBanner,
                            it.backgroundImage,
                            R.drawable.ic_welcome_popup_hrd
                        )
                    }
                }
                "LOTTIE" -> {
                    if (!TextUtils.isEmpty(it.lottieKey)) {
                        LoyaltyDialogUtils.initLottie(mBinding, it)
                    }
                }
            }
        }
    }

    /**
     * Both branches of setWelcomePopUpData call this last, so a dormant status overrides their
     * choices. For example, a dormant member with 200 points still has the subtitles and digit row
     * hidden.
     */
    private fun setPointsVisibility() {
        val mVisibility =
            if (memberStatus.equals("dormant", ignoreCase = true)) View.GONE else View.VISIBLE
        mBinding.tvSubTitle.visibility = mVisibility
        mBinding.tvSubTitle2.visibility = mVisibility
        mBinding.llRewardsPoints.visibility = mVisibility
    }


    private fun setUserName() {
        mBinding.tvTitle.text = String.format(
            "%s %s",
            getDefaultTitle(isAlreadyRegister, pelroliaMemberDetailModel),
            pelroliaMemberDetailModel?.firstName ?: ""
        )
    }

    private fun setWelcomePopUpData(pelroliaMemberDetailModel: LoyaltyMemberDetailModel?) {
        // There are three outcomes. A returning member gets the enrolled message, a new member
        // without a positive balance gets the waiting state and polling, and anyone else gets the
        // points view.
        if (isAlreadyRegister || pelroliaMemberDetailModel == null || (pelroliaMemberDetailModel.pointMetrics?.pointBalance ?: 0) <= 0) {
            mBinding.tvCongrats.visibility = View.GONE
            mBinding.tvSubTitle.visibility = View.GONE
            mBinding.llRewardsPoints.visibility = View.GONE
            mBinding.tvSubTitle.visibility = View.GONE
            mBinding.clPointView.visibility = View.INVISIBLE
            if (isAlreadyRegister) {
                mBinding.tvCongrats.visibility = View.GONE
                mBinding.tvSubTitle.visibility = View.VISIBLE
                mBinding.tvSubTitle.text = getString(R.string.enrolled_success)
            } else {
                mBinding.clNoPointView.visibility = View.VISIBLE
                setNoPointsViewHandling(mBinding, getString(R.string.please_wait_for_few_moments), View.VISIBLE, false)
                // Once retries are used up, a later call here does not start polling again.
                if (retryCount < MAX_RETRY_COUNT) {
                    callMemberProfileApi()
                }
            }
            setPointsVisibility()
            return
        }
        // The points branch hides the waiting view and shows the digit cells.
        mBinding.tvCongrats.visibility = View.VISIBLE
        mBinding.tvSubTitle.visibility = View.VISIBLE
        mBinding.llRewardsPoints.visibility = View.VISIBLE
        mBinding.tvSubTitle.text = getString(R.string.you_just_unlocked_reward_points)
        mBinding.tvSubTitle.visibility = View.VISIBLE
        mBinding.clNoPointView.visibility = View.GONE
        mBinding.clPointView.visibility = View.VISIBLE
        showPointsInView(pelroliaMemberDetailModel)
        setPointsVisibility()
    }

    private fun setupListeners() {
        mBinding.tvExploreRewards.setOnClickListener(this)
        mBinding.ivCross.setOnClickListener(this)
    }

    // Shows one cell per digit of the point balance
    private fun showPointsInView(pelroliaMemberDetailModel: LoyaltyMemberDetailModel) {
        mBinding.llRewardsPoints.removeAllViews()
        // The weight sum equals the number of digits, so each cell has weight 1 and the cells
        // share the row equally. For a balance of 1250 the weight sum is 4 and the cells read 1,
        // 2, 5 and 0.
        mBinding.llRewardsPoints.weightSum =
            pelroliaMemberDetailModel.pointMetrics?.pointBalance!!.toString().length.toFloat()
        for (i in 0 until pelroliaMemberDetailModel.pointMetrics?.pointBalance!!.toString().length) {
            val parentView = LayoutInflater.from(mBinding.llRewardsPoints.context)
                .inflate(R.layout.loyalty_reward_point_view, null, false)
            parentView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f
            )
            val tvPoint = parentView.findViewById<View>(R.id.tv_point) as AppCompatTextView
            val viewLine = parentView.findViewById<View>(R.id.view_vertical_line) as View
            tvPoint.text = pelroliaMemberDetailModel.pointMetrics?.pointBalance!!.toString()[i]
                .toString()
            // Only the last cell hides its vertical divider, so dividers appear only between
            // digits.
            if (i == pelroliaMemberDetailModel.pointMetrics?.pointBalance!!.toString().length - 1) {
                viewLine.visibility = View.GONE
            }
            mBinding.llRewardsPoints.addView(parentView)
        }
    }

    interface IWelcomePopHost {
        fun welcomePopupPositiveButton()
        fun welcomePopupNegativeButton()
        fun updateLoyaltyPoints(points: Int)
    }

    /**
     * If the context does not implement IWelcomePopHost, listener stays null and every host
     * callback is skipped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IWelcomePopHost) {
            this.listener = context
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_explore_rewards -> {
                // The host is notified first, then the click events are logged, then the dialog
                // closes.
                listener?.welcomePopupPositiveButton()

                FirebaseLoyaltyEvents.loyaltySuccessPopUpCLICKED(
                    "ExploreRewards",
                    /*reward_points*/
                    pelroliaMemberDetailModel?.pointMetrics?.pointBalance ?: 0,
                    if (isAlreadyRegister) "Returning" else "New"
                )

                LoyaltyTreasureDataEvents.trackLoyaltyEnrollSuccessEvent(
                    "ClickedBRANDLoyaltyEnrolmentWelcomePopUp",
                    "BRANDLoyaltyEnrolmentWelcome",
                    "ExploreRewards",
                    (pelroliaMemberDetailModel?.pointMetrics?.pointBalance ?: 0).toString(),
                    if (isAlreadyRegister) "Returning" else "New"
                )
                dialog?.dismiss()
            }
            R.id.iv_cross -> {
                // The cross button closes the dialog before logging its events, and it calls no
                // host method.
                dialog?.dismiss()
                FirebaseLoyaltyEvents.loyaltySuccessPopUpCLICKED(
                    "Cross",
                    /*reward_points*/
                    pelroliaMemberDetailModel?.pointMetrics?.pointBalance ?: 0,
                    if (isAlreadyRegister) "Returning" else "New"
                )

                LoyaltyTreasureDataEvents.trackLoyaltyEnrollSuccessEvent(
                    "ClickedBRANDLoyaltyEnrolmentWelcomePopUp",
                    "BRANDLoyaltyEnrolmentWelcome",
                    "Cross",
                    (pelroliaMemberDetailModel?.pointMetrics?.pointBalance ?: 0).toString(),
                    if (isAlreadyRegister) "Returning" else "New"
                )
            }
        }
    }

    /**
     * The waiting state and retry exhaustion both use this to set the message, the progress
     * visibility and whether the button can be pressed.
     */
    fun setNoPointsViewHandling(
        mBinding: LoyaltyWelcomeRewardPopupBinding,
        msg: String,
        mVisibility: Int,
        isButtonEnable: Boolean,
    ) {
        mBinding.tvNoPointDesc.text = msg
        mBinding.clProgress.visibility = mVisibility
        mBinding.tvExploreRewards.isEnabled = isButtonEnable
        // A disabled button is drawn at 40% opacity.
        mBinding.tvExploreRewards.alpha = if (isButtonEnable) 1f else 0.4f
        mBinding.tvExploreRewards.isEnabled = isButtonEnable
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val inflater = LayoutInflater.from(context)
        mBinding = LoyaltyWelcomeRewardPopupBinding.inflate(inflater)
        dialog.setContentView(mBinding.root)
        // Back presses and outside touches do not close the dialog, so only the two buttons can
        // close it.
        dialog.setCancelable(false)
        dialog.window!!.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = it.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            it.attributes = layoutParams
        }
        // The arguments must be read before initViewModel, which uses the member model, the popup
        // data and the registration flag to fill the views.
        getDataFromArgument()
        initViewModel()
        initView()
        setupListeners()
    }

}
