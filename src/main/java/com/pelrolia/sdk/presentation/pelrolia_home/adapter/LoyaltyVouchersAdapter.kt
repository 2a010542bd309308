/*
 * Binds each voucher to one row and wires three row buttons to the listener, each passing the
 * whole voucher. The title and tag come from the voucher's reward info, which may be null. The tag
 * map is looked up by the reward's coupon type.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrolia.sdk.databinding.LoyaltyVoucherItemBinding
import com.pelrolia.sdk.domain.model.reward_history.Voucher

/**
 * The member's unlocked vouchers on the loyalty home: each one's reward, coupon code and tag, with
 * info, copy and apply actions.
 */
class LoyaltyVouchersAdapter(
    val list: List<Voucher>,
    val language: String,
    val listener: LoyaltyVouchersListener,
    val couponTagList: HashMap<String, String>
) : RecyclerView.Adapter<LoyaltyVouchersAdapter.VoucherViewHolder>() {

    class VoucherViewHolder(val binding: LoyaltyVoucherItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherViewHolder =
        VoucherViewHolder(LoyaltyVoucherItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VoucherViewHolder, position: Int) {
        val voucher = list[position]
        /**
         * Uses the heading in the given language, else the reward label, else an empty string when
         * there is no reward info.
         */
        holder.binding.tvVoucherTitle.text = voucher.rewardInfo?.getLocalizedHeading(language) ?: voucher.rewardInfo?.label.orEmpty()
        holder.binding.tvCouponCode.text = voucher.couponCode
        val tag = couponTagList[voucher.rewardInfo?.extraJson?.couponType]
        holder.binding.tvCouponTag.text = tag
        /**
         * A coupon type with no entry in the map, or an empty tag text, hides the tag view.
         */
        holder.binding.tvCouponTag.visibility = if (tag.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.binding.ivInfo.setOnClickListener { listener.infoClicked(voucher) }
        holder.binding.tvCopy.setOnClickListener { listener.copyCouponClicked(voucher) }
        holder.binding.tvApplyNow.setOnClickListener { listener.applyNowClicked(voucher) }
    }

    override fun getItemCount(): Int = list.size

    interface LoyaltyVouchersListener {
        fun unlockMoreReward()
        fun infoClicked(vouchersDataModel: Voucher)
        fun applyNowClicked(vouchersDataModel: Voucher)
        fun copyCouponClicked(vouchersDataModel: Voucher)
    }
}
