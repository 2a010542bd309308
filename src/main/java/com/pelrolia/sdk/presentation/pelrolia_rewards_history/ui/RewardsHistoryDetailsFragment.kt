/*
 * Shows a paged loyalty reward history that can be filtered by tab, under a member header that
 * collapses, with empty, API-error and network-error states. onCreateView builds the view models
 * by hand, registers the failure observer, requests page 1, then sets up the adapter, the three
 * tabs and the app bar fade; onResume wires the click listeners, the pagination and the default
 * empty-state content. Every fetched page is appended to the single backing list mList, and the
 * selected tab re-filters that list into the adapter by each item's action value. Tapping an item
 * opens voucher details or an order through the host, but only when the item's country matches the
 * current one.
 */
package com.pelrolia.sdk.presentation.pelrolia_rewards_history.ui

import androidx.core.content.ContextCompat

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.data.remote.ApiManager
import com.pelrolia.sdk.data.repository.LoyaltyConfigRepositoryImpl
import com.pelrolia.sdk.data.repository.LoyaltyRewardsHistoryRepositoryImpl
import com.pelrolia.sdk.databinding.LoyaltyRewardsHistoryDetailsFragmentBinding
import com.pelrolia.sdk.domain.model.reward_banner.LoyaltyFaqList
import com.pelrolia.sdk.domain.model.reward_history.LoyaltyRewardsHistoryResponse
import com.pelrolia.sdk.domain.model.reward_history.RewardHistory
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.use_case.config.ConfigUseCase
import com.pelrolia.sdk.domain.use_case.rewards_history.RewardsHistoryUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyProgressLoader
import com.pelrolia.sdk.presentation.common.callback.LoyaltyCommonListener
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils
import com.pelrolia.sdk.presentation.config.PelroliaConfigViewModel
import com.pelrolia.sdk.presentation.pelrolia_home.adapter.RewardsHistoryAdapter
import com.pelrolia.sdk.presentation.pelrolia_home.viewholders.LoyaltyHomeRewardsHistoryViewHolder
import com.pelrolia.sdk.presentation.pelrolia_rewards_history.viewmodel.LoyaltyRewardsHistoryViewModel
import app.shared.ColorResolver
import app.shared.NetworkUtils
import kotlin.math.abs

class RewardsHistoryDetailsFragment : Fragment(), TabLayout.OnTabSelectedListener,
    LoyaltyHomeRewardsHistoryViewHolder.ILoyaltyRewardsHistoryListener {
    /**
     * Built directly in setupViewModel instead of coming from a provider, so each onCreateView
     * call creates a fresh instance and fresh observers.
     */
    private lateinit var rewardsHistoryViewModel: LoyaltyRewardsHistoryViewModel
    lateinit var loyaltyConfigViewModel: PelroliaConfigViewModel
    /**
     * Assigned only when the attaching context implements LoyaltyRewardHistoryHost; otherwise any
     * click handler that reads it throws because the lateinit was never set.
     */
    lateinit var mHost: LoyaltyRewardHistoryHost
    private lateinit var mBinding: LoyaltyRewardsHistoryDetailsFragmentBinding
    /**
     * One-based page index. Pagination pre-increments it before each next-page request, and
     * refresh reuses it unchanged. For example, if page 2 fails, refresh asks for page 2 again.
     */
    private var pageNumber = 1
    /**
     * Page size sent with every history request.
     */
    private var pagePerItem = 20
    /**
     * Taken from each successful response; once it is false the scroll listener stops requesting
     * pages.
     */
    private var isNextPage = true
    private var isFirstTime = true
    /**
     * Holds every page loaded so far, in arrival order. The All tab shows it directly, and the
     * other tabs show filtered copies of it.
     */
    private lateinit var mList: ArrayList<RewardHistory>
    private lateinit var loyaltyHistoryAdapter: RewardsHistoryAdapter
    /**
     * Set by the failure observer and cleared on success; while it is true, checkErrorView keeps
     * the empty state hidden so it does not cover the error layouts.
     */
    private var isApiFailure = false
    /**
     * Blocks duplicate page requests while one is in flight. The scroll listener sets it, and both
     * the success and failure observers clear it.
     */
    private var isLoading = false
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LoyaltyRewardHistoryHost)
            mHost = context
    }

    /**
     * Listeners and empty-state text are reapplied on every resume, not only when the view is
     * created.
     */
    override fun onResume() {
        super.onResume()
        bindHistoryData()
    }

    /**
     * Callbacks the hosting activity must provide for navigation, support, FAQ and cart actions
     * raised from this screen.
     */
    interface LoyaltyRewardHistoryHost {
        fun onClickExplore()
        fun exploreMenuClick()
        fun termsConditionClicked()
        fun openOrderDetails(orderId: String?)
        fun onBackClicked()
        fun applyCouponToCart(couponCode: String?)
        fun callSupport()
        fun openFaq()
        fun saveCoupon(couponCode: String?)
    }

    /**
     * Pagination and empty-state presets come first. The click listeners each call the host and
     * then fire the matching analytics event.
     */
    private fun bindHistoryData() {
        setPagination()
        setErrorData()
        mBinding.ivPelroliaBack.setOnClickListener {
            mHost.onBackClicked()
            rewardsHistoryViewModel.fireRewardTransactionCtaClicked("BackButton")
        }
        mBinding.ivCallSupport.setOnClickListener {
            mHost.callSupport()
            rewardsHistoryViewModel.fireRewardTransactionCtaClicked("CallSupport")
        }
        mBinding.includeError.tvExploreMenu.setOnClickListener {
            // Tab 1 (Earned) sends the user to explore through the host, and any other tab pops
            // the back stack. This matches the button labels set in checkErrorView and
            // setErrorData.
            if (mBinding.tbOffers.selectedTabPosition == 1)
                mHost.onClickExplore()
            else
                fragmentManager?.popBackStack()
            rewardsHistoryViewModel.fireExploreCtaEvent()
        }
        mBinding.includeApiError.tvRefresh.setOnClickListener {
            handlingRefreshButton()
        }
        mBinding.includeApiNetworkError.tvRefresh.setOnClickListener {
            handlingRefreshButton()
        }
        mBinding.clLoyaltyRewardsMemberView.tvHowItWorks.setOnClickListener {
            // getHowItWorkData may return null, which openHowItWorkPopUP ignores.
            openHowItWorkPopUP(loyaltyConfigViewModel.getHowItWorkData())
            rewardsHistoryViewModel.fireRewardTransactionCtaClicked("HowitWorks")
        }
        // Runs after setErrorData, so the expiry message ends up visible whichever tab is
        // selected; filterRewardsList may hide it again on the Redeemed tab.
        mBinding.tvExpiryMsg.visibility = View.VISIBLE
        mBinding.tvExpiryMsg.text = loyaltyConfigViewModel.getPointExpireText()
    }

    /**
     * Shows the bottom sheet only when there is data and the fragment is still attached to a
     * context.
     */
    private fun openHowItWorkPopUP(data: LoyaltyFaqList?) {
        data?.run {
            if (context!=null)
                LoyaltyDialogUtils.showHowItWorksBottomSheet(context,this)
        }
    }

    private fun setupViewModel() {
        // A running shimmer makes checkErrorView keep the empty state hidden until the first page
        // or a failure calls hideShimmer.
        mBinding.shimmer.startShimmer()
        val repo = LoyaltyRewardsHistoryRepositoryImpl(
            ApiManager.Instance.apiManagerInstance.pelroliaService!!
        )
        val rewardsHistoryUseCase = RewardsHistoryUseCase(repo)
        rewardsHistoryViewModel = LoyaltyRewardsHistoryViewModel(rewardsHistoryUseCase)

        val loyaltyConfig = LoyaltyConfigRepositoryImpl(
            ApiManager.Instance.apiManagerInstance.pelroliaService!!
        )
        val loyaltyConfigUseCase = ConfigUseCase(loyaltyConfig)
        loyaltyConfigViewModel = PelroliaConfigViewModel(loyaltyConfigUseCase)

        // Picks the error layout from connectivity at the moment of failure: the generic API error
        // when a network is connected, otherwise the network error. hideShimmer runs first because
        // it hides llApiError, which the branch may then show.
        rewardsHistoryViewModel.pelroliaFailureResponseLiveData.observe(
            this, Observer {
                hideShimmer()
                isLoading = false
                if (NetworkUtils.isNetworkConnected(context)) {
                    mBinding.llApiError.visibility = View.VISIBLE
                    mBinding.llApiNetworkError.visibility = View.GONE
                } else {
                    mBinding.llApiError.visibility = View.GONE
                    mBinding.llApiNetworkError.visibility = View.VISIBLE
                }
                isApiFailure = true
                LoyaltyProgressLoader.hideProgressDialog(context)
                mBinding.llError.visibility = View.GONE
            })

        setMemberData()
        getRewardHistoryData(pageNumber)
        rewardsHistoryViewModel.fireViewRewardHistoryDetailsViewed()

    }

    /**
     * Also hides the API error layout, so whoever calls it must set error visibility afterwards.
     */
    private fun hideShimmer() {
        mBinding.shimmer.stopShimmer()
        mBinding.shimmer.hideShimmer()
        mBinding.shimmer.visibility = View.GONE
        mBinding.rvRewardsHistory.visibility = View.VISIBLE
        mBinding.llApiError.visibility = View.GONE
    }

    /**
     * Each call creates and observes a new LiveData for that page. isAlreadyHandled lets each
     * result be consumed once. For example, if page 1 returns 20 items and page 2 returns 15,
     * mList holds 35, and the current tab is re-filtered after each append.
     */
    private fun getRewardHistoryData(pageNumber: Int) {
        rewardsHistoryViewModel.getRewardsHistory(pageNumber,pagePerItem).observe(
            this, Observer {
                if (it != null && !it.isAlreadyHandled()) {
                    isApiFailure = false
                    isLoading = false
                    mList.addAll(it.data?.rewardsHistoryList!!)
                    hideShimmer()
                    filterRewardsList(mBinding.tbOffers.selectedTabPosition)
                    isNextPage = (it.peekContent() as LoyaltyRewardsHistoryResponse?)?.isNextPage!!
                }
            })
    }

    /**
     * The progress dialog is hidden on any emission, and the voucher dialog opens only for an
     * unhandled, non-null result.
     */
    private fun getRewardVoucherDetails(couponId: String) {
        LoyaltyProgressLoader.showProgressDialog(requireActivity())
        rewardsHistoryViewModel.getVoucherDetails(couponId).observe(
            this, Observer {
                LoyaltyProgressLoader.hideProgressDialog(requireActivity())
                if (it != null && !it.isAlreadyHandled() && it.peekContent() != null) {
                    showVoucherDetailPopUp(it.data!!)
                }
            })

    }

    /**
     * The adapter is given mList itself, and the fragment acts as its item listener, so item taps
     * arrive in popUpWindowItemClicked.
     */
    private fun setupRewardHistoryAdapter() {
        mList=ArrayList()
        mBinding.rvRewardsHistory.setLayoutManager(LinearLayoutManager(activity))
        loyaltyHistoryAdapter = RewardsHistoryAdapter(
            mList,
            loyaltyConfigViewModel.language,
            this
        )
        mBinding.rvRewardsHistory.adapter = loyaltyHistoryAdapter
    }

    private fun setPagination() {
        // Loads the next page once the scroll view reaches its bottom
        mBinding.nsScrollview.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight && isNextPage && !isLoading) {
                isLoading = true
                getRewardHistoryData(++pageNumber)
            }
        })
    }

    /**
     * Tab positions 0, 1 and 2 are All, Earned and Redeemed. filterRewardsList, checkErrorView,
     * setErrorData and the explore click all depend on that order.
     */
    private fun setOfferTabs() {
        for (i in 0..2) {
            val tab = mBinding.tbOffers.newTab()
            tab.setCustomView(R.layout.loyalty_offer_tab_view)
            val title = tab.customView?.findViewById<AppCompatTextView>(R.id.tv_tab_text)
            mBinding.tbOffers.addTab(tab)
            when (i) {
                0 -> {
                    title?.text = getString(R.string.all)
                    // The first tab is styled by hand because the selection listener is added only
                    // after all tabs exist.
                    isTabSelected(true, tab)
                }
                1 -> {
                    title?.text = getString(R.string.earned)
                    isTabSelected(false, tab)
                }
                2 -> {
                    title?.text = getString(R.string.redeemed)
                    isTabSelected(false, tab)
                }
            }
        }
        mBinding.tbOffers.setTabMode(TabLayout.MODE_FIXED)
        // Registered last, so adding the tabs does not trigger filtering or analytics.
        mBinding.tbOffers.addOnTabSelectedListener(this)
    }

    /**
     * This styles the tab. The list is refiltered, firing that tab's analytics event, only when
     * the user selects a tab.
     */
    private fun isTabSelected(isSelected: Boolean, tab: TabLayout.Tab?) {
        val view = tab?.customView
        val tvTabName = view?.findViewById<AppCompatTextView>(R.id.tv_tab_text)
        if (isSelected) {
            tvTabName?.background =
                ContextCompat.getDrawable(tvTabName?.context!!,R.drawable.loyalty_tab_view_bg)
            tvTabName?.elevation = 4F
            tvTabName?.setTextColor(
                ContextCompat.getColor(tvTabName.context, R.color.white)
            )
        } else {
            tvTabName?.background = null
            tvTabName?.elevation = 0F
            tvTabName?.setTextColor(
                ContextCompat.getColor(tvTabName.context, R.color.black)
            )
        }
    }

    /**
     * The vertical offset runs from 0 down to minus totalScrollRange. For example, with a range of
     * 300, an offset of -150 gives alpha 0.5 and -300 gives 0. Only at 0 does the toolbar logo
     * replace the header logo and the toolbar get its background.
     */
    private fun setUpAppBar() {
        mBinding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            if (view != null && requireView().context != null && activity != null && !requireActivity().isFinishing) {
                // Fades the member header out as the app bar collapses
                val alpha = 1f - abs(i.toFloat() / mBinding.appbarLayout.totalScrollRange)
                mBinding.llContainer.setAlpha(alpha)
                if (alpha == 0f) {
                    mBinding.ivKfcLogo.visibility = View.VISIBLE
                    mBinding.clLoyaltyRewardsMemberView.ivKfcClubLogo.visibility = View.INVISIBLE
                    mBinding.toolbar.setBackgroundResource(R.drawable.rewards_header)
                } else {
                    mBinding.ivKfcLogo.visibility = View.INVISIBLE
                    mBinding.clLoyaltyRewardsMemberView.ivKfcClubLogo.visibility = View.VISIBLE
                    mBinding.toolbar.setBackgroundResource(0)
                }
            }
        })
    }

    /**
     * Name and points are read once from the view model when the view models are set up.
     */
    private fun setMemberData() {
        mBinding.clLoyaltyRewardsMemberView.tvUserName.text = rewardsHistoryViewModel.userName
        setMemberPoints(rewardsHistoryViewModel.pelroliaRewardsPoints)
    }

    private fun setMemberPoints(points: Int) {
        LoyaltyUtils.setLoyaltyPoints(mBinding.clLoyaltyRewardsMemberView.llRewardsPoints, points)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated from the context rather than through the passed inflater and
        // container.
        mBinding = LoyaltyRewardsHistoryDetailsFragmentBinding.inflate(LayoutInflater.from(context))
        LoyaltyUtils.enableFullScreen(requireActivity())
        // Must run before setLocalizeLogo and setupRewardHistoryAdapter, which read
        // loyaltyConfigViewModel.language.
        setupViewModel()
        setLocalizeLogo()
        setupRewardHistoryAdapter()
        setOfferTabs()
        setUpAppBar()
        return mBinding.root
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    /**
     * Re-filtering also fires that tab's analytics event.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        isTabSelected(true, tab)
        filterRewardsList(tab?.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        isTabSelected(false, tab)
    }

    /**
     * A null position matches no branch and leaves the list unchanged. Earned keeps only items
     * with action "earn" and Redeemed keeps only "burn". For example, 3 earn and 2 burn items show
     * 5, 3 and 2 on the three tabs.
     */
    private fun filterRewardsList(position: Int?) {
        when (position) {
            0 -> {
                mBinding.tvExpiryMsg.visibility = View.VISIBLE
                loyaltyHistoryAdapter.notifyAdapter(mList)
                checkErrorView(mList, position)
                rewardsHistoryViewModel.fireRewardTransactionCtaClicked("All")
            }
            1 -> {
                mBinding.tvExpiryMsg.visibility = View.VISIBLE
                val list = ArrayList<RewardHistory>()
                mList?.filterTo(list) { it.action == "earn" }
                loyaltyHistoryAdapter.notifyAdapter(list)
                checkErrorView(list, position)
                rewardsHistoryViewModel.fireRewardTransactionCtaClicked("Earned")
            }
            2 -> {
                val list = ArrayList<RewardHistory>()
                mList?.filterTo(list) { it.action == "burn" }
                loyaltyHistoryAdapter.notifyAdapter(list)
                checkErrorView(list, position)
                // An empty Redeemed list fires the no-redemption event and hides the expiry
                // message instead of firing the Redeemed event.
                if (list.isEmpty()) {
                    rewardsHistoryViewModel.fireNoRedemptionHistory()
                    mBinding.tvExpiryMsg.visibility = View.GONE
                } else {
                   mBinding.tvExpiryMsg.visibility = View.VISIBLE
                    rewardsHistoryViewModel.fireRewardTransactionCtaClicked("Redeemed")
                }
            }
        }
    }

    private fun checkErrorView(list:List<RewardHistory>? , position: Int?){
        // The empty state appears only when the shimmer is not running, no API failure is flagged, and
        // the filtered list is null or empty.
        if (!mBinding.shimmer.isShimmerStarted && !isApiFailure && (list.isNullOrEmpty())) {
            mBinding.rvRewardsHistory.visibility = View.GONE
            mBinding.llError.visibility = View.VISIBLE
            // Position 1 gets the earnings-empty content; every other position, including All,
            // gets the redemptions-empty content.
            when (position) {
                1-> {
                    mBinding.includeError.tvMsg.text = getString(R.string.empty_msg_for_earned)
                    mBinding.includeError.tvTitle.text = getString(R.string.no_earning_yet)
                    mBinding.includeError.ivEmpty.setImageDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.no_earnings_yet))
                    mBinding.includeError.tvExploreMenu.text = getString(R.string.explore_hardees_menu)
                }
                else -> {
                    mBinding.includeError.tvMsg.text = getString(R.string.please_continue_ordering_your_favorite_items_from_the_kfc_menu)
                    mBinding.includeError.tvTitle.text = getString(R.string.no_redemptions_yet)
                    mBinding.includeError.ivEmpty.setImageDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.no_redemptions_yet))
                    mBinding.includeError.tvExploreMenu.text = getString(R.string.unlock_rewards_button)
                }
            }
        }
        else{
            mBinding.rvRewardsHistory.visibility = View.VISIBLE
            mBinding.llError.visibility = View.GONE
        }
    }

    /**
     * Presets the same empty-state content that checkErrorView picks, keyed on the selected tab,
     * so it is ready before the first filter runs.
     */
    private fun setErrorData(){
        if (mBinding.tbOffers.selectedTabPosition!=1){
            mBinding.tvExpiryMsg.visibility = View.GONE
            mBinding.includeError.tvExploreMenu.text = getString(R.string.unlock_rewards_button)
            mBinding.includeError.tvMsg.text = getString(R.string.please_continue_ordering_your_favorite_items_from_the_kfc_menu)
            mBinding.includeError.tvTitle.text = getString(R.string.no_redemptions_yet)
            mBinding.includeError.ivEmpty.setImageDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.no_redemptions_yet))
        }
        else{
            mBinding.tvExpiryMsg.visibility = View.VISIBLE
            mBinding.includeError.tvExploreMenu.text = getString(R.string.explore_hardees_menu)
            mBinding.includeError.tvMsg.text = getString(R.string.empty_msg_for_earned)
            mBinding.includeError.tvTitle.text = getString(R.string.no_earning_yet)
            mBinding.includeError.ivEmpty.setImageDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.no_earnings_yet))
        }
    }

    /**
     * On the dialog's positive action, the coupon is applied to the cart only when the cart has
     * items. Otherwise the no-items sheet is shown.
     */
    private fun showVoucherDetailPopUp(voucher: Voucher) {
        requireContext().let {
            LoyaltyDialogUtils.openVoucherDetailDialog(
                it,
                voucher,
                rewardsHistoryViewModel.language,
                false,
                object :
                    LoyaltyCommonListener {
                    override fun positiveAction() {
                        if (rewardsHistoryViewModel.getCartItemCount()>0){
                            mHost.applyCouponToCart(voucher.couponCode)
                        }else{
                            showNoItemInCartPopUp(voucher)
                        }
                    }

                    override fun negativeAction() {
                    }
                },loyaltyConfigViewModel.getCouponTyeTagList(loyaltyConfigViewModel.language))

        }
    }

    /**
     * The coupon is saved through the host before the sheet opens. A null voucher throws at the
     * non-null assertion.
     */
    fun showNoItemInCartPopUp(voucher: Voucher?) {
        mHost.saveCoupon(voucher?.couponCode)
        LoyaltyDialogUtils.showNoItemInCartBottomSheet(activity, loyaltyConfigViewModel.getVoucherPopUpData(),loyaltyConfigViewModel.language,voucher!!, object : loyaltyFailureDialogListener {
            override fun crossButtonClicked() {
            }

            override fun positiveButtonClicked() {
                mHost.exploreMenuClick()
            }

            override fun termsConditionClicked() {
                mHost.openFaq()
            }

        })
    }

    /**
     * The language is compared case-insensitively with "En", so "en" and "EN" take the first
     * branch.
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
     * Every tap fires the analytics event first. The country match is case-insensitive. An
     * actionType starting with "redeem", such as "redeem_coupon", loads voucher details when a
     * couponId exists; any other type opens the order when an orderId exists.
     */
    override fun popUpWindowItemClicked(data: RewardHistory) {
        rewardsHistoryViewModel.fireRecentTransactionCtaClicked("ClickedHARDEESLoyaltyHomeRewardHistoryVoucherDetails")
        if(rewardsHistoryViewModel.getCountry().equals(data.country,true)) {
            if (data.actionType.orEmpty().startsWith("redeem")) {
                if (!TextUtils.isEmpty(data.couponId))
                    getRewardVoucherDetails(data.couponId!!)
            } else if (!TextUtils.isEmpty(data.orderId))
                mHost.openOrderDetails(data.orderId)
        }
        else{
            getString(R.string.non)
            data.country
            if (data.actionType.equals("redeem", true)) getString(R.string.voucher) else getString(R.string.transaction)
            // The message is the switch-country prompt, the item's country, and a voucher-details
            // or order-details label chosen by the same "redeem" prefix test. The dialog's
            // listener does nothing.
            LoyaltyDialogUtils.showFailureDialog(activity,getString(R.string.alert),StringBuilder(getString(R.string.please_switch_country_to)).append(" ")
                .append(data.country).append(" ").append(if(
                    data.actionType.orEmpty().startsWith("redeem")) getString(R.string.view_voucher_details) else getString(
                    R.string.view_order_details
                )).toString(),
                "",getString(R.string.okay),false,false,object : loyaltyFailureDialogListener {
                    override fun crossButtonClicked() {
                    }

                    override fun positiveButtonClicked() {
                    }

                    override fun termsConditionClicked() {
                    }
                })
        }
    }

    override fun recentTransactionViewed() {

    }

    override fun viewAllClicked() {

    }

    /**
     * Restarts the shimmer and hides every error layout so that checkErrorView keeps the empty
     * state hidden while the same page is requested again. The results append to mList like any
     * other page.
     */
    private fun handlingRefreshButton() {
        mBinding.shimmer.startShimmer()
        mBinding.shimmer.visibility = View.VISIBLE
        mBinding.llError.visibility = View.GONE
        mBinding.llApiError.visibility = View.GONE
        mBinding.llApiNetworkError.visibility = View.GONE
        getRewardHistoryData(pageNumber)
    }


}
