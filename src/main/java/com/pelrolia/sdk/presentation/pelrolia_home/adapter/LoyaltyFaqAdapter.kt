/*
 * Shows FAQ items, with the adapter acting as each holder's listener. Every row is bound with the
 * one shared selectedPosition, so each holder can tell whether it is the selected item.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrolia.sdk.databinding.LoyaltyHowItWorkItemBinding
import com.pelrolia.sdk.domain.model.reward_banner.LoyaltyFaqListItem
import com.pelrolia.sdk.presentation.pelrolia_home.viewholders.LoyaltyHowItWorkViewHolder

class LoyaltyFaqAdapter(
    var mList: ArrayList<LoyaltyFaqListItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    LoyaltyFaqListener {

    /**
     * Starts at 0, so the first item counts as selected until a holder reports a click.
     */
    private var selectedPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: LoyaltyHowItWorkItemBinding =
            LoyaltyHowItWorkItemBinding.inflate(LayoutInflater.from(parent.context))
        return LoyaltyHowItWorkViewHolder(binding, this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LoyaltyHowItWorkViewHolder).bind(mList[position], selectedPosition)

    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Stores the clicked position and rebinds every row, because both the newly selected row and
     * the previously selected row change.
     */
    override fun collsapExpendClick(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }
}
