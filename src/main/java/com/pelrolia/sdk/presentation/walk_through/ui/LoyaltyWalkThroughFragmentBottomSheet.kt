/*
 * Shows the loyalty walkthrough as a bottom sheet: a banner image, GIF or looping video, a list of
 * tour rows, a terms checkbox and a join button. setupDialog inflates the binding, expands the
 * sheet, reads the arguments and then builds the view model. initView sets the terms text, wires
 * the listeners and logs a shown event. When the view model emits walkthrough data, mediaType
 * picks which banner to show and one row is added per tour item. Each handled click forwards to
 * the host and then dismisses the sheet. The video player is released on onStop or dismiss and
 * rebuilt in onResume, so mediaType, videoUrl and exoPlayer are shared state across these
 * callbacks.
 */
package com.pelrolia.sdk.presentation.walk_through.ui

import androidx.core.content.ContextCompat

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.databinding.LoyaltyTourDialogBinding
import com.pelrolia.sdk.databinding.LoyaltyTourItemBinding
import com.pelrolia.sdk.domain.model.config.Content
import com.pelrolia.sdk.domain.model.config.Walkthrough
import com.pelrolia.sdk.domain.use_case.walkthrough.WalkThroughUseCase
import com.pelrolia.sdk.presentation.walk_through.viewmodel.LoyaltyWalkThroughViewModel

import androidx.lifecycle.Observer

class LoyaltyWalkThroughFragmentBottomSheet : BottomSheetDialogFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Non-null only after initializePlayer gets a non-empty URL and until releasePlayer runs;
     * onResume checks for null to decide whether to build a new player.
     */
    private var exoPlayer: ExoPlayer? = null
    /**
     * Set only when the hosting context implements the interface; otherwise it stays null and the
     * host callbacks in onClick are skipped.
     */
    private var iHost: IwalkThroughHost? = null
    lateinit var viewModel: LoyaltyWalkThroughViewModel
    /**
     * Comes from the walkthrough data and decides whether releasePlayer and onResume touch the
     * player and whether the ready state hides the progress bar.
     */
    private var mediaType: String? = ""
    /**
     * Kept so onResume can rebuild the player from the same URL after a release.
     */
    private var videoUrl: String? = ""

    lateinit var mBinding: LoyaltyTourDialogBinding

    private var userLoggedIN = false
    private var loyaltyVia = ""

    private var memberStatus = ""

    /**
     * The player is released before the sheet is dismissed, so video playback stops with the
     * sheet.
     */
    private fun dismissDialog() {
        releasePlayer()
        dismiss()
    }

    /**
     * With no arguments, both strings stay empty and userLoggedIN stays false.
     */
    private fun getDataFromArgument() {
        arguments.apply {
            loyaltyVia = this?.getString("LOALTY_WALKTHROUGH_VIA") ?: ""
            userLoggedIN = this != null && this.getBoolean("LOALTY_WALKTHROUGH_USER_LOGGED_IN")
            memberStatus = this?.getString("DORMANT_STATUS") ?: ""
        }
    }

    /**
     * The logged-in or loyalty-user case gets one pair of strings, and everyone else gets the
     * login-to-enrol pair. If the drawable cannot be loaded, `let` is skipped and the text is set
     * to null. The shown event depends only on userLoggedIN, not on isLoyaltyUser.
     */
    private fun initView() {
        // This icon is used in terms and condition
        val icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_pelrolia_info)
        mBinding.tvTerms.text = if (userLoggedIN || viewModel.isLoyaltyUser())
            icon?.let {
                LoyaltyUtils.handleIconInSpan(
                    getString(R.string.pelrolia_hardeeslub_tems_msg),
                    getString(R.string.hardees_terms), resources.getColor(R.color.pelrolia_terms_color),
                    mBinding.tvTerms,
                    icon
                )
            }
        else icon?.let {
            LoyaltyUtils.handleIconInSpan(
                getString(R.string.by_tapping_on_login_to_enrol),
                getString(R.string.by_tapping_on_login_to_enrol_),
                resources.getColor(R.color.pelrolia_terms_color),
                mBinding.tvTerms,
                icon
            )
        }
        setupCallBacks()
        if (userLoggedIN)
            viewModel.fireWalkThroughShownEvent(loyaltyVia)
        else
            viewModel.fireWalkThroughShownEventNonLoggedInUser(loyaltyVia)
    }

    /**
     * initView runs last because it calls viewModel.isLoyaltyUser. The observer uses the fragment
     * as lifecycle owner, so data arriving after destroy is not delivered.
     */
    private fun initViewModel() {
        viewModel = LoyaltyWalkThroughViewModel(WalkThroughUseCase())
        viewModel.walkThroughData.observe(this, Observer{ walkthroughData ->
            setWalkThroughData(walkthroughData)
        })
        initView()
    }

    /**
     * A null or empty URL falls back to the bundled banner image. Otherwise a fresh player is
     * built, prepared and set to start by itself once ready, and the listener is attached
     * afterwards.
     */
    private fun initializePlayer(pvVideo: PlayerView, videoUrl: String?) {
        if (TextUtils.isEmpty(videoUrl)) {
            setImageBannerDefaultData()
        } else {
            exoPlayer = ExoPlayer.Builder(pvVideo.context).build()
            val mediaItem: MediaItem = MediaItem.fromUri(Uri.parse(videoUrl))
            exoPlayer!!.addMediaItem(mediaItem)
            exoPlayer!!.prepare()
            // repeat the whole playlist
            exoPlayer?.setRepeatMode(2)
            pvVideo.player = exoPlayer
            exoPlayer?.setPlayWhenReady(true)
            exoPlayer?.addListener(exoPlayerListener)
        }
    }

    /**
     * Toggles the progress bar: buffering (2) shows it, and ready (3) hides it only when mediaType
     * is exactly "VIDEO". Idle (1) and ended (4) leave it as it is.
     */
    val exoPlayerListener= object : Player.Listener {
        @SuppressLint("SwitchIntDef")
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                // idle
                1 -> {}
                // ready
                3 -> {
                    if (!mediaType.isNullOrEmpty() && mediaType.equals("VIDEO")) {
                        mBinding.pb.visibility= View.GONE
                    } else {
                        mBinding.pb.visibility= View.VISIBLE
                    }
                }
                // buffering
                2 -> {
                    mBinding.pb.visibility= View.VISIBLE
                }
                // ended
                4 -> {}

            }

        }
    }

    private fun releasePlayer() {
        try {
            // Only a VIDEO player is torn down, whether playing or paused, and onResume rebuilds
            // it. Exceptions are swallowed so dismiss still runs.
            if (mediaType.equals("VIDEO", ignoreCase = true)) {
                if (exoPlayer != null) {
                    exoPlayer?.setPlayWhenReady(false)
                    exoPlayer?.stop()
                    exoPlayer?.release()
                    exoPlayer?.removeListener(exoPlayerListener)
                    // a released player cannot be reused, so onResume builds a new one
                    exoPlayer = null

                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Used when a video walkthrough has no URL: the video view is hidden and the bundled
     * walkthrough drawable is shown instead.
     */
    private fun setImageBannerDefaultData() {
        mBinding.ivBanner.visibility = View.VISIBLE
        mBinding.pvVideo.visibility = View.GONE
        mBinding.ivBanner.setImageResource(R.drawable.walkthrough)
    }

    /**
     * For IMAGE and GIF, a member status of "dormant" in any case picks the dormant banner with
     * the dormant drawable as fallback, and any other status picks the normal banner. For example,
     * "IMAGE" with "Dormant" loads dormantBanner with the dormant fallback. VIDEO always uses
     * banner. A null or unknown mediaType matches no branch, so neither view's visibility is
     * changed.
     */
    private fun setViewBasedOnType(it: Walkthrough?) {
        this.mediaType = it?.mediaType
        when (this.mediaType) {
            "IMAGE" -> {
                mBinding.pvVideo.visibility = View.GONE
                mBinding.ivBanner.visibility = View.VISIBLE
                val data =
                    if (memberStatus.equals("dormant", ignoreCase = true)) {
                        Pair(it?.dormantBanner, R.drawable.ic_dormant_banner)
                    } else {
                        Pair(it?.banner, R.drawable.walkthrough)
                    }
                LoyaltyUtils.loadImages(mBinding.ivBanner, data.first, data.second)
            }

            "VIDEO" -> {
                // Saved before the player is built so onResume can rebuild it after onStop
                // releases it.
                videoUrl = it?.banner
                mBinding.pvVideo.visibility = View.VISIBLE
                mBinding.ivBanner.visibility = View.GONE
                initializePlayer(mBinding.pvVideo, it?.banner)
            }

            "GIF" -> {
                mBinding.pvVideo.visibility = View.GONE
                mBinding.ivBanner.visibility = View.VISIBLE
                val data =
                    if (memberStatus.equals("dormant", ignoreCase = true)) {
                        Pair(it?.dormantBanner, R.drawable.ic_dormant_banner)
                    } else {
                        Pair(it?.banner, R.drawable.walkthrough)
                    }
                LoyaltyUtils.loadGif(mBinding.ivBanner, data.first, data.second)
            }
        }

    }

    /**
     * Null emissions are ignored; otherwise the banner is set before the tour rows are added.
     */
    private fun setWalkThroughData(it: Walkthrough?) {
        if (it != null) {
            setViewBasedOnType(it)
            setupTourData(it.mTourList, mBinding)
        }
    }

    /**
     * Every registered view routes to this fragment's onClick or onCheckedChanged.
     */
    private fun setupCallBacks() {
        mBinding.tvBecomeMember.setOnClickListener(this)
        mBinding.rlBecomeMember.setOnClickListener(this)
        mBinding.ivClose.setOnClickListener(this)
        mBinding.cbTerms.setOnCheckedChangeListener(this)
        mBinding.tvTerms.setOnClickListener(this)

    }

    /**
     * One row is inflated and appended per item, with the default tour icon as fallback. The
     * button label is set inside the loop, so an empty list leaves the label as it is.
     */
    private fun setupTourData(mlist: List<Content>, mBinding: LoyaltyTourDialogBinding) {
        for (data in mlist.indices) {
            val itemBinding =
                LoyaltyTourItemBinding.inflate(LayoutInflater.from(mBinding.llTourDetails.context))
            itemBinding.tvTitle.text = mlist[data].title
            itemBinding.tvMsg.text = mlist[data].desc

            //set Icon
            LoyaltyUtils.loadImages(
                itemBinding.ivItem,
                mlist[data].icon,
                R.drawable.ic_pelrolia_tour_item
            )

            //add view
            mBinding.llTourDetails.addView(itemBinding.root)
            // The label depends only on userLoggedIN: "sign me up" when logged in, "login to
            // enrol" otherwise.
            mBinding.tvBecomeMember.text =
                resources.getString(if (userLoggedIN) R.string.sign_me_up else R.string.login_to_enrol)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IwalkThroughHost) iHost = context
    }

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        mBinding.tvBecomeMember.isClickable = isChecked

        // The consent state is saved to preferences on every toggle, not only when the user joins.
        LoyaltyPrefManager.Instance.loyaltyPrefManager.saveIsLoyaltyUserConsentChecked(isChecked)
        // The join button only looks enabled and accepts clicks while the box is checked.
        if (isChecked) {
            mBinding.rlBecomeMember.background =
                ContextCompat.getDrawable(
                    mBinding.rlBecomeMember.context,
                    R.drawable.loyalty_redeem_now_bg_9dp
                )
            mBinding.rlBecomeMember.isClickable = true
            mBinding.tvBecomeMember.isClickable = true
        } else {
            mBinding.rlBecomeMember.background =
                ContextCompat.getDrawable(
                    mBinding.rlBecomeMember.context,
                    R.drawable.loyalty_redeem_now_bg_disable_9dp
                )
            mBinding.rlBecomeMember.isClickable = false
            mBinding.tvBecomeMember.isClickable = false
        }
        if (userLoggedIN)
            viewModel.fireWalkThroughActionClicked(if (isChecked) "AgreeCheckboxChecked" else "AgreeCheckboxUnChecked")
        else
            viewModel.fireWalkThroughActionClickedNonLoggedInUser(if (isChecked) "AgreeCheckboxChecked" else "AgreeCheckboxUnChecked")

    }

    /**
     * The join button passes memberStatus to the host and the terms link notifies the host, while
     * close only logs. Whatever view is tapped, the sheet is dismissed at the end.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_become_member, R.id.rl_become_member -> {
                if (userLoggedIN)
                    viewModel.fireWalkThroughActionClicked("BecomeMemberNow")
                else
                    viewModel.fireWalkThroughActionClickedNonLoggedInUser("BecomeMemberNow")
                iHost?.registerMemberClicked(memberStatus)
            }

            R.id.iv_close -> {
                if (userLoggedIN)
                    viewModel.fireWalkThroughActionClicked("Cross")
                else
                    viewModel.fireWalkThroughActionClickedNonLoggedInUser("Cross")
            }

            R.id.tv_terms -> {
                if (userLoggedIN)
                    viewModel.fireWalkThroughActionClicked("LoyaltyTerms&Conditions")
                else
                    viewModel.fireWalkThroughActionClickedNonLoggedInUser("LoyaltyTerms&Conditions")
                iHost?.termsConditionClicked()
            }
        }
        dismissDialog()
    }

    /**
     * Only a VIDEO walkthrough is handled. After onStop has released the player it is null and
     * gets rebuilt from videoUrl; otherwise playback simply resumes. Before data arrives mediaType
     * is empty, so nothing happens.
     */
    override fun onResume() {
        super.onResume()
        if (mediaType.equals("VIDEO", ignoreCase = true)) {
            if (exoPlayer == null) {
                initializePlayer(mBinding.pvVideo, videoUrl)
            } else exoPlayer?.setPlayWhenReady(true)
        }
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    /**
     * The binding is inflated here so mBinding exists before initViewModel and initView use it.
     * setCancelable(false) stops back presses and outside taps from closing the sheet. The
     * container gets a transparent background, and state 3 opens the sheet fully expanded.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        mBinding= LoyaltyTourDialogBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(mBinding.root)
        dialog.setCancelable(false)
        val mDialog = dialog.findViewById<View>(R.id.design_bottom_sheet)
        dialog.window!!.findViewById<View>(R.id.design_bottom_sheet)!!.setBackgroundResource(R.color.transparent)
        BottomSheetBehavior.from(mDialog!!).setState(3)
        // Arguments must be read before initViewModel, because initView branches on userLoggedIN.
        getDataFromArgument()
        initViewModel()
    }

    /**
     * Implemented by the hosting context: it receives the join action with the member status, and
     * the terms-link tap.
     */
    interface IwalkThroughHost {
        fun registerMemberClicked(status: String?)
        fun termsConditionClicked()
    }

}
