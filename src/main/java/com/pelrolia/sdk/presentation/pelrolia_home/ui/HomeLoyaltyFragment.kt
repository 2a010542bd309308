/*
 * Shows the loyalty rewards home screen and handles what the user does there: a collapsing header
 * with the member's name and points, a list of home widgets, the extra-points widget, and dialogs
 * for redeeming rewards and opening vouchers. onCreateView reads the arguments, builds four view
 * models over the shared service, then starts every fetch. Each LiveData result is pushed to
 * LoyaltyHomeAdapter through notifyWidgetData with a numeric widget type and the current balance.
 * The shared field currentPoints is replaced whenever member details arrive and is attached to
 * every later widget post. Navigation, cart, coupon and analytics actions the screen cannot do
 * itself go to the attached LoyaltyHomeHost.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.ui

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.sydevan.personalize.data.model.response.LoyaltyRewardsDC
import com.sydevan.personalize.domain.model.sdkModel.ApiType
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.sydevan.me.data.model.Event
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.data.remote.ApiManager
import com.pelrolia.sdk.data.repository.LoyaltyConfigRepositoryImpl
import com.pelrolia.sdk.data.repository.LoyaltyMemberRepositoryImpl
import com.pelrolia.sdk.data.repository.LoyaltyRewardOfferRepositoryImpl
import com.pelrolia.sdk.data.repository.LoyaltyRewardsHistoryRepositoryImpl
import com.pelrolia.sdk.databinding.LoyaltyRewardsHomeBinding
import com.pelrolia.sdk.domain.model.LoyaltyHomeWidget
import com.pelrolia.sdk.domain.model.member.response.member.PointMetrics
import com.pelrolia.sdk.domain.model.reward_banner.LoyaltyFaqList
import com.pelrolia.sdk.domain.model.reward_banner.SuperDeal
import com.pelrolia.sdk.domain.model.reward_history.LoyaltyRewardsHistoryResponse
import com.pelrolia.sdk.domain.model.reward_history.RewardHistory
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.model.reward_offer.AlertModel
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardOfferResponse
import com.pelrolia.sdk.domain.model.reward_offer.Reward
import com.pelrolia.sdk.domain.model.reward_offer.request.ExtraPointsModel
import com.pelrolia.sdk.domain.use_case.config.ConfigUseCase
import com.pelrolia.sdk.domain.use_case.profile.LoyaltyMemberProfileUseCase
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase
import com.pelrolia.sdk.domain.use_case.rewards_history.RewardsHistoryUseCase
import com.pelrolia.sdk.presentation.solmeNo.SolmeNoHowItWorksDialogFragment
import com.pelrolia.sdk.presentation.common.LoyaltyProgressLoader
import com.pelrolia.sdk.presentation.common.callback.LoyaltyCommonListener
import com.pelrolia.sdk.presentation.common.callback.LoyaltySnackBarListener
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils
import com.pelrolia.sdk.presentation.common.utils.LoyaltySnackBarUtils
import com.pelrolia.sdk.presentation.config.PelroliaConfigViewModel
import com.pelrolia.sdk.presentation.pelrolia_home.adapter.LoyaltyHomeAdapter
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel
import com.pelrolia.sdk.presentation.pelrolia_rewards_history.viewmodel.LoyaltyRewardsHistoryViewModel
import com.pelrolia.sdk.presentation.member_profile.LoyaltyMemberViewModel
import com.pelrolia.sdk.util.AppConstant
import com.sydevan.me.util.AppUtils
import com.pelrolia.sdk.util.personalization.LoyaltyPersonalizationUtils

import app.internal.core.shared.common.inappui.SdkEvent
import app.shared.NetworkUtils
import t.tc.mtm.slky.cegcp.inappui.ApiTracker
import t.tc.mtm.slky.cegcp.inappui.SearchParams

import kotlin.math.abs

/**
 * The fragment is its own click listener, its adapter's listener and the listener of the
 * how-it-works dialog, so widget, dialog and view callbacks all end up in the override methods
 * below.
 */
class HomeLoyaltyFragment : Fragment(), View.OnClickListener, LoyaltyHomeAdapter.LoyaltyHomeAdapterListener, SolmeNoHowItWorksDialogFragment.LoyaltyActionListener {

    /**
     * Set only in onAttach, and only when the context implements LoyaltyHomeHost; otherwise this
     * stays uninitialized and the first use, such as setMemberPoints during onCreateView, throws.
     */
    lateinit var mHost: LoyaltyHomeHost
    lateinit var mBinding: LoyaltyRewardsHomeBinding

    /**
     * Last offer list received, kept so that a member-details refresh can post widget type 3 again
     * with the new balance without fetching the offers again.
     */
    private var rewardListResponse: LoyaltyRewardOfferResponse? = null
    lateinit var rewardsOfferViewModel: LoyaltyRewardsOfferViewModel
    lateinit var rewardsHistoryViewModel: LoyaltyRewardsHistoryViewModel
    lateinit var loyaltyConfigViewModel: PelroliaConfigViewModel
    private lateinit var loyaltyMemberDetailViewModel: LoyaltyMemberViewModel
    /**
     * The adapter's backing list; setupRecyclerView fills it with five default widgets before the
     * adapter is created.
     */
    var mList = ArrayList<LoyaltyHomeWidget>()
    lateinit var loyaltyHomeAdapter: LoyaltyHomeAdapter
    /**
     * Balance shown in the header and passed with every widget post; it starts from the config
     * view model and is replaced by each member-details result.
     */
    private var currentPoints = 0
    /**
     * Defaults to true when the IS_STORE_ENABLE argument is missing; it controls deeplink reward
     * opening and is passed to the adapter and the redeem dialog.
     */
    private var isStoreEnabled = true
    /**
     * Becomes true only in the non-AMR branch of the AMR widget click, which allows callLoginAmr
     * to reopen the activation sheet.
     */
    var isActivateClick = false
    private var storeId = ""
    private var clientId = ""
    /**
     * -1 means no REWARD_ID argument was given, so checkIsFromDeeplink does not open a reward.
     */
    private var rewardId = -1
    private var voucherId = ""
    /**
     * Points gained through the exchange, derived in callAmrExtraPointsApi as the returned total
     * minus currentPoints; stays 0 until that call returns.
     */
    private var extraPoints = 0
    private var isHideRewardsHistory = false
    private var onOffsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null
    private var alertModel = AlertModel(0, false)

    /**
     * The order matters: bindViews reads the arguments before setupViewModel uses rewardId,
     * voucherId and clientId, and setupRecyclerView needs loyaltyConfigViewModel from
     * setupViewModel. The observers registered in setupViewModel use loyaltyHomeAdapter, which is
     * assigned in the next step, before a view-lifecycle owner starts receiving LiveData.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = LoyaltyRewardsHomeBinding.inflate(inflater, container, false)
        LoyaltyUtils.enableFullScreen(requireActivity())
        bindViews()
        setupViewModel()
        setupRecyclerView()
        setUpAppBar()
        setBannerData()
        return mBinding.root
    }

    /**
     * Hides the custom snackbar before the view goes away, because the snackbar is attached to
     * mBinding.clContainer.
     */
    override fun onDestroyView() {
        LoyaltySnackBarUtils.hideCustomizedSnackBar()
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LoyaltyHomeHost) {
            mHost = context
        }
    }

    private fun bindViews() {
        getArgumentsData()
        setListeners(mBinding)
    }

    /**
     * Builds the view models, registers the failure observers, shows cached values, and then
     * starts every network request and deeplink action in a fixed order.
     */
    private fun setupViewModel() {
        // Each view model gets its own use case and repository over the shared pelroliaService,
        // which must already exist; the !! throws otherwise.
        rewardsOfferViewModel = LoyaltyRewardsOfferViewModel(RewardsOfferUseCase(LoyaltyRewardOfferRepositoryImpl(ApiManager.Instance.apiManagerInstance.pelroliaService!!)))
        loyaltyConfigViewModel = PelroliaConfigViewModel(ConfigUseCase(LoyaltyConfigRepositoryImpl(ApiManager.Instance.apiManagerInstance.pelroliaService!!)))
        loyaltyMemberDetailViewModel = LoyaltyMemberViewModel(LoyaltyMemberProfileUseCase(LoyaltyMemberRepositoryImpl(ApiManager.Instance.apiManagerInstance.pelroliaService!!)))
        rewardsHistoryViewModel = LoyaltyRewardsHistoryViewModel(RewardsHistoryUseCase(LoyaltyRewardsHistoryRepositoryImpl(ApiManager.Instance.apiManagerInstance.pelroliaService!!)))
        // History visibility starts as hidden; handleVisibilityRewardsHistoryLable turns it on
        // once the history call returns at least one voucher.
        rewardsOfferViewModel.setShowHistoryVisibility(false)
        //observe api failures
        rewardsOfferViewModel.pelroliaFailureResponseLiveData.observe(viewLifecycleOwner) { response ->
            LoyaltyProgressLoader.hideProgressDialog(context)
            // One failure stream carries several APIs, told apart by API_TYPE. 103 is a failed
            // redemption and is mapped to a snackbar or popup. 101 is a failed offer-list load,
            // which posts widget 3 with no data and the flag true; the other widget-3 posts pass
            // false. Events already handled are skipped.
            if (response != null && !response.isAlreadyHandled && response.peekContent() != null && response.peekContent().API_TYPE == 103 /**redemption failure callback **/) {
                redemptionFailureCaseHandling(response)
            } else if (response != null && !response.isAlreadyHandled && response.peekContent() != null && response.data.API_TYPE == 101 /**Get offer list api failure callback **/) {
                rewardsOfferViewModel.fireRewardApiFailEvent()
                loyaltyHomeAdapter.notifyWidgetData(LoyaltyHomeWidget(3, null, currentPoints, true))
            }
        }

        // API_TYPE 105 is a failed member-details call; it shows the refresh snackbar, whose
        // button calls member details again.
        loyaltyMemberDetailViewModel.pelroliaFailureResponseLiveData.observe(viewLifecycleOwner) { response ->
            LoyaltyProgressLoader.hideProgressDialog(context)
            if (response != null && !response.isAlreadyHandled && response.peekContent() != null && (response.peekContent() as PelroliaFailureResponse).API_TYPE == 105) { /**failure callback of member detail api **/
                showSnackBarOnFailure(getString(R.string.refresh_for_updated_points_balance), false)
            }
        }

        // The cached balance is shown at once, before callMemberDetailsApi replaces it with the
        // server value.
        currentPoints = loyaltyConfigViewModel.pelroliaRewardsPoints
        // Extra points saved by an earlier callAmrExtraPointsApi are stored as a string; a value
        // that cannot be parsed shows nothing. For example "650" shows "650 " plus the transfer
        // title, while "300" stays hidden because it is under 500.
        val savedExtraPoints = LoyaltyPrefManager.Instance.loyaltyPrefManager.getExtraPoints().toIntOrNull()
        if (savedExtraPoints != null) {
            val extraPointsInt: Int = savedExtraPoints.toInt()
            if (extraPointsInt >= 500) {
                mBinding.tvPoints.text = "$extraPointsInt ${loyaltyConfigViewModel.transferTitle}"
                mBinding.tvPoints.visibility = View.VISIBLE
            }
        }
        // Deeplink handling and the first fetches come after the balance is set, so their widget
        // posts carry that balance.
        setLocalizeLogo()
        fireHomeViewedEvent()
        checkIsFromDeeplink()
        callMemberDetailsApi()
        setMemberData()
        getRewardsOfferData()
        getRewardHistoryData()
        triggerExtraPointsApi()
        getVoucherDetail()
        callPersonalizedApi()
    }

    /**
     * Each call registers a new observer on a new LiveData. When pointMetrics is present, the new
     * balance is posted with the cached offers as widget 3, written to the header and the host,
     * and then used to choose the alert widget.
     */
    private fun callMemberDetailsApi() {
        loyaltyMemberDetailViewModel.callMemberDetailsApi().observe(viewLifecycleOwner) { memberDetailModel ->
            LoyaltyProgressLoader.hideProgressDialog(activity)
            if (memberDetailModel?.pointMetrics != null) {
                // pointBalance is asserted non-null once pointMetrics exists; a null balance
                // throws here.
                currentPoints = memberDetailModel.pointMetrics?.pointBalance!!
                loyaltyHomeAdapter.notifyWidgetData(LoyaltyHomeWidget(3, rewardListResponse, currentPoints, false))
                setMemberPoints(currentPoints)
                handleMorePointsView(memberDetailModel.pointMetrics)
            }
        }
    }

    // request personalized loyalty rewards and banners
    private fun callPersonalizedApi() {
        // Registers both personalized request types with ApiTracker, then observes their combined
        // results; each result is routed by its type in handleSuccessResult.
        val apiTypes = listOf(ApiType.LOYALTY_REWARDS, ApiType.LOYALTY_BANNERS)
        ApiTracker.track(SearchParams(isLoyalty = true), apiTypes)
        ApiTracker.getApiResults(apiTypes).observe(viewLifecycleOwner) { result ->
            if (activity != null && context != null && isAdded) {
                // Results that are not SdkEvent.Message are ignored, as are any that arrive while
                // the fragment is detached.
                if (result is SdkEvent.Message) {
                    handleSuccessResult(result)
                }
            }
        }
    }

    /**
     * Without a connection it shows the no-internet popup and makes no request. With one, it shows
     * the loader and redeems the reward at storeId.
     */
    private fun callRewardRedemptionApi(reward: Reward?) {
        if (NetworkUtils.isNetworkConnected(context)) {
            LoyaltyProgressLoader.showProgressDialog(activity)
            // Failures of this call arrive through pelroliaFailureResponseLiveData as API_TYPE 103,
            // not through this observer.
            rewardsOfferViewModel.getRewardRedemption(reward?.id, storeId).observe(this) { response ->
                LoyaltyProgressLoader.hideProgressDialog(activity)
                // On success it reloads the history and the balance whatever the coupon result. A
                // non-empty coupon code shows the success popup and fires the redemption events;
                // an empty or missing code shows the "creating your voucher" dialog.
                if (response != null && !response.isAlreadyHandled && response.peekContent() != null) {
                    getRewardHistoryData()
                    callMemberDetailsApi()
                    val couponCode = response.data?.couponCode
                    if (!couponCode.isNullOrEmpty())
                    {
                        showSuccessPopUp(couponCode, reward) /**show success pop up **/
                        rewardsOfferViewModel.fireRedeemptionCTEvent(reward?.pointsNeeded,"Points Redemption",reward?.extraJson?.couponType,reward?.businessValue,reward?.getLocalizedHeading(loyaltyConfigViewModel.language),couponCode)
                        rewardsOfferViewModel.firePersonalizationAddEvent(reward?.id)
                    }
                    else
                    {
                        showCouponNotReceived()
                    }
                }
            }
        } else {
            showFailurePopUp(getString(R.string.l_internet_not_available), getString(R.string.l_no_internet_title))
        }
    }

    /**
     * Acts on deeplink arguments read in getArgumentsData. A rewardId other than -1 opens that
     * reward's redeem dialog, but only while the store is enabled. A non-empty clientId is passed
     * to the host to verify the redirection.
     */
    private fun checkIsFromDeeplink() {
        //open reward detail from deeplink
        if (isStoreEnabled && rewardId != -1) {
            getRewardOfferDetails(rewardId)
        }
        if (clientId.isNotEmpty()) {
            mHost.hitApiForVerifyRedirection(clientId)
        }
    }

    private fun fireHomeViewedEvent() {
        rewardsOfferViewModel.fireEventRewardHomeViewed(rewardsOfferViewModel.pelroliaRewardsPoints) /**  Fire event on viewing home **/

    }

    /**
     * Each key is read only when the arguments contain it, so missing keys keep the field defaults
     * (store enabled, empty ids, reward -1). With no arguments at all, nothing changes.
     */
    private fun getArgumentsData() {
        val intent = arguments
        if (intent != null && requireArguments().containsKey("IS_STORE_ENABLE")) {  //is loyalty store button enabled or not
            isStoreEnabled = intent.getBoolean("IS_STORE_ENABLE", false)
        }
        if (intent != null && requireArguments().containsKey("STORE_ID")) {  //get loyalty store id
            storeId = intent.getString("STORE_ID", "")
        }
        if (intent != null && requireArguments().containsKey("REWARD_ID")) {  //get loyalty reward id
            rewardId = intent.getInt("REWARD_ID", -1)
        }
        if (intent != null && requireArguments().containsKey("VOUCHER_ID")) {  //get loyalty voucher id
            voucherId = intent.getString("VOUCHER_ID", "")
        }
        if (intent != null && requireArguments().containsKey("CLIENT_ID")) {  //get client id
            clientId = intent.getString("CLIENT_ID", "")
        }
    }

    /**
     * Requests history with arguments 1 and 12. The same response is posted as both widget type 4
     * and widget type 2, and it then decides whether the history label shows.
     */
    private fun getRewardHistoryData() {
        rewardsHistoryViewModel.getRewardsHistory(1, 12).observe(this) { response ->
            if (response != null && !response.isAlreadyHandled) {
                loyaltyHomeAdapter.notifyWidgetData(LoyaltyHomeWidget(4, response.data, currentPoints))
                loyaltyHomeAdapter.notifyWidgetData(LoyaltyHomeWidget(2, response.peekContent(), currentPoints))
                handleVisibilityRewardsHistoryLable(response.peekContent())
            }
        }
    }

    /**
     * The loader is shown and hidden only while the fragment is attached. The result opens the
     * redeem dialog using the view model's pelroliaRewardsPoints, not currentPoints.
     */
    private fun getRewardOfferDetails(id: Int) {
        if (isAdded && activity != null) {
            LoyaltyProgressLoader.showProgressDialog(requireActivity()) /**  show loader **/

        }
        rewardsOfferViewModel.getRewardOfferDetails(id).observe(this) { response ->
            if (isAdded && activity != null) {
                LoyaltyProgressLoader.hideProgressDialog(context)  /**  hide loader **/

            }
            if (response != null && !response.isAlreadyHandled) {
                redeemClicked(response.data, rewardsOfferViewModel.pelroliaRewardsPoints) /**  open reward redeem screen/bottom sheet **/

            }
        }
    }

    /**
     * Used for the VOUCHER_ID argument and for redeem rows in the history popup. data is asserted
     * non-null once peekContent is non-null, and the voucher goes to infoClicked, which checks the
     * country.
     */
    private fun getRewardVoucherDetails(couponCode: String) {
        LoyaltyProgressLoader.showProgressDialog(requireActivity())  /**  show loader **/

        rewardsHistoryViewModel.getVoucherDetails(couponCode).observe(this) { response ->
            LoyaltyProgressLoader.hideProgressDialog(requireActivity()) /**  hide loader **/

            if (response != null && !response.isAlreadyHandled && response.peekContent() != null) {
                infoClicked(response.data!!)/**  open voucher redeem screen/bottom sheet **/

            }
        }
    }

    /**
     * Offers are requested for the view model's brand and country. Each result is cached in
     * rewardListResponse and posted as widget type 3.
     */
    private fun getRewardsOfferData() {
        rewardsOfferViewModel.getRewardOffers(rewardsOfferViewModel.getBrandName(), rewardsOfferViewModel.getCountry()).observe(this) { response ->
            if (response != null && !response.isAlreadyHandled) {
                rewardListResponse = response.peekContent()
                loyaltyHomeAdapter.notifyWidgetData(LoyaltyHomeWidget(3, response.data, currentPoints, false))
                // Resets the handled flag after use, so this event still passes the
                // !isAlreadyHandled checks of other observers of the same event.
                response.setAlreadyHandled(false)
            }
        }
    }

    private fun getVoucherDetail() {

        if (voucherId.isNotEmpty()) {
            getRewardVoucherDetails(voucherId)
        }
    }

    /**
     * Picks the alert widget (type 1) by priority. A balance under the redemption threshold shows
     * an "earn more" message, bolded from the explore_menu_points text to the end. Otherwise
     * positive expiring points show an expiry message. If neither applies, no alert is posted.
     */
    private fun handleMorePointsView(pointMetrics: PointMetrics?) {
        pointMetrics?.let {
            if (pointMetrics.pointBalance!! < loyaltyConfigViewModel.redemptionThreshold()) {
                val alertMessage = getString(R.string.earn_more_points)
                val spannableString = SpannableStringBuilder(alertMessage)
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD), alertMessage.indexOf(getString(R.string.explore_menu_points)), alertMessage.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                loyaltyHomeAdapter.notifyWidgetData(LoyaltyHomeWidget(1, spannableString, currentPoints))
                rewardsOfferViewModel.fireEventAlertViewViewed(alertMessage)
            } else if (pointMetrics.expiringPoints!! > 0) {
                // expiringAfter is treated as milliseconds and divided by 86,400,000 to get days;
                // for example 172,800,000 gives 2.
                val expPoints = pointMetrics.expiringAfter!! / (24 * 60 * 60 * 1000)
                val alertMessage = "${pointMetrics.expiringPoints} ${getString(R.string.points_expiring_in)} $expPoints ${getString(R.string.days_redeem_now)}"
                val spannableString = SpannableStringBuilder(alertMessage)
                // The bold span is applied only when the redeem-now text is found in the built
                // message; otherwise the message stays plain.
                val startIndex = alertMessage.indexOf(getString(R.string.redem_now))
                if (startIndex != -1) {
                    spannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        alertMessage.indexOf(getString(R.string.redem_now)),
                        alertMessage.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                rewardsOfferViewModel.fireEventAlertViewViewed(alertMessage)
                loyaltyHomeAdapter.notifyWidgetData(LoyaltyHomeWidget(1, spannableString, currentPoints))
            }
        }
    }

    /**
     * The payload is first parsed as LoyaltyRewardsDC. Its untyped list is turned back into JSON
     * with Gson and parsed again as Reward or SuperDeal items, so each type gets the right element
     * class. A null list gives an empty list, and a null DC changes nothing.
     */
    private fun handleSuccessResult(apiResult: SdkEvent.Message) {
        try {
            // Any parse error is logged and leaves the personalized lists unchanged.
            val apiType = apiResult.type
            val dc = LoyaltyPersonalizationUtils.parseResponse(
                apiResult.message,
                LoyaltyRewardsDC::class.java
            )
            if (dc != null) {
                if (apiType == ApiType.LOYALTY_REWARDS) {
                    // Rewards are handed to the adapter with currentPoints, so what
                    // LoyaltyPersonalizationUtils builds reflects the balance at the time the
                    // result arrives.
                    val rewards = dc.list?.let {
                        LoyaltyPersonalizationUtils.parseListResponse(
                            Gson().toJson(it),
                            Reward::class.java
                        )
                    } ?: listOf()
                    loyaltyHomeAdapter.setPersonalizedRewards(LoyaltyPersonalizationUtils.parseLoyaltyRewards(rewards, currentPoints))
                } else if (apiType == ApiType.LOYALTY_BANNERS) {
                    val banners = dc.list?.let {
                        LoyaltyPersonalizationUtils.parseListResponse(
                            Gson().toJson(it),
                            SuperDeal::class.java
                        )
                    } ?: listOf()
                    // Null banners are dropped before building the personalized banner list.
                    loyaltyHomeAdapter.setPersonalizedBanners(LoyaltyPersonalizationUtils.parseLoyaltyBanners(banners.filterNotNull(), currentPoints))
                }
            }
        } catch (ex: Exception) {
            AppUtils.logException(ex)
        }
    }

    /**
     * Shows the history label only when the response has at least one voucher; a null response or
     * null vouchers count as zero. It then redraws adapter position 3.
     */
    private fun handleVisibilityRewardsHistoryLable(response: LoyaltyRewardsHistoryResponse?) {
        rewardsOfferViewModel.setShowHistoryVisibility(response?.vouchers?.size ?: 0 > 0)
        loyaltyHomeAdapter.notifyItemChanged(3)
    }

    /**
     * Chooses one section of the saved widget data. It uses transfer when extraPoints is at least
     * 100 and the user is AMR, exchange for other AMR users, and activate otherwise;
     * bottomViewType records which one. Each field is copied only when present.
     */
    private fun openSolmeNoPointsDialog() {
        val solmeNoData = LoyaltyPrefManager.Instance.loyaltyPrefManager.getSolmeNoWidgetData()
        var answersList: List<String>?=null
        var title: String?=null
        var description: String?=null
        var question: String?=null
        var note: String?=null
        var bottomViewType: String?=null
        if (extraPoints >= 100 && loyaltyConfigViewModel.isAmrUser()) {
            solmeNoData?.transfer?.details?.answers?.let { answersList = it }
            solmeNoData?.transfer?.details?.description?.let { description = it }
            solmeNoData?.transfer?.details?.question?.let { question = it }
            solmeNoData?.transfer?.details?.title?.let { title = it }
            solmeNoData?.transfer?.note?.let { note = it }
            bottomViewType = "transfer"
        } else if (loyaltyConfigViewModel.isAmrUser()) {
            solmeNoData?.exchangePoints?.details?.answers?.let { answersList = it }
            solmeNoData?.exchangePoints?.details?.description?.let { description = it }
            solmeNoData?.exchangePoints?.details?.question?.let { question = it }
            solmeNoData?.exchangePoints?.details?.title?.let { title = it }
            solmeNoData?.exchangePoints?.note?.let { note = it }
            bottomViewType = "exchnage"
        } else {
            solmeNoData?.activateAmr?.details?.answers?.let { answersList = it }
            solmeNoData?.activateAmr?.details?.description?.let { description = it }
            solmeNoData?.activateAmr?.details?.question?.let { question = it }
            solmeNoData?.activateAmr?.details?.title?.let { title = it }
            solmeNoData?.activateAmr?.note?.let { note = it }
            bottomViewType = "activate"
        }
        // The dialog opens only when the answers are non-empty and title, description and question
        // all exist; a missing note becomes an empty string. If anything is missing, nothing is
        // shown.
        if (answersList.isNullOrEmpty().not() && title != null && description != null && question != null && bottomViewType != null) {
            SolmeNoHowItWorksDialogFragment.getInstance(ArrayList(answersList.orEmpty()),title!!,description!!, note.orEmpty(),question!!,bottomViewType!!)
                .show(childFragmentManager, SolmeNoHowItWorksDialogFragment::class.java.simpleName)
        }
    }

    /**
     * The click event fires even when there is no how-it-works data, in which case no sheet opens.
     */
    private fun openHowItWorkPopUP(howItWorkData: LoyaltyFaqList?) {
        rewardsOfferViewModel.fireEventHowItWorksClicked() /**  fire event for how it works clicked **/

        howItWorkData?.let {
            LoyaltyDialogUtils.showHowItWorksBottomSheet(requireContext(), howItWorkData)
        }
    }

    /**
     * Maps the failure code to a title. For example code 424 shows the insufficient-points refresh
     * snackbar, 425, 426 and 404 each show their own popup title, and any other code shows the
     * popup with the "sorry" title. Every case uses the server message as the popup body and fires
     * the redemption-failed event.
     */
    private fun redemptionFailureCaseHandling(message: Event<PelroliaFailureResponse>) {
        var isTypeInsufficient: Boolean
        var alertMessage = getString(R.string.sorry)
        when (message.peekContent().code) {
            /**  map code with it's corresponding title to show failure pop up **/
            424 -> {
                alertMessage = getString(R.string.l_insufficient_error_title)
                isTypeInsufficient = true
            }
            425 -> {
                alertMessage = getString(R.string.l_rewards_terms_not_matched_title)
                isTypeInsufficient = false
            }
            426 -> {
                alertMessage = getString(R.string.l_location_not_loyalty_error_title)
                isTypeInsufficient = false
            }
            404 -> {
                alertMessage = getString(R.string.l_rewards_not_available_title)
                isTypeInsufficient = false
            }
            else -> {
                isTypeInsufficient = false
            }
        }
        if (isTypeInsufficient) {
            showSnackBarOnFailure(getString(R.string.oops_insufficient_points), isTypeInsufficient)   /**  for insufficient failure case show snack bar **/
        } else {
            showFailurePopUp(message.peekContent().message, alertMessage)   /**  for other failure case show failure pop up **/
        }
        rewardsOfferViewModel.fireRedemptionFailed() /**  fire failure event **/

    }

    /**
     * Requests the "reward" banner config for the configured brand and country. Any non-null
     * response posts widget type 0 with the data localized to the current language; missing data
     * posts null.
     */
    private fun setBannerData() {
        loyaltyConfigViewModel.callConfigBannerApi(loyaltyConfigViewModel.getBrandName(), loyaltyConfigViewModel.getCountry(), "reward").observe(this, { bannerResponse ->
            if (bannerResponse != null) {
                loyaltyHomeAdapter.notifyWidgetData(LoyaltyHomeWidget(0, bannerResponse.data?.getLocalizedData(loyaltyConfigViewModel.language), currentPoints))
            }
        })
    }

    /**
     * All header, toolbar and AMR widget views share this fragment's onClick, which branches on
     * the view id.
     */
    private fun setListeners(binding: LoyaltyRewardsHomeBinding) {
        binding.tvLoyaltyTerms.setOnClickListener(this)
        binding.ivPelroliaBack.setOnClickListener(this)
        binding.tvCallSupport.setOnClickListener(this)
        binding.clLoyaltyRewardsMemberView.llRewardsPoints.setOnClickListener(this)
        binding.clLoyaltyRewardsMemberView.tvHowItWorks.setOnClickListener(this)
        binding.clLoyaltyRewardsMemberView.tvRefresh.setOnClickListener(this)
        binding.tvTbPoints.setOnClickListener(this)
        binding.tvKnowMore.setOnClickListener(this)
        binding.conAmrWidget.setOnClickListener(this)
    }

    /**
     * Set Appropriate Logo in accordance to selected language
     */
    private fun setLocalizeLogo() {
        if (loyaltyConfigViewModel.language.equals("En", true)) {
            mBinding.ivKfcLogo.setImageResource(R.drawable.hrd_rewards_logo)
            mBinding.clLoyaltyRewardsMemberView.ivKfcClubLogo.setImageResource(R.drawable.hrd_rewards_logo)

        } else {
            mBinding.clLoyaltyRewardsMemberView.ivKfcClubLogo.setImageResource(R.drawable.hrd_rewards_logo)
            mBinding.ivKfcLogo.setImageResource(R.drawable.hrd_rewards_logo)
        }
    }

    /**
     * The user name is set only when it is not empty; the points are always refreshed from
     * currentPoints.
     */
    private fun setMemberData() {
        if (!TextUtils.isEmpty(loyaltyConfigViewModel.userName)) {
            mBinding.clLoyaltyRewardsMemberView.tvUserName.text = loyaltyConfigViewModel.userName
        }
        setMemberPoints(currentPoints)
    }

    /**
     * Writes the balance to the member card and the collapsed toolbar, and passes it to the host.
     */
    private fun setMemberPoints(memberPoints: Int) {
        LoyaltyUtils.setLoyaltyPoints(mBinding.clLoyaltyRewardsMemberView.llRewardsPoints, memberPoints)
        mBinding.tvTbPoints.text = "$memberPoints ${getString(R.string.points)}"  /**  set points text **/

        mHost.updateLoyaltyPoints(memberPoints)    /**  Update points on parent screen **/

    }

    /**
     * Ties the header to the app bar's collapse. The listener does nothing once the view or
     * activity is gone.
     */
    private fun setUpAppBar() {
        onOffsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (view == null || requireView().context == null || activity == null || requireActivity().isFinishing) {

            } else {
                // The offset is scaled by the total scroll range, so alpha goes from 1 when
                // expanded to 0 when fully collapsed. For example a range of 300 and an offset of
                // -150 gives 0.5.
                val alpha = 1 - abs(verticalOffset / mBinding.appbarLayout.totalScrollRange.toFloat())
                mBinding.llContainer.alpha = alpha
                // Only at full collapse (alpha exactly 0) do the toolbar points and toolbar logo
                // show and the toolbar turn black; at any other offset the member-card logo shows
                // and the toolbar background is cleared.
                if (alpha == 0f) {
                    mBinding.tvTbPoints.visibility = View.VISIBLE
                    mBinding.ivKfcLogo.visibility = View.VISIBLE
                    mBinding.clLoyaltyRewardsMemberView.ivKfcClubLogo.visibility = View.INVISIBLE
                    mBinding.toolbar.setBackgroundColor(ContextCompat.getColor(mBinding.toolbar.context, R.color.pelrolia_tab_black_color))
                } else {
                    mBinding.tvTbPoints.visibility = View.GONE
                    mBinding.ivKfcLogo.visibility = View.INVISIBLE
                    mBinding.clLoyaltyRewardsMemberView.ivKfcClubLogo.visibility = View.VISIBLE
                    mBinding.toolbar.setBackgroundResource(0)
                }
            }
        }
        mBinding.appbarLayout.addOnOffsetChangedListener(onOffsetChangedListener)
    }

    /**
     * Sets the AMR widget to "activate now" for non-AMR users. It hides the points, shows the
     * activate title, text and CTA, and removes the CTA's drawables. It then reports the view
     * event with CleverTap type 3.
     */
    private fun setUpWidgetDataForNonAmr() {
        mBinding.tvPoints.visibility = View.INVISIBLE
        mBinding.tvSolmeNoTitle.visibility = View.VISIBLE
        mBinding.tvSolmeNoTitle.text = loyaltyConfigViewModel.getActivateTitle()
        mBinding.tvAmrText.text = LoyaltyUtils.getBoldedText(loyaltyConfigViewModel.getActivateDesc())
        mBinding.tvTransfer.text = loyaltyConfigViewModel.getActivateCta()
        mBinding.tvTransfer.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        mHost.triggerFirebaseEvent(AppConstant.VIEW_ACTIVATE_NOW, extraPoints, currentPoints, false)
        mHost.fireClevertapEvent(3, false)
    }

    /**
     * Sets the transfer state, shown for AMR users with at least 500 extra points. The points text
     * stays visible and the title is hidden. CleverTap type 1.
     */
    private fun setUpWidgetDataGreaterThan500() {
        mBinding.tvPoints.visibility = View.VISIBLE
        mBinding.tvSolmeNoTitle.visibility = View.GONE
        mBinding.tvTransfer.text = loyaltyConfigViewModel.getTransferCta()
        mBinding.tvAmrText.text = LoyaltyUtils.getBoldedText(loyaltyConfigViewModel.getTransferDesc())
        mHost.triggerFirebaseEvent(AppConstant.VIEW_CLAIM_ON_WALLA, extraPoints, currentPoints, false)
        mHost.fireClevertapEvent(1, false)
    }

    /**
     * Sets the exchange state, shown for AMR users with fewer than 500 extra points: points hidden
     * and the exchange title, text and CTA shown. CleverTap type 2.
     */
    private fun setUpWidgetDataLessThan500() {
        mBinding.tvPoints.visibility = View.INVISIBLE
        mBinding.tvSolmeNoTitle.visibility = View.VISIBLE
        mBinding.tvSolmeNoTitle.text = loyaltyConfigViewModel.getExchangeTitle()
        mBinding.tvAmrText.text = LoyaltyUtils.getBoldedText(loyaltyConfigViewModel.getExchangeDesc())
        mBinding.tvTransfer.text = loyaltyConfigViewModel.getExchangeCta()
        mHost.triggerFirebaseEvent(AppConstant.VIEW_EXPLORER_WALLA, extraPoints, currentPoints, false)
        mHost.fireClevertapEvent(2, false)
    }

    /**
     * Five default entries give the adapter a fixed size before any data arrives. Later results
     * are sent through notifyWidgetData with types 0 to 4.
     */
    private fun setupRecyclerView() {
        mList.add(LoyaltyHomeWidget())
        mList.add(LoyaltyHomeWidget())
        mList.add(LoyaltyHomeWidget())
        mList.add(LoyaltyHomeWidget())
        mList.add(LoyaltyHomeWidget())
        // The coupon-type tags and language come from the config view model, so this must run
        // after setupViewModel.
        loyaltyHomeAdapter = LoyaltyHomeAdapter(mList, isStoreEnabled, loyaltyConfigViewModel.getCouponTyeTagList(loyaltyConfigViewModel.language),loyaltyConfigViewModel.language, this@HomeLoyaltyFragment)
        mBinding.rvPelroliaHome.layoutManager = LinearLayoutManager(activity)
        mBinding.rvPelroliaHome.adapter = loyaltyHomeAdapter
    }

    /**
     * Shown when redemption succeeded but returned no coupon code. The OK and close buttons each
     * fire their own analytics event.
     */
    private fun showCouponNotReceived() {
        rewardsOfferViewModel.fireNoCouponReceivedEvent()

        LoyaltyDialogUtils.showFailureDialog(
            activity, getString(R.string.sorry), getString(R.string.we_are_creating_your_special_voucher_please_refresh),
            getString(R.string.redemption_failed), getString(R.string.okay), false, true, object : loyaltyFailureDialogListener {
                override fun positiveButtonClicked() {
                    rewardsOfferViewModel.fireClickNoCouponReceivedEvent("ClickedOnOkay")
                }

                override fun termsConditionClicked() {
                }

                override fun crossButtonClicked() {
                    rewardsOfferViewModel.fireClickNoCouponReceivedEvent("ClickedonCrossButton")
                }
            })
    }

    /**
     * The wording depends on where the request came from: "redeem" (any case) uses the voucher
     * texts and anything else uses the order and transaction texts.
     */
    private fun showErrorPopUp(voucherDetailCountry: String, from: String?) {
        val message = "${getString(R.string.please_switch_country_to)} $voucherDetailCountry ${if (from.equals("redeem", true)) getString(R.string.view_voucher_details) else getString(R.string.view_order_details)}"
        val title = "${getString(R.string.non)} $voucherDetailCountry ${if (from.equals("redeem", true)) getString(R.string.voucher) else getString(R.string.transaction)}"
        LoyaltyDialogUtils.showFailureDialog(activity, title, message, "", getString(R.string.okay), false, false, object : loyaltyFailureDialogListener {
            override fun positiveButtonClicked() {
            }

            override fun termsConditionClicked() {
            }

            override fun crossButtonClicked() {
            }
        })
    }

    /**
     * The dialog is skipped while the fragment is hidden, so no popup appears for a screen the
     * user has left.
     */
    private fun showFailurePopUp(message: String?, alertMessage: String?) {
        // skip the dialog while the fragment is not visible
        if (!isVisible)
            return
        LoyaltyDialogUtils.showFailureDialog(activity, alertMessage, message, getString(R.string.redemption_failed),
            getString(R.string.l_view_rewards_terms), false, true, object : loyaltyFailureDialogListener {
                override fun positiveButtonClicked() {
                }

                override fun termsConditionClicked() {
                }

                override fun crossButtonClicked() {
                }
            })
    }

    /**
     * Logs that the refresh alert was viewed. The alert's label depends on whether it came from
     * insufficient points or a failed member call. Tapping refresh shows the loader and calls
     * member details again, and that call's observer hides the loader.
     */
    private fun showSnackBarOnFailure(alertMessage: String, isTypeInsufficient: Boolean) {
        LoyaltyTreasureDataEvents.trackLoyaltyRefreshEvent(if (isTypeInsufficient) "ViewedRefreshAlertOnInsufficentBalance" else "ViewedRefreshAlertOnMemberAPIFails", "ClickedonRefreshCTA")
        LoyaltySnackBarUtils.showCustomizedSnackBar(mBinding.clContainer, alertMessage, object : LoyaltySnackBarListener {
            override fun snackBarCtaClicked() {
                //fire clicked event on refresh
                loyaltyMemberDetailViewModel.fireRefreshAlertEvent(isTypeInsufficient)
                LoyaltyTreasureDataEvents.trackLoyaltyRefreshEvent(if (isTypeInsufficient) "ClickedRefreshAlertOnInsufficentBalance" else "ClickedRefreshAlertOnMemberAPIFails")
                LoyaltyProgressLoader.showProgressDialog(activity)
                callMemberDetailsApi()
            }
        })
    }

    /**
     * Shows the coupon dialog. Applying it sends the code to the cart when the cart has items;
     * otherwise the code is wrapped in a voucher and the empty-cart sheet is shown.
     */
    private fun showSuccessPopUp(couponCode: String, reward: Reward?) {
        LoyaltyProgressLoader.hideProgressDialog(context)
        LoyaltyDialogUtils.showOfferAppliedDialog(context, couponCode, reward?.extraJson, object : LoyaltyCommonListener {
            override fun positiveAction() {
                /**  apply coupon id in cart if there is item in cart **/
                if (rewardsOfferViewModel.getCartItemCount() > 0) {
                    mHost.applyCouponToCart(couponCode)
                    rewardsOfferViewModel.fireUnlockedPopClicked("ClickedOnCouponApply", couponCode)
                } else {
                    showNoItemInCartPopUp(rewardsOfferViewModel.prepareVoucherObject(couponCode, reward))
                }
            }

            override fun negativeAction() { rewardsOfferViewModel.fireUnlockedPopClicked("ClickedOnCrossButton", couponCode) }

        })
        rewardsOfferViewModel.fireUnlockedPopViewed(couponCode, reward?.label.orEmpty())
    }

    /**
     * Mirrors the alert choice in handleMorePointsView but uses the config view model's cached
     * points. Below the threshold it opens the menu; otherwise it scrolls to the rewards widget.
     */
    override fun alertClicked(alertMessage: String) {
        rewardsOfferViewModel.fireEventAlertViewClick(alertMessage)
        if (loyaltyConfigViewModel.pelroliaRewardsPoints < loyaltyConfigViewModel.redemptionThreshold())
            mHost.exploreMenuClick()
        else {
            unlockMoreReward()
        }
    }

    /**
     * With items in the cart the coupon is applied directly; otherwise the empty-cart sheet saves
     * it for later.
     */
    override fun applyNowClicked(data: Voucher) {
        if (rewardsHistoryViewModel.getCartItemCount() > 0) {
            mHost.applyCouponToCart(data.couponCode)
            rewardsHistoryViewModel.trackVoucherActionClicked(data.rewardInfo?.description, data.rewardInfo?.id, data.couponCode, "ClickedonApplyNow")
        } else {
            showNoItemInCartPopUp(data)
        }
    }

    /**
     * banner, its url and its id must all be non-null; the !! throws otherwise.
     */
    override fun bannerViewed(banner: SuperDeal?) {
        rewardsOfferViewModel.fireEventPromotedBannerViewed(banner?.url!!, banner?.id!!)
    }

    /**
     * call amr Extra points
     * @param extraPointsModel request data
     */
    fun callAmrExtraPointsApi(extraPointsModel: ExtraPointsModel) {
        // Each call registers a new observer. Any non-null result shows the widget, saves the
        // extra points for the next launch, and picks one of the three widget states.
        loyaltyMemberDetailViewModel.callAmrExtraPointsApi(extraPointsModel).observe(viewLifecycleOwner) {
            LoyaltyProgressLoader.hideProgressDialog(activity)
            it?.let { model ->
                mBinding.conAmrWidget.visibility = View.VISIBLE
                // For example a total of 1200 with 500 current points gives 700 extra points. That
                // is at least 500, so an AMR user sees the transfer state; 300 would give the
                // exchange state.
                extraPoints = model.total - currentPoints
                LoyaltyPrefManager.Instance.loyaltyPrefManager.saveExtraPoints(extraPoints.toString())
                mBinding.tvPoints.text = getString(R.string.extra_points_display, extraPoints)
                if (extraPoints >= 500 && loyaltyConfigViewModel.isAmrUser()) {
                    //show transfer title with points to be given
                    setUpWidgetDataGreaterThan500()
                } else if (loyaltyConfigViewModel.isAmrUser()) {
                    //show exchanges text
                    setUpWidgetDataLessThan500()
                } else {
                    //customer is not an amr user, show activate widget
                    setUpWidgetDataForNonAmr()
                }
            }
        }
    }

    /**
     * Reopens the activation sheet only if the user started activation from the AMR widget.
     */
    fun callLoginAmr() {
        if (isActivateClick) {
            mHost.openAmrActivateBottomSheet()
        }
    }

    /**
     * Only a non-empty coupon code is copied; copying needs an attached activity.
     */
    override fun copyCouponClicked(data: Voucher) {
        if (!TextUtils.isEmpty(data.couponCode)) {
            LoyaltyUtils.copyToClipBoard(data.couponCode.toString(), activity!!)
            rewardsHistoryViewModel.trackVoucherActionClicked(data.rewardInfo?.description, data.rewardInfo?.id, data.couponCode, "ClickedonCopyCoupon")
        }
    }

    /**
     * The host handles the menu navigation; this only adds the analytics event.
     */
    override fun exploreMenuClick() {
        mHost.exploreMenuClick()
        rewardsOfferViewModel.fireExploreMenuClicked()
    }

    /**
     * The voucher dialog opens only when the voucher's country matches the current one, ignoring
     * case; otherwise a popup asks the user to switch country. The apply action uses the same
     * cart-count rule as applyNowClicked.
     */
    override fun infoClicked(vouchersDataModel: Voucher) {
        if (context == null)
            return
        if (rewardsHistoryViewModel.getCountry().equals(vouchersDataModel.country, true)) {
            LoyaltyDialogUtils.openVoucherDetailDialog(requireContext(), vouchersDataModel, loyaltyConfigViewModel.language, false, object : LoyaltyCommonListener {
                override fun positiveAction() {
                    if (loyaltyConfigViewModel.getCartItemCount() > 0) {
                        mHost.applyCouponToCart(vouchersDataModel.couponCode);
                        rewardsHistoryViewModel.trackVoucherActionClicked(vouchersDataModel.rewardInfo?.description, vouchersDataModel.rewardInfo?.id, vouchersDataModel.couponCode, "ClickedonApplyNow");
                    } else {
                        showNoItemInCartPopUp(vouchersDataModel)
                    }
                }

                override fun negativeAction() {

                }
            }, loyaltyConfigViewModel.getCouponTyeTagList(loyaltyConfigViewModel.language))
        } else {
            showErrorPopUp(vouchersDataModel.country.orEmpty(), "redeem")
        }
    }

    /**
     * A missing banner id is sent as 0, both to the detail fetch and to the event. A null banner
     * only fires the personalization event.
     */
    override fun offerBannerClicked(offerBanner: SuperDeal?) {
        offerBanner?.let {
            getRewardOfferDetails(offerBanner.id ?: 0)
            rewardsOfferViewModel.fireEventPromotedBannerClicked(offerBanner.url.orEmpty(), offerBanner.id ?: 0)
        }
        // This guard lets the personalization event be skipped if a click arrives before
        // setupViewModel has run.
        if (::rewardsOfferViewModel.isInitialized) {
            rewardsOfferViewModel.firePersonalizationBannerClickEvent(offerBanner?.id)
        }
    }

    /**
     * Reuses the AMR widget's click branch in onClick, so the dialog's continue button acts
     * exactly like tapping the widget.
     */
    override fun onAmrContinueClicked() {
        mBinding.conAmrWidget.performClick()
    }

    /**
     * Routes every click registered in setListeners by view id; ids not listed are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            //on back clicked
            R.id.iv_pelrolia_back -> {
                rewardsOfferViewModel.fireEventBackIconClicked()
                mHost.onBackClicked()
            }
            //know more clicked on amr widget
            R.id.tv_know_more -> {
                openSolmeNoPointsDialog()
                mHost.triggerFirebaseEvent(AppConstant.CLICK_KNON_MORE_ICON, extraPoints, currentPoints, true)
            }
            //on refresh click refresh user points
            R.id.tv_refresh -> {
                // The spinner and disabled refresh button are shown only while the fragment is on
                // screen; the reloads below run either way.
                if (activity != null && isVisible && isAdded) {
                    mBinding.progressBar.visibility = View.VISIBLE
                    mBinding.clLoyaltyRewardsMemberView.tvRefresh.isEnabled = false
                }
                callMemberDetailsApi()
                setMemberData()
                getRewardsOfferData()
                getRewardHistoryData()
                triggerExtraPointsApi()
                // Hides the spinner and enables refresh again after a fixed 2000 ms, without
                // waiting for the reloads to finish.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (activity != null && view != null) {
                        mBinding.progressBar.visibility = View.GONE
                        mBinding.clLoyaltyRewardsMemberView.tvRefresh.isEnabled = true
                    }
                }, 2000)
            }
            //on amr widget clicked
            R.id.con_amr_widget -> {
                // Uses the same extra-points and AMR rule as callAmrExtraPointsApi. 500 or more
                // opens the reward-list URL, other AMR users get the home page URL, and non-AMR
                // users get the activation sheet.
                if (extraPoints >= 500 && loyaltyConfigViewModel.isAmrUser()) {
                    mHost.triggerFirebaseEvent(AppConstant.CLICK_CLAIM_ON_WALLA, extraPoints, currentPoints, true)
                    mHost.getLoyaltyClientId(LoyaltyPrefManager.Instance.loyaltyPrefManager.getRewardListUrl())
                    mHost.fireClevertapEvent(1, true)
                } else if (loyaltyConfigViewModel.isAmrUser()) { //case for customer already user
                    mHost.triggerFirebaseEvent(AppConstant.CLICK_EXPLORER_WALLA, extraPoints, currentPoints, true)
                    mHost.getLoyaltyClientId(LoyaltyPrefManager.Instance.loyaltyPrefManager.getHomePageUrl())
                    mHost.fireClevertapEvent(2, true)
                } else { //case for customer who is not an amr user yet
                    // Recorded so that callLoginAmr can reopen the activation sheet later.
                    isActivateClick = true
                    mHost.triggerFirebaseEvent(AppConstant.CLICK_ACTIVATE_NOW, extraPoints, currentPoints, true)
                    mHost.openAmrActivateBottomSheet()
                    mHost.fireClevertapEvent(3, true)
                }
            }
            //on terms and Condition clicked
            R.id.tv_loyalty_terms -> {
                mHost.termsConditionClicked()
                loyaltyConfigViewModel.fireLoyaltyTermsClicked()
            }
            //on call support clicked
            R.id.tv_call_support ->  {
                mHost.callSupport()
                loyaltyConfigViewModel.fireCallSupport()
            }
            //open reward history screen
            R.id.tv_tb_points -> {
                mHost.openRewardsHistory()
            }
            //open reward history screen
            R.id.ll_rewards_points -> {
                mHost.openRewardsHistory()
            }
            //open how it works bottom sheet on how it works clicked
            R.id.tv_how_it_works -> {
                openHowItWorkPopUP(loyaltyConfigViewModel.getHowItWorkData())
            }
        }
    }

    /**
     * popup windows click opens order details or voucher details screen as per applied action type
     */
    override fun popUpWindowItemClicked(child: RewardHistory) {
        // The comparison with "redeem" is exact and case-sensitive. Redeem rows open the voucher
        // only when a couponId exists. Other rows open the order when an orderId exists, but fire
        // their events either way.
        when (child.actionType.equals("redeem")) {
            true -> {
                if (!TextUtils.isEmpty(child.couponId)) {
                    getRewardVoucherDetails(child.couponId!!)
                    rewardsHistoryViewModel.fireRecentTransactionCtaClicked("ClickedHARDEELoyaltyHomeRewardHistoryVoucherDetails")
                    LoyaltyTreasureDataEvents.trackLoyaltyClickedOnVoucherOrderDetailsEvent("ClickedHARDEESLoyaltyHomeRewardHistoryVoucherDetails")
                }
            }
            false -> {
                if (!TextUtils.isEmpty(child.orderId)) {
                    mHost.openOrderDetails(child.orderId!!)
                }
                rewardsHistoryViewModel.fireRecentTransactionCtaClicked("ClickedHARDEELoyaltyHomeRewardHistoryOrderDetails")
                LoyaltyTreasureDataEvents.trackLoyaltyClickedOnVoucherOrderDetailsEvent("ClickedHARDEESLoyaltyHomeRewardHistoryOrderDetails")
            }
        }
    }

    override fun recentTransactionViewed() {
        rewardsHistoryViewModel.fireRecentTransactionViewed()
    }

    /**
     * open redeem offer dialog for the given reward
     */
    override fun redeemClicked(reward: Reward?, userCurrentPoints: Int) {
        // Nothing happens for a null reward or a detached fragment. Confirming in the dialog
        // starts the redemption with the reward's id.
        if (reward != null && context != null) {
            LoyaltyDialogUtils.openRedeemOfferDialog(requireContext(), reward, userCurrentPoints, loyaltyConfigViewModel.language, isStoreEnabled, object : LoyaltyCommonListener {
                override fun positiveAction() {
                    callRewardRedemptionApi(reward)
                }

                override fun negativeAction() {}
            }, loyaltyConfigViewModel.getCouponTyeTagList(loyaltyConfigViewModel.language))
            rewardsOfferViewModel.fireLoyaltyKFCLoyaltyHomeRewardsClicked(reward.label, reward.id, reward.pointsNeeded)
            rewardsOfferViewModel.firePersonalizationViewLoyaltyRewardEvent(reward.id)
        }
    }

    /**
     * refresh btn clicked , when Api type is Get Loyalty Offer List case
     */
    override fun refreshBtnClicked() {
        rewardsHistoryViewModel.fireRewardApiFailureRefreshCTAClickedEvent()
        getRewardsOfferData()
    }

    /**
     * show empty cart bottom sheet
     */
    fun showNoItemInCartPopUp(data: Voucher?) {
        // The coupon is saved with the host and the event fired before data is asserted non-null;
        // a null voucher throws at that point.
        mHost.saveCoupon(data?.couponCode)
        rewardsOfferViewModel.fireViewEmptyCartBottomSheetEvent(data?.couponCode, data?.rewardInfo?.label ?: data?.couponCode.orEmpty())
        // The sheet's FAQ button opens the FAQ and its main button opens the menu; each fires the
        // CTA event with the coupon and reward label.
        LoyaltyDialogUtils.showNoItemInCartBottomSheet(activity, loyaltyConfigViewModel.getVoucherPopUpData(), rewardsOfferViewModel.language, data!!, object : loyaltyFailureDialogListener {
            override fun termsConditionClicked() {
                mHost.openFaq()
                rewardsOfferViewModel.fireClickEmptyCartBottomSheetCta("HARDEERewardsProgramFAQ",data.couponCode,data.rewardInfo?.label)
            }

            override fun positiveButtonClicked() {
                mHost.exploreMenuClick()
                rewardsOfferViewModel.fireClickEmptyCartBottomSheetCta("ExploreMenu",data.couponCode,data.rewardInfo?.label)
            }

            override fun crossButtonClicked() {
            }
        })
    }

    /**
     * Runs only when both points exchange and the extra-points feature are enabled in config. The
     * request uses the configured country code and the user's phone.
     */
    fun triggerExtraPointsApi() {
        if (loyaltyConfigViewModel.isEnablePointsExchange() && loyaltyConfigViewModel.isSolmeNoEnable()) {
            //call api only when API is enabled for points exchange
            callAmrExtraPointsApi(
                ExtraPointsModel(
                    loyaltyConfigViewModel.countryCode, loyaltyConfigViewModel.getUserPhn()
                )
            )
        }
    }

    //searches index of item in list by view type
    private fun getIndexByType(viewType: Int): Int {
        // Returns the last entry of mList whose widgetType matches, or -1 when none matches.
        return mList.indexOfLast {
            it.widgetType == viewType
        }
    }

    /**
     * Scrolls to the widget of type 3. It collapses the app bar without animation, reads the y of
     * the matching child view, and then scrolls the outer NestedScrollView to that position. The
     * event fires even when no such widget exists.
     */
    override fun unlockMoreReward() {
        val indexOfMoreRewardHeading = getIndexByType(3)
        if (indexOfMoreRewardHeading != -1) {
            mBinding.appbarLayout.setExpanded(false, false)
            // The index in mList is used as a RecyclerView child index, so the y read is that of
            // the child laid out at that position.
            mBinding.rvPelroliaHome.getChildAt(indexOfMoreRewardHeading).let { childView ->
                val height = childView.y
                // scroll to the rewards widget once the layout has been updated
                mBinding.nsScrollview.post {
                    mBinding.nsScrollview.fling(0)
                    mBinding.nsScrollview.smoothScrollTo(0, height.toInt())
                }
            }
        }
        rewardsHistoryViewModel.clickedOnUnlockMorerewards()
    }

    /**
     * Enables full screen again for the activity, as onCreateView does.
     */
    public fun updateStatusBar() {
        LoyaltyUtils.enableFullScreen(requireActivity())
    }

    /**
     * This and viewRewardHistory open the same history screen and differ only in the event label.
     */
    override fun viewAllClicked() {
        mHost.openRewardsHistory()
        rewardsHistoryViewModel.fireViewHistoryClicked("ClickedHARDEESLoyaltyHomeRewardHistoryViewAll")
    }

    override fun viewRewardHistory() {
        mHost.openRewardsHistory()
        rewardsHistoryViewModel.fireViewHistoryClicked("ClickedHARDEESLoyaltyHomeRewardHistory")
    }

    /**
     * Implemented by the host activity and stored in onAttach. The fragment leaves navigation,
     * cart coupon handling, the AMR sheet and its client-id lookups, analytics and balance updates
     * to these callbacks.
     */
    interface LoyaltyHomeHost {
        fun termsConditionClicked()
        fun onBackClicked()
        fun callSupport()
        fun openRewardsHistory()
        fun hitApiForVerifyRedirection(sso: String)
        fun exploreMenuClick()
        fun openOrderDetails(orderId: String)
        fun saveCoupon(couponCode: String?)
        fun openFaq()
        fun applyCouponToCart(couponCode: String?)
        fun openAmrActivateBottomSheet()
        fun fireClevertapEvent(eventType: Int, isClick: Boolean = false)
        fun triggerFirebaseEvent(tag: String, extraPoints: Int, currentPoints: Int, triggeredOnClick: Boolean)
        fun getLoyaltyClientId(rewardListUrl: String?)
        fun updateLoyaltyPoints(points: Int)
    }
}
