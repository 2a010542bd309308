package com.solmeno.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solmeno.R
import com.solmeno.common.AMRImageLoader
import com.solmeno.databinding.ItemQuickBenefitsBinding
import com.solmeno.domain.model.response.ConfigResponse
import com.solmeno.presentation.AppUtil

/**
 * Both the list and its entries may be null. A null list shows no rows.
 */
class AmrBenefitsQuickLoginAdapter(private val itemList: List<ConfigResponse.BenefitAtLogin?>?) :
    RecyclerView.Adapter<AmrBenefitsQuickLoginAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemQuickBenefitsBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemQuickBenefitsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null entry still counts as a row and is bound as empty text with no image name, so
        // the recycled holder does not keep its earlier text and image.
        val benefit = itemList?.get(position)
        holder.binding.apply {
            textView.text = benefit?.benefitTextAtLogin?.text
            // A missing login image name becomes an empty string before the URL is built.
            AMRImageLoader.loadImages(
                imageView,
                AppUtil.getImageUrl(benefit?.benefitImageAtLogin ?: ""),
                R.drawable.ic_placeholder_logo
            )
        }
    }

    /**
     * A null list reports zero rows, so binding is never requested for it.
     */
    override fun getItemCount(): Int = itemList?.size ?: 0
}
