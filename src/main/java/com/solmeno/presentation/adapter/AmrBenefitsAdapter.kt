package com.solmeno.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solmeno.R
import com.solmeno.common.AMRImageLoader
import com.solmeno.databinding.ItemAmrBenefitsBinding
import com.solmeno.domain.model.response.ConfigResponse
import com.solmeno.presentation.AppUtil

/**
 * Binds each benefit's text and image into an item_amr_benefits row. The list is fixed at
 * construction and cannot be null.
 */
class AmrBenefitsAdapter(private val itemList: List<ConfigResponse.Benefit?>) :
    RecyclerView.Adapter<AmrBenefitsAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemAmrBenefitsBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAmrBenefitsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null entry still counts as a row and is bound as empty text with no image name, so
        // the holder's views do not keep another row's content.
        val benefit = itemList[position]
        holder.binding.apply {
            textView.text = benefit?.benefitText?.text
            // A missing image name becomes an empty string before the URL is built, and the
            // placeholder drawable goes to the loader with it.
            AMRImageLoader.loadImages(imageView, AppUtil.getImageUrl(benefit?.benefitImage?:""), R.drawable.ic_placeholder_logo)
        }
    }

    override fun getItemCount(): Int = itemList.size
}
