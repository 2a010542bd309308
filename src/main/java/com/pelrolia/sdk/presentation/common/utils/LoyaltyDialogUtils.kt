/*
 * Builds and shows the loyalty popups: reward redemption, voucher detail, offer-applied,
 * replace-coupon and failure dialogs, plus two bottom sheets and helpers for the welcome-reward
 * popup (card height, Lottie banner, per-digit points row). Most show/open methods follow the same
 * order: inflate a view binding, set it as the content of a Dialog or BottomSheetDialog, size the
 * window, fill the views from the model, wire the click handlers and then call show(). Several of
 * them also log view and click events to both FirebaseLoyaltyEvents and LoyaltyTreasureDataEvents.
 * The only state kept between calls is redeemOfferDialog, which stops a second redeem popup from
 * opening over one that is still showing. Terms lists start capped at five rows through
 * setDialogData, and the view-more handlers rebuild the full list with setOfferDetails.
 */
package com.pelrolia.sdk.presentation.common.utils

import androidx.core.content.ContextCompat

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyGlobalAppUtil
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.databinding.LoyaltyFailureDialogBinding
import com.pelrolia.sdk.databinding.LoyaltyFaqItemBinding
import com.pelrolia.sdk.databinding.LoyaltyHowItWorkBinding
import com.pelrolia.sdk.databinding.LoyaltyNoItemAddedCartBottomSheetBinding
import com.pelrolia.sdk.databinding.LoyaltyOfferDetailsItemBinding
import com.pelrolia.sdk.databinding.LoyaltyOfferPopupBinding
import com.pelrolia.sdk.databinding.LoyaltyRedeemSuccessDialogBinding
import com.pelrolia.sdk.databinding.LoyaltyReplaceCouponBinding
import com.pelrolia.sdk.databinding.LoyaltyStoreIsNotAvailableDialogBinding
import com.pelrolia.sdk.databinding.LoyaltyVoucherDetailPopupBinding
import com.pelrolia.sdk.databinding.LoyaltyWelcomeRewardPopupBinding
import com.pelrolia.sdk.domain.model.config.WelcomePopUpData
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.model.reward_banner.LoyaltyFaqList
import com.pelrolia.sdk.domain.model.reward_banner.VoucherPopUp
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.model.reward_offer.ExtraJsonData
import com.pelrolia.sdk.domain.model.reward_offer.Reward
import com.pelrolia.sdk.presentation.common.callback.LoyaltyCommonListener
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener
import com.pelrolia.sdk.presentation.pelrolia_home.adapter.LoyaltyFaqAdapter

import java.util.Locale

import t.tc.mtm.slky.cegcp.inappui.LottieCache

import androidx.core.content.res.ResourcesCompat

/**
 * A singleton, so redeemOfferDialog is one slot shared by every caller in the process, not one per
 * screen.
 */
object LoyaltyDialogUtils {

    /**
     * Held at object level so openRedeemOfferDialog can tell whether its last dialog is still
     * showing. It is cleared when that dialog is dismissed.
     */
    private var redeemOfferDialog: Dialog? = null

    /**
     * Sets the welcome popup card to a fraction of the display height, taken from ivBanner's
     * resources. For example, a 2000 px tall display gives 1700 px when extended (0.85) and 1400
     * px otherwise (0.7).
     */
    fun adjustPopupHeight(isExtended: Boolean, mBinding: LoyaltyWelcomeRewardPopupBinding) {
        val height =
            mBinding.ivBanner.context.resources.displayMetrics.heightPixels
        val layoutParams = mBinding.cvContainer.layoutParams
        // toInt() truncates the fraction, so 2001 * 0.7 = 1400.7 becomes 1400.
        layoutParams.height =
            (height * if (isExtended) 0.85 else 0.7).toInt()
        // The layout params are assigned back so that the view requests a new layout with the new
        // height.
        mBinding.cvContainer.layoutParams = layoutParams
    }

    /**
     * Reads system Resources rather than a context, so this is the default display's full pixel
     * width, not the width of any window. The dialogs below take 70% or 80% of it, for example
     * 1080 * 0.8 = 864 px.
     */
    fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }

    /**
     * Loads the welcome banner animation from JSON that LottieCache has already stored under the
     * key derived from lottieKey. If nothing is cached, the method returns without setting a
     * composition or starting playback.
     */
    fun initLottie(
        mBinding: LoyaltyWelcomeRewardPopupBinding,
        welcomePopUpData: WelcomePopUpData
    ) {
        val mFile = LottieCache.readJson(
            LoyaltyGlobalAppUtil.getFileKey(
                welcomePopUpData.lottieKey.toString()
            ), mBinding.lottieBanner.context
        )
        if (!TextUtils.isEmpty(mFile)) {
            // Setting a failure listener replaces Lottie's default one, which throws on a
            // composition failure. Here a bad JSON cancels the animation instead of crashing.
            mBinding.lottieBanner.setFailureListener {
                mBinding.lottieBanner.cancelAnimation()
            }
            // The second argument is Lottie's cache key, and it is the same key used for the file
            // lookup above, so repeated opens can reuse the parsed composition.
            mBinding.lottieBanner.setAnimationFromJson(
                mFile,
                LoyaltyGlobalAppUtil.getFileKey(welcomePopUpData.lottieKey.toString())
            )
            val code: String = Locale.getDefault().language
            if (code == "ar") {
                mBinding.tvCongrats.setImageResource(R.drawable.ic_cong_android)
            } else {
                mBinding.tvCongrats.setImageResource(R.drawable.ic_cong_android)
            }
            // Playback starts only after the composition and the image are set, and only on the
            // non-empty path.
            mBinding.lottieBanner.playAnimation()
        }
    }

    /**
     * Shows the reward detail popup for one reward. It uses a disabled, error-styled CTA when the
     * user lacks points or the store is not enabled, and an active CTA otherwise. The CTA calls
     * negativeAction or positiveAction to match, and the popup closes only through the cross or
     * the CTA.
     */
    fun openRedeemOfferDialog(
        context: Context,
        offersDataModel: Reward,
        userPoints: Int,
        language: String,
        isStoreEnabled: Boolean,
        listener: LoyaltyCommonListener?,
        couponTyeTagList: HashMap<String, String>
    ) {
        // Guard against stacking: a second call while the previous redeem dialog is visible does
        // nothing. A dismissed dialog no longer blocks, because isShowing is false and the dismiss
        // listener clears the field.
        if (redeemOfferDialog != null && redeemOfferDialog!!.isShowing) {
            return
        }
        val newDialog = Dialog(context)
        redeemOfferDialog = newDialog
        // The identity check keeps a late dismiss of an older dialog from clearing the reference
        // to a newer one that replaced it.
        newDialog.setOnDismissListener {
            if (redeemOfferDialog === newDialog) redeemOfferDialog = null
        }
        val mBinding = LoyaltyOfferPopupBinding.inflate(LayoutInflater.from(context))


        redeemOfferDialog?.setContentView(mBinding.root)
        // A Dialog builds its window in its constructor, so window is available here before
        // show().
        val window = redeemOfferDialog?.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = window.attributes

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        window.attributes = layoutParams
        // Strictly greater: pointsNeeded 500 with userPoints 300 gives true, and 500 with 500
        // gives false, so an exact balance can redeem.
        val isInsufficientPoints = offersDataModel.pointsNeeded > userPoints
        // Common fields are filled first so that the state branches below can override visibility
        // and background.
        setDialogData(mBinding, offersDataModel, language, couponTyeTagList)
        // Only the store case writes an error text. With the store enabled but too few points,
        // tvErrorDesc shows whatever text the layout already holds.
        if (!isStoreEnabled) {
            mBinding.tvErrorDesc.setText(mBinding.tvErrorDesc.context.getString(R.string.l_store_not_enabled_error))
            LoyaltyTreasureDataEvents.trackLoyaltyErrorAlertEvent("ViewEnrolmentErrorAlertForNonHARDEES")
        }
        // Either condition alone selects the error state. For example, enough points but a
        // disabled store still hides the timer and the decorations and greys the CTA.
        if (isInsufficientPoints || !isStoreEnabled) {
            mBinding.tvErrorDesc.visibility = View.VISIBLE
            mBinding.ivElementLeft.visibility = View.GONE
            mBinding.ivElementRight.visibility = View.GONE
            mBinding.clRedeemOffer.setBackgroundResource(R.drawable.loyalty_redeem_now_bg_disable_9dp)
            mBinding.clTimerView.visibility = View.GONE
            // The logged message is read back from tvErrorDesc, so it must run after the text is
            // set above.
            FirebaseLoyaltyEvents.loyaltyRewardDetailsErrorViewed(
                offersDataModel.getLocalizedHeading(language),
                offersDataModel.id.toString(),
                mBinding.tvErrorDesc.text.toString()
            )
            LoyaltyTreasureDataEvents.trackLoyaltyViewRewardDetailsErrorEvent(
                offersDataModel.getLocalizedHeading(language),
                offersDataModel.id.toString(),
                mBinding.tvErrorDesc.text.toString()
            )
        } else {
            // INVISIBLE rather than GONE keeps the error line's space, so the layout does not
            // shift between the two states.
            mBinding.tvErrorDesc.visibility = View.INVISIBLE
            mBinding.ivElementLeft.visibility = View.VISIBLE
            mBinding.ivElementRight.visibility = View.VISIBLE


            // The timer shows only when couponDuration is present. Its unit is appended with no
            // separator, so "30" and "min" display as "30min", and a missing unit shows only "30".
            if (offersDataModel?.extraJson != null && offersDataModel?.extraJson?.couponDuration != null) {
                mBinding.tvTimerValue.setText(offersDataModel?.extraJson?.couponDuration + (offersDataModel?.extraJson?.couponDurationUnit ?: ""))
                mBinding.clTimerView.visibility = View.VISIBLE
            } else {
                mBinding.clTimerView.visibility = View.GONE
            }
            mBinding.clRedeemOffer.setBackgroundResource(R.drawable.loyalty_redeem_now_bg)
            FirebaseLoyaltyEvents.loyaltyRewardDetailsViewed(
                offersDataModel.getLocalizedHeading(
                    language
                ), offersDataModel.id.toString()
            )
            LoyaltyTreasureDataEvents.trackLoyaltyRewardDetailsEvent(
                "ViewedRewardDetails",
                offersDataModel.getLocalizedHeading(language),
                offersDataModel.id.toString()
            )
        }
        // Dismisses first and then logs with isCrossClick = true, so the event label is
        // "ClickedOnCrossButton".
        mBinding.ivCross.setOnClickListener {
            redeemOfferDialog?.dismiss()
            fireLoyaltyRewardsDetailCTAClicked(offersDataModel, language, true)
        }
        // Replaces the first five terms that setDialogData drew with the full localized list and
        // hides the link. With no terms the tap does nothing.
        mBinding.tvViewMore.setOnClickListener {
            if (offersDataModel!!.extraJson != null && offersDataModel!!.extraJson!!.getLocalizedTnc(
                    language
                ) != null && offersDataModel!!.extraJson!!.getLocalizedTnc(language)!!.isNotEmpty()
            ) {
                setOfferDetails(
                    mBinding.llOfferDetails,
                    offersDataModel!!.extraJson!!.getLocalizedTnc(language)!!
                )
                mBinding.tvViewMore.visibility =
                    View.GONE
            }
        }
        // The action sent to the listener matches the state computed at open time, not the user's
        // points at tap time.
        mBinding.clRedeemOffer.setOnClickListener {
            redeemOfferDialog?.dismiss()
            if (isInsufficientPoints || !isStoreEnabled) {
                listener?.negativeAction()
            } else {
                listener?.positiveAction()
            }
            fireLoyaltyRewardsDetailCTAClicked(offersDataModel, language, false)
        }
        // Not cancelable, so the back key and outside touches do not close it, and the dismiss
        // listener runs only after the cross or the CTA.
        redeemOfferDialog?.setCancelable(false)
        redeemOfferDialog?.show()
    }

    /**
     * Fills the reward popup's image, heading, points, tag image and terms. If extraJson is null,
     * nothing after the points is set, so the tag and the view-more link keep their layout
     * defaults.
     */
    private fun setDialogData(
        binding: LoyaltyOfferPopupBinding,
        reward: Reward,
        language: String,
        couponTyeTagList: HashMap<String, String>?
    ) {
        LoyaltyUtils.loadImages(
            binding.ivProduct,
            reward.thumbImageUrl,R.drawable.ic_loyalty_placeholder_bg
        )
        binding.tvProductName.setText(reward.getLocalizedHeading(language))
        binding.tvRewardsPoints.setText(reward.pointsNeeded.toString())
        val pojo = reward.extraJson
        if (pojo != null) {
            // A tag URL is used only when the map has an entry for this couponTag, and Glide loads
            // it into the tag view. Otherwise a bundled tag is picked by device locale, and
            // locales other than "en" and "ar" leave the image untouched.
            if (couponTyeTagList != null && couponTyeTagList.containsKey(pojo.couponTag)) {
                binding.tvFreeIcon.setVisibility(View.VISIBLE)
                Glide.with(binding.tvFreeIcon.context)
                    .load(couponTyeTagList.get(pojo.couponTag))
                    .into(binding.tvFreeIcon)
            } else {
                val code: String = Locale.getDefault().language
                if (code == "en") {
                    binding.tvFreeIcon.setImageResource(R.drawable.freexxxhdpi)
                } else if (code == "ar") {
                    binding.tvFreeIcon.setImageResource(R.drawable.free_tag_ar)
                }
            }
            val tncs: List<String>? = pojo.getLocalizedTnc(language)
            // Terms are capped at five rows. For 7 terms, rows 0 to 4 are shown and view-more
            // stays visible. For 3 terms, all are shown and view-more is hidden. For an empty or
            // null list, view-more is hidden.
            if (tncs != null && tncs.isNotEmpty()) {
                if (tncs.size <= 5) {
                    binding.tvViewMore.setVisibility(View.GONE)
                    setOfferDetails(binding.llOfferDetails, tncs)
                } else {
                    setOfferDetails(binding.llOfferDetails, tncs.subList(0, 5))
                }
            } else {
                binding.tvViewMore.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Sends the CTA click to both trackers with the same heading and id. The action label is
     * chosen from isCrossClick: the cross or the unlock CTA.
     */
    private fun fireLoyaltyRewardsDetailCTAClicked(
        reward: Reward,
        language: String,
        isCrossClick: Boolean
    ) {
        FirebaseLoyaltyEvents.loyaltyRewardDetailsCtaClicked(
            reward.getLocalizedHeading(language),
            reward.id.toString(),
            if (isCrossClick) "ClickedOnCrossButton" else "ClickedOnUnlockNow"
        )
        LoyaltyTreasureDataEvents.trackLoyaltyRewardDetailsEvent(
            "ClickedRewardDetails",
            reward.getLocalizedHeading(language),
            reward.id.toString(),
            if (isCrossClick) "ClickedOnCrossButton" else "ClickedOnUnlockNow"
        )
    }

    /**
     * Shows the FAQ list in a vertical LinearLayoutManager, with a new adapter built on each call.
     */
    private fun setFaqAdapter(list: LoyaltyFaqList, view: RecyclerView) {
        val mAdapter = LoyaltyFaqAdapter(list)
        view.setLayoutManager(LinearLayoutManager(view.context))
        view.setAdapter(mAdapter)
    }

    /**
     * A two-callback contract for positive and negative buttons. The dialogs in this object take
     * LoyaltyCommonListener or loyaltyFailureDialogListener instead.
     */
    interface DialogClickListener {
        fun onPositiveBtnClick()
        fun onNegativeBtnClick()
    }


    /**
     * Shows the reward-unlocked popup at 70% of screen width. With a coupon code it shows the code
     * with copy and continue actions. Without one it switches to a "refresh voucher" message, and
     * its button then only dismisses. A null context shows nothing.
     */
    fun showOfferAppliedDialog(
        context: Context?,
        couponCode: String?,
        data: ExtraJsonData?,
        listener: LoyaltyCommonListener?
    ) {
        if (context == null) return
        val dialog = Dialog(context)
        val mBinding = LoyaltyRedeemSuccessDialogBinding
            .inflate(LayoutInflater.from(context))
        dialog.setContentView(mBinding.getRoot())
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.width = (getScreenWidth() * 0.7).toInt()
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
        mBinding.lottieView.playAnimation()
        // TextUtils.isEmpty treats null and "" the same, so both take the no-code layout.
        if (!TextUtils.isEmpty(couponCode)) {
            mBinding.tvCouponCode.setText(couponCode)
        } else {
            // The success text and the button label are both replaced, and the code and copy icon
            // are made INVISIBLE so the card keeps its size.
            mBinding.tvSuccessMsg.setText(context.getString(R.string.we_are_creating_your_special_voucher_please_refresh))
            mBinding.tvGotIt.setText(context.getString(R.string.refresh_voucher))
            mBinding.tvCouponCode.visibility = View.INVISIBLE
            mBinding.ivCopy.visibility = View.INVISIBLE
        }
        // The copy only happens with a non-empty code, but both tracking calls run on every tap.
        mBinding.ivCopy.setOnClickListener {
            if (!TextUtils.isEmpty(couponCode)) LoyaltyUtils.copyToClipBoard(
                couponCode.toString(),
                mBinding.ivCopy.context
            )
            FirebaseLoyaltyEvents.loyaltyUnlockedApplyNowClicked("CopyCouponCode")
            LoyaltyTreasureDataEvents.trackLoyaltyRewardUnlockedPopUpEvent(
                "ClickedRewardUnlockedPopup",
                couponCode,
                eventAction = "CopyCouponCode"
            )
        }
        val expiryTime = data?.couponDuration
        // The timer shows when couponDuration is non-null, for example "15" plus "days" gives
        // "15days". Otherwise it is hidden but keeps its space.
        if (data != null && expiryTime != null) {
            mBinding.tvTimerValue?.setText(expiryTime.toString() + (data.couponDurationUnit ?: ""))
            mBinding.clTimerView?.visibility = View.VISIBLE
        } else {
            mBinding.clTimerView?.visibility = View.INVISIBLE
        }
        mBinding.tvGotIt.setOnClickListener {
            dialog.dismiss()
            // positiveAction is reached only when a code exists. In the refresh state the button
            // just closes the dialog.
            if (!TextUtils.isEmpty(couponCode) && listener != null) {
                listener.positiveAction()
            }
        }
        // Logs to both trackers before dismissing. No listener callback is made on close.
        mBinding.ivClose.setOnClickListener {
            LoyaltyTreasureDataEvents.trackLoyaltyRewardUnlockedPopUpEvent(
                "ClickedRewardUnlockedPopup",
                couponCode,
                eventAction = "ClickedOnCrossButton"
            )
            FirebaseLoyaltyEvents.loyaltyUnlockedApplyNowClicked("ClickedOnCrossButton")
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Asks whether to replace the voucher already in the cart, at 80% of screen width. The view
     * event is logged when the dialog opens. Replace logs the choice and calls
     * positiveButtonClicked. Cancel logs the choice and only dismisses.
     */
    fun showReplaceCouponDialog(
        context: Context?,
        title: String?,
        message: String?,
        replaceText: String?,
        couponCode: String,
        couponName: String,
        listener: loyaltyFailureDialogListener?
    ) {
        if (context == null) return
        val dialog = Dialog(context)
        val mBinding = LoyaltyReplaceCouponBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(mBinding.getRoot())
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.width = (getScreenWidth() * 0.8).toInt()
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams

        FirebaseLoyaltyEvents.loyaltyReplacePopUpViewed()
        LoyaltyTreasureDataEvents.trackLoyaltyReplaceCartEvent(
            "ViewReplaceExistingVoucher",
            couponCode = couponCode,
            couponName = couponName
        )
        mBinding.tvOops.setText(title)
        mBinding.tvMsg.setText(message)
        mBinding.tvReplace.setText(replaceText)
        mBinding.tvReplace.setOnClickListener {
            FirebaseLoyaltyEvents.loyaltyReplacePopUpClicked("Replace")
            LoyaltyTreasureDataEvents.trackLoyaltyReplaceCartEvent(
                "ClickedOnReplaceExistingVoucher",
                "Replace",
                couponCode,
                couponName
            )
            dialog.dismiss()
            // The dialog is dismissed before the callback, so the caller can open another dialog
            // without this one on top.
            listener?.positiveButtonClicked()
        }
        mBinding.tvCancel.setOnClickListener {
            LoyaltyTreasureDataEvents.trackLoyaltyReplaceCartEvent(
                "ClickedOnReplaceExistingVoucher",
                "Cancel",
                couponCode,
                couponName
            )
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * A failure dialog for a store that is not enabled. The texts come from the caller, the
     * subtitle is applied only when showSubTitle is true, and the terms icon is made visible only
     * when showTerms is true.
     */
    fun showStoreNotEnableFailureDialog(
        context: Context?,
        title: String?,
        message: String?,
        subtitle: String?,
        gotItText: String?,
        showTerms: Boolean,
        showSubTitle: Boolean,
        listener: loyaltyFailureDialogListener?
    ) {
        if (context == null) return
        val dialog = Dialog(context)
        val mFailureDialogBinding = LoyaltyStoreIsNotAvailableDialogBinding
            .inflate(LayoutInflater.from(context))
        dialog.setContentView(mFailureDialogBinding.getRoot())
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.width = (getScreenWidth() * 0.8).toInt()
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
        mFailureDialogBinding.tvOops.setText(title)
        mFailureDialogBinding.tvMsg.setText(message)
        mFailureDialogBinding.tvGotIt.setText(gotItText)
        // This only ever sets VISIBLE. With showTerms false the icon keeps its layout visibility,
        // and its click handler below is attached either way.
        if (showTerms) {
            mFailureDialogBinding.ivTerms.visibility = View.VISIBLE
        }
        if (showSubTitle) {
            mFailureDialogBinding.tvSubTitle.visibility = View.VISIBLE
            mFailureDialogBinding.tvSubTitle.setText(subtitle)
        }
        mFailureDialogBinding.ivTerms.setOnClickListener {
            dialog.dismiss()
            listener?.termsConditionClicked()
        }
        // In this variant the got-it button only dismisses, with no listener call.
        mFailureDialogBinding.tvGotIt.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * A general failure dialog with the same layout rules as the store variant. The difference is
     * that terms are a text view and got-it also calls positiveButtonClicked after dismissing.
     */
    fun showFailureDialog(
        context: Context?,
        title: String?,
        message: String?,
        subtitle: String?,
        gotItText: String?,
        showTerms: Boolean,
        showSubTitle: Boolean,
        listener: loyaltyFailureDialogListener?
    ) {
        if (context == null) return
        val dialog = Dialog(context)
        val mFailureDialogBinding = LoyaltyFailureDialogBinding
            .inflate(LayoutInflater.from(context))
        dialog.setContentView(mFailureDialogBinding.getRoot())
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.width = (getScreenWidth() * 0.8).toInt()
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams

        mFailureDialogBinding.tvOops.setText(title)
        mFailureDialogBinding.tvMsg.setText(message)
        mFailureDialogBinding.tvGotIt.setText(gotItText)
        if (showTerms) {
            mFailureDialogBinding.tvTerms.visibility = View.VISIBLE
        }
        if (showSubTitle) {
            mFailureDialogBinding.tvSubTitle.visibility = View.VISIBLE
            mFailureDialogBinding.tvSubTitle.setText(subtitle)
        }
        mFailureDialogBinding.tvTerms.setOnClickListener {
            dialog.dismiss()
            listener?.termsConditionClicked()
        }
        mFailureDialogBinding.tvGotIt.setOnClickListener {
            dialog.dismiss()
            listener?.positiveButtonClicked()
        }
        dialog.show()
    }

    /**
     * Shows the FAQ bottom sheet. It does nothing when context is null or the list is empty.
     */
    fun showHowItWorksBottomSheet(context: Context?, mFaqList: LoyaltyFaqList) {
        context?.let {
            if (mFaqList.size > 0) {
                val dialog = BottomSheetDialog(it)
                val mBinding =
                    LoyaltyHowItWorkBinding.inflate(LayoutInflater.from(context))
                dialog.setContentView(mBinding.getRoot())
                // design_bottom_sheet is the Material BottomSheetDialog's container view. Clearing
                // its background lets the inflated layout's own background show as the sheet's
                // background.
                val bottomSheet =
                    dialog.window!!.findViewById<View>(R.id.design_bottom_sheet)!!
                bottomSheet.setBackgroundResource(android.R.color.transparent)
                setFaqAdapter(mFaqList, mBinding.rvFaq)
                mBinding.ivClose.setOnClickListener { dialog.dismiss() }
                dialog.show()
            }
        }
    }

    /**
     * The voucher version of setDialogData. It reads through voucher.rewardInfo, so a null
     * rewardInfo leaves the heading text null and skips the tag and terms block. It also shows the
     * coupon code, and it uses the same tag lookup and five-row cap as the reward version.
     */
    private fun setDialogData(
        binding: LoyaltyVoucherDetailPopupBinding,
        voucher: Voucher,
        language: String?,
        couponTyeTagList: HashMap<String, String>?
    ) {
        LoyaltyUtils.loadImages(
            binding.ivProduct,
            voucher.rewardInfo?.imageUrl,
            R.drawable.ic_loyalty_placeholder_bg
        )
        binding.tvProductName.setText(voucher.rewardInfo?.getLocalizedHeading(language))
        binding.tvCouponCode.setText(voucher.couponCode)
        val extraJson = voucher.rewardInfo?.extraJson
        if (extraJson != null) {
            if (couponTyeTagList != null && couponTyeTagList.containsKey(extraJson.couponTag)) {
                binding.tvFreeIcon.setVisibility(View.VISIBLE)
                Glide.with(binding.tvFreeIcon.context)
                    .load(couponTyeTagList.get(extraJson.couponTag))
                    .into(binding.tvFreeIcon)
            } else {
                val code: String = Locale.getDefault().language
                if (code == "en") {
                    binding.tvFreeIcon.setImageResource(R.drawable.freexxxhdpi)
                } else if (code == "ar") {
                    binding.tvFreeIcon.setImageResource(R.drawable.free_tag_ar)
                }
            }

            val tncs: List<String>? = extraJson.getLocalizedTnc(language)
            if (tncs != null && tncs.isNotEmpty()) {
                if (tncs.size <= 5) {
                    binding.tvViewMore.setVisibility(View.GONE)
                    setOfferDetails(binding.llOfferDetails, tncs)
                } else {
                    setOfferDetails(binding.llOfferDetails, tncs.subList(0, 5))
                }
            } else {
                binding.tvViewMore.setVisibility(View.GONE)
            }
        }
    }


    /**
     * Shows one voucher's details with an apply CTA. Unlike openRedeemOfferDialog, it keeps no
     * shared reference, so each call creates a new dialog.
     */
    fun openVoucherDetailDialog(
        context: Context,
        voucherDataModel: Voucher,
        language: String,
        isApplyHidden: Boolean,
        listener: LoyaltyCommonListener?,
        couponTyeTagList: HashMap<String, String>
    ) {
        val dialog = Dialog(context)
        val mBinding =
            LoyaltyVoucherDetailPopupBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(mBinding.getRoot())
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        window.attributes = layoutParams
        setDialogData(mBinding, voucherDataModel, language, couponTyeTagList)
        // A used voucher gets a greyed "already used" CTA and a different view event. An unused
        // one gets the "apply to cart" CTA.
        if (voucherDataModel.isVoucherUsed) {
            mBinding.ivElementLeft.visibility = View.GONE
            mBinding.ivElementRight.visibility = View.GONE
            mBinding.clApplyVoucher.isClickable = false
            mBinding.clApplyVoucher.setBackgroundResource(R.drawable.loyalty_redeem_now_bg_disable_9dp)
            mBinding.btnTitle.setText(context.getString(R.string.already_used))
            FirebaseLoyaltyEvents.loyaltyVoucherDetailsPopUpViewed("ViewedAlreadyUsedVoucherDetails")
            LoyaltyTreasureDataEvents.trackLoyaltyRewardDetailsEvent(
                "ViewedAlreadyUsedVoucherDetails"
            )
        } else {
            mBinding.tvErrorDesc.visibility = View.INVISIBLE
            mBinding.ivElementLeft.visibility = View.VISIBLE
            mBinding.ivElementRight.visibility = View.VISIBLE
            mBinding.clApplyVoucher.setClickable(true)
            mBinding.clApplyVoucher.setBackgroundResource(R.drawable.loyalty_redeem_now_bg)
            mBinding.btnTitle.setText(context.getString(R.string.apply_to_cart))
            FirebaseLoyaltyEvents.loyaltyVoucherDetailsPopUpViewed("ViewedVoucherDetails")
            LoyaltyTreasureDataEvents.trackLoyaltyVoucherDetailsEvent(
                voucherDataModel.couponCode,
                voucherDataModel.rewardInfo?.label,
                "ViewedVoucherDetails"
            )
        }
        // Runs after the state branch, so when isApplyHidden is true the CTA and decorations are
        // hidden whatever the used state.
        if (isApplyHidden) {
            mBinding.clApplyVoucher.visibility = View.GONE
            mBinding.ivElementLeft.visibility = View.GONE
            mBinding.ivElementRight.visibility = View.GONE
        }
        mBinding.tvCouponCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Copies the voucher's coupon code to the clipboard
                if (!TextUtils.isEmpty(voucherDataModel.couponCode)) {
                    LoyaltyUtils.copyToClipBoard(
                        voucherDataModel.couponCode.toString(),
                        mBinding.tvCouponCode.context
                    )
                }
            }
        })
        mBinding.ivCross.setOnClickListener {
            LoyaltyTreasureDataEvents.trackLoyaltyVoucherDetailsEvent(
                voucherDataModel.couponCode,
                voucherDataModel.rewardInfo?.label,
                "ClickedVoucherDetails",
                "ClickedOnCrossButton"
            )
            FirebaseLoyaltyEvents.loyaltyVoucherCtaClicked("ClickedOnCrossButton")
            dialog.dismiss()
        }
        // Re-reads the localized terms and, if there are any, draws all of them in place of the
        // five-row preview and hides the link.
        mBinding.tvViewMore.setOnClickListener {
            val tncs: List<String>? =
                voucherDataModel.rewardInfo?.extraJson?.getLocalizedTnc(language)
            if (tncs != null && tncs.isNotEmpty() && voucherDataModel.rewardInfo != null) {
                setOfferDetails(
                    mBinding.llOfferDetails,
                    voucherDataModel.rewardInfo!!.extraJson?.getLocalizedTnc(
                        language
                    )!!
                )
                mBinding.tvViewMore.setVisibility(View.GONE)
            }
        }
        // Every tap logs the apply click and dismisses. The listener and the Firebase CTA event
        // fire only for a voucher that is not used.
        mBinding.clApplyVoucher.setOnClickListener {
            LoyaltyTreasureDataEvents.trackLoyaltyVoucherDetailsEvent(
                voucherDataModel.couponCode,
                voucherDataModel.rewardInfo?.label,
                "ClickedVoucherDetails",
                "ClickedOnCouponApply"
            )
            dialog.dismiss()
            if (!voucherDataModel.isVoucherUsed) {
                listener?.positiveAction()
                FirebaseLoyaltyEvents.loyaltyVoucherCtaClicked("ClickedOnCouponApply")
            }
        }
        // Not cancelable, so only the cross or the apply CTA closes it.
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * A bottom sheet shown when a voucher cannot be applied because of the cart. It shows the
     * reward, a numbered list of steps from voucherPopUp and an FAQ link. It returns without
     * showing anything if context or voucherPopUp is null.
     */
    fun showNoItemInCartBottomSheet(
        context: Context?,
        voucherPopUp: VoucherPopUp?,
        langauge: String,
        voucher: Voucher,
        listener: loyaltyFailureDialogListener?
    ) {
        if (context == null || voucherPopUp == null) return
        val dialog = BottomSheetDialog(context)
        val mBinding = LoyaltyNoItemAddedCartBottomSheetBinding.inflate(
            LayoutInflater.from(
                context
            )
        )
        dialog.setContentView(mBinding.getRoot())
        dialog.window!!.findViewById<View>(R.id.design_bottom_sheet)!!
            .setBackgroundResource(android.R.color.transparent)
        val bottomSheetId = R.id.design_bottom_sheet
        val bottomSheet = dialog.findViewById<View>(bottomSheetId)
        dialog.window!!.findViewById<View>(bottomSheetId)!!
            .setBackgroundResource(R.color.transparent)
        // Forces the sheet fully open instead of stopping at the peek height.
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED)
        }
        mBinding.tvProductName.setText(voucher.rewardInfo?.getLocalizedHeading(langauge))
        mBinding.tvOffer.setText(voucher.rewardInfo?.extraJson?.getLocalizedCouponType(langauge))
        mBinding.tvCongratsTitle.setText(voucherPopUp.title)
        mBinding.tvWhatNew.setText(voucherPopUp.subtitle)
        setFaqDetails(mBinding.llDetails, voucherPopUp.descriptionList)
        // The lambda is the click action handed to LoyaltyUtils.getUnderLineClickableSpannable. It
        // dismisses the sheet and then calls termsConditionClicked.
        val text: String = context.getString(R.string.refer_to_kfc_rewards_program_faq)
        mBinding.tvFaq.setText(
            LoyaltyUtils.getUnderLineClickableSpannable(
                text,
                context.getString(R.string.kfc_rewards_program_faqs),
                context.resources.getColor(R.color.black)
            ) {
                dialog.dismiss()
                listener?.termsConditionClicked()
            }
        )
        // A TextView delivers ClickableSpan taps only with LinkMovementMethod set. The transparent
        // highlight stops the span area from being tinted on press.
        mBinding.tvFaq.setMovementMethod(LinkMovementMethod.getInstance())
        mBinding.tvFaq.setHighlightColor(Color.TRANSPARENT)
        mBinding.clPrice.visibility = View.GONE
        LoyaltyUtils.loadImages(
            mBinding.ivProduct,
            voucher.rewardInfo?.imageUrl,
            R.drawable.ic_loyalty_placeholder_bg
        )
        mBinding.ivCross.setOnClickListener { dialog.dismiss() }
        // Dismisses before calling positiveButtonClicked, so the caller can navigate without the
        // sheet still attached.
        mBinding.btnExploreMenu.setOnClickListener {
            dialog.dismiss()
            listener?.positiveButtonClicked()
        }
        dialog.show()
    }

    /**
     * Rebuilds the terms list, one inflated row per string, in grey with the Rubik font at normal
     * weight. Clearing first is what lets the view-more handlers replace the five-row preview
     * instead of appending to it.
     */
    private fun setOfferDetails(layout: LinearLayout, tncs: List<String>) {
        layout.removeAllViews()
        for (i in tncs.indices) {
            val mOffersDetailsItemBinding = LoyaltyOfferDetailsItemBinding.inflate(
                LayoutInflater.from(
                    layout.context
                )
            )
            mOffersDetailsItemBinding.tvDetail.setText(tncs[i])
            mOffersDetailsItemBinding.tvDetail.setTextColor(
                ContextCompat.getColor(
                    mOffersDetailsItemBinding.root.context,
                    R.color.c_loyalty_alert_gray
                )
            )
            mOffersDetailsItemBinding.tvDetail.typeface =
                Typeface.create(
                    ResourcesCompat.getFont(
                        mOffersDetailsItemBinding.root.context,
                        R.font.rubik
                    ), Typeface.NORMAL
                )
            layout.addView(mOffersDetailsItemBinding.root)
        }
    }

    /**
     * Rebuilds a numbered list that starts at 1, for example ["Add items", "Go to cart"] gives "1.
     * Add items" and "2. Go to cart". An empty list just clears the layout.
     */
    private fun setFaqDetails(layout: LinearLayout, tncs: List<String>) {
        layout.removeAllViews()
        for (i in tncs.indices) {
            val mFaqDetailsItemBinding = LoyaltyFaqItemBinding.inflate(
                LayoutInflater.from(
                    layout.context
                )
            )
            mFaqDetailsItemBinding.tvDetail.setText((i + 1).toString() + ". " + tncs[i])
            layout.addView(mFaqDetailsItemBinding.getRoot())
        }
    }

    /**
     * Returns a fixed list of two sample step strings.
     */
    private fun getDummyData(): List<String> {
        return listOf(
            "Checkout Example Eats menu  add items to your cart",
            "Visit cart page and proceed with Free Reward"
        )
    }

    /**
     * Shows the point balance as one inflated cell per character of its decimal string, each
     * followed by a divider except the last. For example, 1250 gives cells "1", "2", "5", "0" and
     * three dividers. The !! means a null pointMetrics or pointBalance throws a
     * NullPointerException.
     */
    fun showPointsInView(
        mBinding: LoyaltyWelcomeRewardPopupBinding,
        pelroliaMemberDetailModel: LoyaltyMemberDetailModel
    ) {
        mBinding.llRewardsPoints.removeAllViews()
        // 0..<length runs from 0 to length - 1, so the cell count equals the digit count, for
        // example 4 for 1250.
        for (i in 0..<pelroliaMemberDetailModel.pointMetrics?.pointBalance!!.toString().length) {
            // Inflated with a null root and without attaching, so the row is added explicitly
            // below and takes the LinearLayout's default params.
            val inflater =
                LayoutInflater.from(mBinding.llRewardsPoints.context).inflate(
                    R.layout.loyalty_reward_point_view,
                    null,
                    false
                )
            val pointTv = inflater.findViewById<View>(R.id.tv_point) as AppCompatTextView
            val lineView = inflater.findViewById<View>(R.id.view_vertical_line)!!
            pointTv.setText(
                pelroliaMemberDetailModel.pointMetrics?.pointBalance!!.toString().get(i)
                    .toString()
            )
            // Only the last cell (index length - 1) hides its vertical line, so dividers appear
            // only between digits.
            if (i == pelroliaMemberDetailModel.pointMetrics?.pointBalance!!.toString().length - 1) {
                lineView.visibility = View.GONE
            }
            mBinding.llRewardsPoints.addView(inflater)
        }
    }

}
