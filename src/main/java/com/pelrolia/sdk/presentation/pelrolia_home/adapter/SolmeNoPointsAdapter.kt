/*
 * Lists "how it works" answers. Each Answer is paired with the caller's pre-styled description at
 * the same index, and its icon is loaded with a placeholder. The status string decides whether
 * titles are shown.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.adapter

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.databinding.SolmeNoPointsItemBinding
import com.pelrolia.sdk.domain.model.config.Answer

/**
 * processedDescriptions needs at least as many entries as howItWorksList. onBindViewHolder reads
 * both at the same position, and the item count comes only from howItWorksList.
 */
class SolmeNoPointsAdapter (private val howItWorksList: ArrayList<Answer>,
                               private val processedDescriptions: List<SpannableStringBuilder>,
                               private val status:String):
    RecyclerView.Adapter<SolmeNoPointsAdapter.ViewHolder>()  {

    class ViewHolder(val binding: SolmeNoPointsItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SolmeNoPointsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return howItWorksList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val data = howItWorksList[position]

        with(holder){
            binding.tvTitle.text = data.title
            binding.tvDescription.text = processedDescriptions[position]
            LoyaltyUtils.loadImages(
                binding.ivIcon,
                data.icon,
                R.drawable.ic_placeholder_logo)

            // This is an exact, case-sensitive match: only "claim" shows the title. Any other
            // status hides it with GONE, so it takes no space.
            if(status == "claim"){
                binding.tvTitle.visibility = View.VISIBLE
            }else{
                binding.tvTitle.visibility = View.GONE
            }
        }
    }
}
