/*
 * Binds each reward in the given list to one offer row. The member's points and the store flag are
 * fixed at construction and decide how the redeem button looks, so a changed balance needs a new
 * adapter.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.databinding.LoyaltyOfferItemBinding
import com.pelrolia.sdk.domain.model.reward_offer.Reward

/**
 * The rewards on offer on the loyalty home: image, name, points needed and a redeem button, which
 * is enabled when the member has the points and the store takes part.
 */
class LoyaltyOfferAdapter(
    val list: List<Reward?>,
    val points: Int,
    val isStoreEnable: Boolean,
    val language: String,
    val listener: LoyaltyOfferListener,
    val couponTagList: HashMap<String, String>
) : RecyclerView.Adapter<LoyaltyOfferAdapter.OfferViewHolder>() {

    class OfferViewHolder(val binding: LoyaltyOfferItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder =
        OfferViewHolder(LoyaltyOfferItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val reward = list[position]
        val context = holder.binding.root.context
        /**
         * The thumbnail is preferred; the full image is used only when the thumbnail URL is null.
         */
        LoyaltyUtils.loadImages(holder.binding.ivOffer, reward?.thumbImageUrl ?: reward?.imageUrl, R.drawable.ic_loyalty_placeholder_bg)
        /**
         * Falls back to the label when there is no heading for the language, then to an empty
         * string.
         */
        holder.binding.tvOfferTitle.text = reward?.getLocalizedHeading(language) ?: reward?.label.orEmpty()
        holder.binding.tvPointsNeeded.text = "${reward?.pointsNeeded ?: 0} ${context.getString(R.string.points)}"
        val tag = couponTagList[reward?.extraJson?.couponType]
        holder.binding.tvCouponTag.text = tag
        holder.binding.tvCouponTag.visibility = if (tag.isNullOrEmpty()) View.GONE else View.VISIBLE
        /**
         * For example, with 120 points and a 150-point reward, canRedeem is false even in an
         * enabled store; a null reward counts as 0 points.
         */
        val canRedeem = isStoreEnable && (reward?.pointsNeeded ?: 0) <= points
        holder.binding.tvRedeem.setBackgroundResource(if (canRedeem) R.drawable.loyalty_redeem_now_bg_9dp else R.drawable.loyalty_redeem_now_bg_disable_9dp)
        /**
         * The row and the button both call the listener whatever canRedeem is, so the listener
         * must check the points itself; the second argument is the member's balance.
         */
        holder.binding.root.setOnClickListener { listener.redeemClicked(reward, points) }
        holder.binding.tvRedeem.setOnClickListener { listener.redeemClicked(reward, points) }
    }

    override fun getItemCount(): Int = list.size

    interface LoyaltyOfferListener {
        fun redeemClicked(reward: Reward?, pos: Int)
        fun exploreMenuClick()
        fun viewRewardHistory()
        fun refreshBtnClicked()
    }
}
