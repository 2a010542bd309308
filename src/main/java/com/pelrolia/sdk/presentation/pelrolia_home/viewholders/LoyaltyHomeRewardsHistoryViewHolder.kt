/*
 * Binds the reward-history row of the loyalty home list, showing at most five entries in a
 * vertical list and a view-all link when more exist. When there is no data, bind hides the row
 * with zero size. Otherwise it trims the list and builds a RewardsHistoryAdapter with the language
 * and listener. It then sets the link and heading visibility from the untrimmed list.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.viewholders

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelrolia.sdk.databinding.LoyaltyHomeRewardsHistoryBinding
import com.pelrolia.sdk.domain.model.LoyaltyHomeWidget
import com.pelrolia.sdk.domain.model.reward_history.LoyaltyRewardsHistoryResponse
import com.pelrolia.sdk.domain.model.reward_history.RewardHistory
import com.pelrolia.sdk.presentation.pelrolia_home.adapter.RewardsHistoryAdapter

class LoyaltyHomeRewardsHistoryViewHolder(
    var mBinding: LoyaltyHomeRewardsHistoryBinding,
    val language: String,
    val listener: ILoyaltyRewardsHistoryListener
) : LoyaltyHomeViewHolder(mBinding.root) {
    init {
        mBinding.tvViewAll.setOnClickListener {
            listener.viewAllClicked()
        }

    }

    private fun historyLableVisibility(list: List<RewardHistory>?) {
        // INVISIBLE rather than GONE keeps the heading's space when the list is null or empty.
        mBinding.tvHistory.visibility = if (list.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    }

    private fun setupRewardHistoryAdapter(list: ArrayList<RewardHistory>?) {
        // With a null list, any adapter and layout manager already set stay in place.
        if (list != null) {
            mBinding.rvRewardsHistory.layoutManager =
                LinearLayoutManager(mBinding.rvRewardsHistory.context)
            mBinding.rvRewardsHistory.adapter =
                RewardsHistoryAdapter(list,language, listener)
        }

    }

    private fun viewAllVisibility(list: List<RewardHistory>?) {
        if (list != null && list.size > 5) {
            mBinding.tvViewAll.visibility = View.VISIBLE
        } else {
            mBinding.tvViewAll.visibility = View.GONE
        }
    }

    fun bind(data: LoyaltyHomeWidget) {
        if (data.widgetData != null) {
            val params = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            mBinding.root.layoutParams = params
            itemView.visibility = View.VISIBLE
            val rewardsHistoryList =
                (data.widgetData as LoyaltyRewardsHistoryResponse).rewardsHistoryList
            // For example, eight entries show the first five, copied into a new ArrayList, and the
            // link appears because 8 > 5. Exactly five entries show all five and hide the link.
            if (rewardsHistoryList != null && rewardsHistoryList.size > 5) {
                setupRewardHistoryAdapter(ArrayList(rewardsHistoryList.subList(0, 5)))
            } else {
                // The cast assumes the list is already an ArrayList or null, and any other List
                // type throws.
                setupRewardHistoryAdapter(rewardsHistoryList as ArrayList<RewardHistory>?)
            }
            viewAllVisibility(rewardsHistoryList)
            historyLableVisibility(rewardsHistoryList)
        } else {
            mBinding.root.layoutParams = RecyclerView.LayoutParams(0, 0)
            itemView.visibility = View.GONE
        }
    }

    interface ILoyaltyRewardsHistoryListener {
        fun recentTransactionViewed()
        fun viewAllClicked()
        fun popUpWindowItemClicked(rewardHistory: RewardHistory)
    }
}
