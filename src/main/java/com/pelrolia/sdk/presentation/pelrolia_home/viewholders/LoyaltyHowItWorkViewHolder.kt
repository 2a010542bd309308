package com.pelrolia.sdk.presentation.pelrolia_home.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelrolia.sdk.databinding.LoyaltyHowItWorkItemBinding
import com.pelrolia.sdk.domain.model.reward_banner.LoyaltyFaqListItem
import com.pelrolia.sdk.presentation.pelrolia_home.adapter.LoyaltyFaqListener

/**
 * A FAQ row: its question, and its answer shown only while it is the selected row. Tapping the
 * question opens it, or closes it when it is open.
 */
class LoyaltyHowItWorkViewHolder(
    private val binding: LoyaltyHowItWorkItemBinding,
    private val listener: LoyaltyFaqListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: LoyaltyFaqListItem, selectedPosition: Int) {
        val isOpen = bindingAdapterPosition == selectedPosition
        binding.tvQuestion.text = item.question
        binding.tvAnswer.text = item.answer
        binding.tvAnswer.visibility = if (isOpen) View.VISIBLE else View.GONE
        binding.tvQuestion.setOnClickListener {
            listener.collsapExpendClick(if (isOpen) -1 else bindingAdapterPosition)
        }
    }
}
