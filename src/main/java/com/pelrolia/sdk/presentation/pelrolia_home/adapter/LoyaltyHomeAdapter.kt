/*
 * Drives the loyalty home list. Each position from 0 to 4 is a fixed section with its own binding
 * and view holder, and later positions fall back to an empty holder. Widget data comes from mList,
 * while coupon tags, language and the store flag go only to the holders that take them. The
 * adapter is the listener for its holders and passes their events to one
 * LoyaltyHomeAdapterListener. Personalized rewards and banners are kept in fields and merged into
 * mList by LoyaltyPersonalizationUtils whenever new widget data arrives.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrolia.sdk.databinding.LoyaltyBannerPagerBinding
import com.pelrolia.sdk.databinding.LoyaltyEmptyBinding
import com.pelrolia.sdk.databinding.LoyaltyHomeOfferBinding
import com.pelrolia.sdk.databinding.LoyaltyHomeRewardsHistoryBinding
import com.pelrolia.sdk.databinding.LoyaltyHomeVoucherBinding
import com.pelrolia.sdk.databinding.LoyaltyMorePointsBinding
import com.pelrolia.sdk.domain.model.LoyaltyHomeWidget
import com.pelrolia.sdk.domain.model.reward_banner.SuperDeal
import com.pelrolia.sdk.domain.model.reward_history.RewardHistory
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.model.reward_offer.Reward
import com.pelrolia.sdk.presentation.pelrolia_home.ILoyaltyHomeItem
import com.pelrolia.sdk.presentation.pelrolia_home.viewholders.LoyaltyBannerViewHolder
import com.pelrolia.sdk.presentation.pelrolia_home.viewholders.LoyaltyEmptyViewHolder
import com.pelrolia.sdk.presentation.pelrolia_home.viewholders.LoyaltyHomeOfferViewHolder
import com.pelrolia.sdk.presentation.pelrolia_home.viewholders.LoyaltyHomeRewardsHistoryViewHolder
import com.pelrolia.sdk.presentation.pelrolia_home.viewholders.LoyaltyHomeViewHolder
import com.pelrolia.sdk.presentation.pelrolia_home.viewholders.LoyaltyHomeVouchersViewHolder
import com.pelrolia.sdk.presentation.pelrolia_home.viewholders.LoyaltyMorePointsViewHolder
import com.pelrolia.sdk.presentation.pelrolia_home.viewholders.MorePointAlertListener
import com.pelrolia.sdk.util.personalization.LoyaltyPersonalizationUtils

/**
 * couponTagHasMap reaches the voucher and offer holders. currentLanguage reaches the voucher,
 * offer and history holders. isStoreEnable reaches only the offer holder.
 */
class LoyaltyHomeAdapter(
    var mList: ArrayList<LoyaltyHomeWidget>,
    val isStoreEnable: Boolean,
    val couponTagHasMap: HashMap<String, String>,
    val currentLanguage: String,
    val listener: LoyaltyHomeAdapterListener
) : RecyclerView.Adapter<LoyaltyHomeViewHolder>(),
    LoyaltyOfferAdapter.LoyaltyOfferListener,
    LoyaltyVouchersAdapter.LoyaltyVouchersListener,
    LoyaltyHomeRewardsHistoryViewHolder.ILoyaltyRewardsHistoryListener,
    LoyaltyBannerViewHolder.ILoyaltyOfferBannerListener,
    MorePointAlertListener {

    /**
     * Kept so that every later rebuild of mList passes both personalized widgets again, not only
     * the one just received.
     */
    private var personalizedRewards: LoyaltyHomeWidget? = null
    private var personalizedBanners: LoyaltyHomeWidget? = null

    /**
     * The section depends on position alone, not on the widget's contents, so position 3 always
     * builds the offer section. Positions 5 and beyond give -1, which onCreateViewHolder turns
     * into an empty holder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> ILoyaltyHomeItem.LOYALTY_BANNER
            1 -> ILoyaltyHomeItem.LOYALTY_MORE_POINTS
            2 -> ILoyaltyHomeItem.LOYALTY_UNLOCK_VOUCHER
            3 -> ILoyaltyHomeItem.LOYALTY_OFFER
            4 -> ILoyaltyHomeItem.LOYALTY_REWARDS_HISTORY
            else -> -1
        }

    }

    /**
     * Each branch must match a value from getItemViewType, and the holder class made here is what
     * onBindViewHolder casts to. These three methods therefore have to change together.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoyaltyHomeViewHolder {
        return when (viewType) {
            ILoyaltyHomeItem.LOYALTY_BANNER -> {
                val binding: LoyaltyBannerPagerBinding =
                    LoyaltyBannerPagerBinding.inflate(LayoutInflater.from(parent.context))
                LoyaltyBannerViewHolder(binding, this)
            }
            ILoyaltyHomeItem.LOYALTY_MORE_POINTS -> {
                val binding: LoyaltyMorePointsBinding =
                    LoyaltyMorePointsBinding.inflate(LayoutInflater.from(parent.context))
                LoyaltyMorePointsViewHolder(binding, this)
            }
            ILoyaltyHomeItem.LOYALTY_UNLOCK_VOUCHER -> {
                val binding: LoyaltyHomeVoucherBinding =
                    LoyaltyHomeVoucherBinding.inflate(LayoutInflater.from(parent.context))
                LoyaltyHomeVouchersViewHolder(binding, currentLanguage, this)
            }
            ILoyaltyHomeItem.LOYALTY_OFFER -> {
                val binding: LoyaltyHomeOfferBinding =
                    LoyaltyHomeOfferBinding.inflate(LayoutInflater.from(parent.context))
                LoyaltyHomeOfferViewHolder(binding, currentLanguage, isStoreEnable, this)
            }
            ILoyaltyHomeItem.LOYALTY_REWARDS_HISTORY -> {
                val binding: LoyaltyHomeRewardsHistoryBinding =
                    LoyaltyHomeRewardsHistoryBinding.inflate(LayoutInflater.from(parent.context))
                LoyaltyHomeRewardsHistoryViewHolder(binding, currentLanguage, this)
            }
            else -> {
                val binding: LoyaltyEmptyBinding =
                    LoyaltyEmptyBinding.inflate(LayoutInflater.from(parent.context))
                LoyaltyEmptyViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: LoyaltyHomeViewHolder, position: Int) {
        // itemViewType is the value getItemViewType gave for this holder, so each cast matches the
        // holder created for that type.
        when (holder.itemViewType) {
            ILoyaltyHomeItem.LOYALTY_BANNER -> {
                (holder as LoyaltyBannerViewHolder).bind(mList[position])
            }
            ILoyaltyHomeItem.LOYALTY_MORE_POINTS -> {
                (holder as LoyaltyMorePointsViewHolder).bind(mList[position])
            }
            ILoyaltyHomeItem.LOYALTY_UNLOCK_VOUCHER -> {
                (holder as LoyaltyHomeVouchersViewHolder).bind(mList[position], couponTagHasMap)
            }
            ILoyaltyHomeItem.LOYALTY_OFFER -> {
                (holder as LoyaltyHomeOfferViewHolder).bind(mList[position], couponTagHasMap)
            }
            ILoyaltyHomeItem.LOYALTY_REWARDS_HISTORY -> {
                (holder as LoyaltyHomeRewardsHistoryViewHolder).bind(mList[position])
            }
            else -> {
                // An empty row has nothing to bind; the cast only asserts the holder's type.
                holder as LoyaltyEmptyViewHolder
            }

        }

    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun unlockMoreReward() {
        listener.unlockMoreReward()
    }

    override fun redeemClicked(reward: Reward?, pos: Int) {
        listener.redeemClicked(reward, pos)
    }

    override fun exploreMenuClick() {
        listener.exploreMenuClick()
    }

    override fun popUpWindowItemClicked(data: RewardHistory) {
        listener.popUpWindowItemClicked(data)
    }

    override fun viewRewardHistory() {
        listener.viewRewardHistory()
    }

    override fun recentTransactionViewed() {
    }


    override fun infoClicked(vouchersDataModel: Voucher) {
        listener.infoClicked(vouchersDataModel)
    }

    override fun applyNowClicked(vouchersDataModel: Voucher) {
        listener.applyNowClicked(vouchersDataModel)
    }

    override fun copyCouponClicked(vouchersDataModel: Voucher) {
        listener.copyCouponClicked(vouchersDataModel)
    }

    override fun refreshBtnClicked() {
        listener.refreshBtnClicked()

    }

    override fun viewAllClicked() {
        listener.viewAllClicked()
    }

    override fun bannerViewed(deal: SuperDeal?) {
        listener.bannerViewed(deal)
    }

    /**
     * Banner clicks reach the outer listener under the name offerBannerClicked.
     */
    override fun bannerClicked(deal: SuperDeal?) {
        listener.offerBannerClicked(deal)
    }

    override fun alertClicked(message: String) {
        listener.alertClicked(message)
    }

    /**
     * Receives the holder events that the adapter's overrides pass on.
     */
    interface LoyaltyHomeAdapterListener {
        fun unlockMoreReward()
        fun redeemClicked(reward: Reward?, position: Int)
        fun exploreMenuClick()
        fun popUpWindowItemClicked(data: RewardHistory)
        fun viewRewardHistory()
        fun recentTransactionViewed()
        fun infoClicked(vouchersDataModel: Voucher)
        fun applyNowClicked(vouchersDataModel: Voucher)
        fun copyCouponClicked(vouchersDataModel: Voucher)
        fun refreshBtnClicked()
        fun viewAllClicked()
        fun bannerViewed(deal: SuperDeal?)
        fun offerBannerClicked(deal: SuperDeal?)
        fun alertClicked(message: String)
    }

    /**
     * Rebuilds the whole list from the new widget plus both stored personalized widgets, then
     * redraws every row.
     */
    fun notifyWidgetData(data: LoyaltyHomeWidget, position: Int) {
        mList = LoyaltyPersonalizationUtils.parseLoyaltyAdapterData(mList,data, personalizedRewards, personalizedBanners)
        notifyDataSetChanged()
    }

    /**
     * Redraws a single row, using widgetType as its index. This lines up with a section because
     * positions 0 to 4 map to view types of the same value.
     */
    fun notifyWidgetData(data: LoyaltyHomeWidget) {
        mList = LoyaltyPersonalizationUtils.parseLoyaltyAdapterData(mList,data, personalizedRewards, personalizedBanners)
        notifyItemChanged(data.widgetType)
    }

    /**
     * The field is set before the rebuild so that parseLoyaltyAdapterData already sees the new
     * rewards.
     */
    fun setPersonalizedRewards(data: LoyaltyHomeWidget) {
        this.personalizedRewards = data
        notifyWidgetData(data, ILoyaltyHomeItem.LOYALTY_OFFER)
    }

    fun setPersonalizedBanners(data: LoyaltyHomeWidget) {
        this.personalizedBanners = data
        notifyWidgetData(data, ILoyaltyHomeItem.LOYALTY_BANNER)
    }
}
