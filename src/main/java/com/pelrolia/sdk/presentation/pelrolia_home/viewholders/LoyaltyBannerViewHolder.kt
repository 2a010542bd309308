/*
 * Binds a home-list row that shows a swipeable pager of super-deal banners with a page indicator,
 * and collapses the row when the widget has no data. bind decides visibility and layout, then
 * hands the banner data to setupPagerAdapter. That method builds a LoyaltyPagerAdapter from the
 * super deals and passes the listener on to it.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.pelrolia.sdk.databinding.LoyaltyBannerPagerBinding
import com.pelrolia.sdk.domain.model.LoyaltyHomeWidget
import com.pelrolia.sdk.domain.model.reward_banner.RewardBannerLocalizedData
import com.pelrolia.sdk.domain.model.reward_banner.SuperDeal
import com.pelrolia.sdk.presentation.pelrolia_home.adapter.LoyaltyPagerAdapter

class LoyaltyBannerViewHolder(
    var mBinding: LoyaltyBannerPagerBinding,
    val listener: ILoyaltyOfferBannerListener
) : LoyaltyHomeViewHolder(mBinding.root) {
    private fun setupPagerAdapter(data: RewardBannerLocalizedData) {
        if (data.rewardHome != null) {
            if (data.rewardHome?.superDeals != null) {
                mBinding.viewpager.adapter = data.rewardHome?.superDeals?.let { superDeals ->

                    LoyaltyPagerAdapter(
                        data = superDeals,
                        listener
                    )
                }
                // The indicator is attached after the adapter is set, and is left untouched when
                // there are no super deals.
                mBinding.indicator.setViewPager(mBinding.viewpager)
            }

        }
    }

    fun bind(data: LoyaltyHomeWidget) {
        if (data.widgetData != null) {
            itemView.visibility = View.VISIBLE
            val params = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )

            itemView.layoutParams = params
            // The cast throws if widgetData is not a RewardBannerLocalizedData.
            setupPagerAdapter(data.widgetData as RewardBannerLocalizedData)
        } else {
            // Zero-sized params plus GONE keep the recycled row from leaving an empty gap. A later
            // bind with data restores full width and wrap height.
            val lp = RecyclerView.LayoutParams(0, 0)
            itemView.layoutParams = lp
            itemView.visibility = View.GONE
        }

    }

    interface ILoyaltyOfferBannerListener {
        fun bannerViewed(superDeal: SuperDeal?)
        fun bannerClicked(superDeal: SuperDeal?)
    }
}
