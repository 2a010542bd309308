package com.pelrolia.sdk.presentation.pelrolia_home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrolia.sdk.R
import com.pelrolia.sdk.domain.model.reward_history.RewardHistory
import com.pelrolia.sdk.presentation.pelrolia_home.viewholders.LoyaltyHomeRewardsHistoryViewHolder

/**
 * The rows of the member's points history: what happened, the order or coupon it was for, and its
 * status. Tapping a row hands it to the listener.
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
        holder.tvAction.text = item.actionType
        holder.tvReference.text = item.orderId ?: item.couponId
        holder.tvStatus.text = item.status
        holder.itemView.setOnClickListener { listener.popUpWindowItemClicked(item) }
    }

    override fun getItemCount(): Int = list?.size ?: 0

    class RewardHistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvAction: TextView = view.findViewById(R.id.tv_action)!!
        val tvReference: TextView = view.findViewById(R.id.tv_reference)!!
        val tvStatus: TextView = view.findViewById(R.id.tv_status)!!
    }
}
