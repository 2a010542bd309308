/*
 * Creates one centre-cropped image per deal as pages are needed and uses the image view itself as
 * the page key, so isViewFromObject compares identity. setPrimaryItem reports a page as viewed
 * only when the primary position changes.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.LoyaltyUtils
import com.pelrolia.sdk.domain.model.reward_banner.SuperDeal
import com.pelrolia.sdk.presentation.pelrolia_home.viewholders.LoyaltyBannerViewHolder

/**
 * The loyalty home's banners, one image a page; a page tells the listener when it is shown and
 * when it is tapped.
 */
class LoyaltyPagerAdapter(
    val data: List<SuperDeal>,
    val listener: LoyaltyBannerViewHolder.ILoyaltyOfferBannerListener
) : PagerAdapter() {

    /**
     * Starts at -1 so the first page shown is reported. ViewPager calls setPrimaryItem repeatedly
     * for the same page, and the check turns that into one report per change, so paging 0, 1, 0
     * reports three views.
     */
    private var viewedPosition = -1

    override fun getCount(): Int = data.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val deal = data[position]
        val image = ImageView(container.context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        LoyaltyUtils.loadImages(image, deal.url, R.drawable.ic_loyalty_placeholder_bg)
        image.setOnClickListener { listener.bannerClicked(deal) }
        container.addView(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        if (position != viewedPosition) {
            viewedPosition = position
            listener.bannerViewed(data[position])
        }
    }
}
