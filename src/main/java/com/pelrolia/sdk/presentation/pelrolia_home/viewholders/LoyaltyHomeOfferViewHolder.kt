/*
 * Binds the rewards-offer row of the loyalty home list, switching between a loading shimmer, a
 * two-column grid of offers, an empty-rewards message and an API-error view with a refresh button.
 * bind picks the state from the widget. A non-empty reward list builds the grid, an empty list
 * shows the empty view and logs view events, and missing data shows the shimmer or the error view
 * depending on isApiFailure. Refresh returns the row to the loading state before asking the
 * listener to reload, so the next bind replaces it. The reward-history link is shown or hidden
 * from a shared preference on every bind.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.viewholders

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelrolia.sdk.common.EqualSpacingItemDecoration
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.databinding.LoyaltyHomeOfferBinding
import com.pelrolia.sdk.domain.model.LoyaltyHomeWidget
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardOfferResponse
import com.pelrolia.sdk.presentation.pelrolia_home.adapter.LoyaltyOfferAdapter

class LoyaltyHomeOfferViewHolder(
    var mBinding: LoyaltyHomeOfferBinding,
    val currentLanguage: String,
    val isStoreEnable: Boolean,
    val listener: LoyaltyOfferAdapter.LoyaltyOfferListener
) : LoyaltyHomeViewHolder(mBinding.root) {

    init {
        mBinding.includeError.tvExploreMenu.setOnClickListener {
            listener.exploreMenuClick()
        }
        mBinding.tvViewAll.setOnClickListener {
            listener.viewRewardHistory()
        }

        // Refresh hides both message blocks and shows the grid area with a running shimmer until
        // new data reaches bind.
        mBinding.includeApiError.tvRefresh.setOnClickListener {
            emptyViewVisibility(View.GONE, View.VISIBLE)
            startShimmer()
            listener.refreshBtnClicked()
        }
    }

    /**
     * Besides the two given visibilities, this always hides the API-error block, so the error
     * state has to come from visibleApiFailureView instead.
     */
    private fun emptyViewVisibility(errorVisibility: Int, offersVisibility: Int) {
        mBinding.llError.visibility = errorVisibility
        mBinding.rvRewardsOffer.visibility = offersVisibility
        mBinding.llApiError.visibility = View.GONE
    }

    private fun hideShimmer() {
        mBinding.shimmer.stopShimmer()
        mBinding.shimmer.visibility = View.GONE
    }


    private fun setRewardHistoryVisibility() {
        if (!LoyaltyPrefManager.Instance.loyaltyPrefManager.isShowHistoryLable) {
            mBinding.tvViewAll.visibility = View.VISIBLE
        } else {
            mBinding.tvViewAll.visibility = View.GONE
        }
    }

    private fun setupOfferAdapter(
        widget: LoyaltyHomeWidget,
        couponTagList: HashMap<String, String>,
        points: Int
    ) {
        hideShimmer()
        mBinding.rvRewardsOffer.layoutManager =
            GridLayoutManager(mBinding.rvRewardsOffer.context, 2)

        // Rewards are ordered by sequence, with null rewards or sequences counted as 0. They are
        // then passed with the current points to LoyaltyUtils.sortByPoints for the final order.
        val rewards = (widget.widgetData as? LoyaltyRewardOfferResponse)?.rewards?.sortedBy {
            it?.sequence ?: 0
        }
        mBinding.rvRewardsOffer.adapter = LoyaltyOfferAdapter(
            LoyaltyUtils.sortByPoints(rewards, points),
            points,
            isStoreEnable,
            currentLanguage,
            listener,
            couponTagList
        )
        // The row is bound again on each update, so the spacing is added only once.
        if (mBinding.rvRewardsOffer.itemDecorationCount == 0) mBinding.rvRewardsOffer.addItemDecoration(EqualSpacingItemDecoration(8))

    }

    private fun startShimmer() {
        mBinding.shimmer.startShimmer()
        mBinding.shimmer.visibility = View.VISIBLE
    }

    private fun visibleApiFailureView() {
        hideShimmer()
        mBinding.llError.visibility = View.GONE
        mBinding.rvRewardsOffer.visibility = View.GONE
        mBinding.llApiError.visibility = View.VISIBLE
    }

    fun bind(data: LoyaltyHomeWidget, couponTagList: HashMap<String, String>) {
        val params = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        // Side and bottom margins are converted from dp, while the top margin of 16 is applied as
        // raw pixels.
        params.setMargins(
            LoyaltyUtils.dpToPx(6, mBinding.root.context),
            16,
            LoyaltyUtils.dpToPx(6, mBinding.root.context),
            LoyaltyUtils.dpToPx(14, mBinding.root.context)
        )
        // widgetData is assumed to be a LoyaltyRewardOfferResponse, and the cast throws otherwise.
        if (data.widgetData != null
            && (data.widgetData as LoyaltyRewardOfferResponse).rewards != null
        ) {
            if ((data.widgetData as LoyaltyRewardOfferResponse).rewards!!.size > 0) {
                emptyViewVisibility(View.GONE, View.VISIBLE)
                mBinding.root.layoutParams = params
                // A missing currentPoints value is treated as 0.
                setupOfferAdapter(data, couponTagList, data.currentPoints ?: 0)
                setRewardHistoryVisibility()
            } else {
                hideShimmer()
                emptyViewVisibility(View.VISIBLE, View.GONE)
                FirebaseLoyaltyEvents.loyaltySorryNoRewardAvailableWidgetViewed()
                LoyaltyTreasureDataEvents.trackLoyaltyEmptyRewardsEvent("ViewSorryNoRewardAvailableWidget")
                setRewardHistoryVisibility()
            }

        } else {
            // A null isApiFailure leaves the shimmer and views as they were. False means data is
            // still loading, and true shows the error view.
            if (data.isApiFailure != null) {
                if (!data.isApiFailure!!) {
                    startShimmer()
                } else {
                    visibleApiFailureView()
                }
            }
            mBinding.root.layoutParams = params
            setRewardHistoryVisibility()

        }


    }
}
