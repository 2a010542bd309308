/*
 * Binds a loyalty-home row to the unused vouchers in its widget data, either filling a nested
 * vertical list or shrinking the row to nothing. The Unlock More tap is wired once at
 * construction. Each bind builds a fresh layout manager and adapter that share the holder's
 * language and listener.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.viewholders

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrolia.sdk.databinding.LoyaltyHomeVoucherBinding
import com.pelrolia.sdk.domain.model.LoyaltyHomeWidget
import com.pelrolia.sdk.domain.model.reward_history.LoyaltyRewardsHistoryResponse
import com.pelrolia.sdk.presentation.pelrolia_home.adapter.LoyaltyVouchersAdapter

/**
 * The member's unlocked vouchers on the loyalty home. Without unused vouchers the row takes no
 * space.
 */
class LoyaltyHomeVouchersViewHolder(
    var mBinding: LoyaltyHomeVoucherBinding,
    val language: String,
    val listener: LoyaltyVouchersAdapter.LoyaltyVouchersListener
) : LoyaltyHomeViewHolder(mBinding.root) {

    init {
        mBinding.tvUnlockMore.setOnClickListener { listener.unlockMoreReward() }
    }

    fun bind(data: LoyaltyHomeWidget, couponTagList: HashMap<String, String>) {
        // If the widget data is not a rewards-history response or has no voucher list, the safe
        // cast and safe calls give null here, and the row is collapsed.
        val vouchers = (data.widgetData as? LoyaltyRewardsHistoryResponse)?.vouchers?.filter { !it.isVoucherUsed }
        if (!vouchers.isNullOrEmpty()) {
            itemView.visibility = View.VISIBLE
            // The params are set again on every bind because a recycled holder may still carry the
            // 0×0 params left by an earlier empty bind.
            itemView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            mBinding.rvVouchers.layoutManager = LinearLayoutManager(mBinding.rvVouchers.context)
            mBinding.rvVouchers.adapter = LoyaltyVouchersAdapter(vouchers, language, listener, couponTagList)
        } else {
            itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            itemView.visibility = View.GONE
        }
    }
}
