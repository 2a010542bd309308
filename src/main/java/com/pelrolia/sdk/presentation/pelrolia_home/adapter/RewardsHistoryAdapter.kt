package com.pelrolia.sdk.presentation.pelrolia_home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyConstant
import com.pelrolia.sdk.domain.model.reward_history.RewardHistory
import com.pelrolia.sdk.presentation.pelrolia_home.viewholders.LoyaltyHomeRewardsHistoryViewHolder

/**
 * The rows of the member's points history: what happened, and the order or voucher it was for.
 * Tapping a row hands it to the listener.
 */
class RewardsHistoryAdapter(
    private var list: ArrayList<RewardHistory>?,
    val language: String,
    val listener: LoyaltyHomeRewardsHistoryViewHolder.ILoyaltyRewardsHistoryListener
) : RecyclerView.Adapter<RewardsHistoryAdapter.RewardHistoryViewHolder>() {

    fun notifyAdapter(list: ArrayList<RewardHistory>?) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardHistoryViewHolder =
        RewardHistoryViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.loyalty_rewards_history_item, parent, false)
        )

    override fun onBindViewHolder(holder: RewardHistoryViewHolder, position: Int) {
        val item = list!![position]
        val context = holder.itemView.context
        // In the words the history screen's tabs (earn: Earned, burn: Redeemed) and its row taps (a redeem
        // is a voucher, anything else a transaction) give these fields.
        holder.tvAction.text = when (item.action) {
            LoyaltyConstant.EARN -> context.getString(R.string.earned)
            LoyaltyConstant.BURN -> context.getString(R.string.redeemed)
            else -> item.actionType
        }
        val kind = context.getString(if (item.actionType.orEmpty().startsWith(LoyaltyConstant.REDEEM)) R.string.voucher else R.string.transaction)
        holder.tvReference.text = "${kind.replaceFirstChar { it.titlecase() }} ${item.orderId ?: item.couponId.orEmpty()}"
        holder.itemView.setOnClickListener { listener.popUpWindowItemClicked(item) }
    }

    override fun getItemCount(): Int = list?.size ?: 0

    class RewardHistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvAction: TextView = view.findViewById(R.id.tv_action)!!
        val tvReference: TextView = view.findViewById(R.id.tv_reference)!!
    }
}
