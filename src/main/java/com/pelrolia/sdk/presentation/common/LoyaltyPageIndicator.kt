/*
 * Builds one dot view per adapter page when given a pager, and repaints all dots whenever the
 * pager reports a new page. The dot count is fixed when setViewPager runs, so if the adapter
 * changes size, setViewPager must be called again.
 */
package com.pelrolia.sdk.presentation.common

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.pelrolia.sdk.R

/**
 * A row of dots under a ViewPager, one per page, the current page's dot filled dark.
 */
class LoyaltyPageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun setViewPager(viewPager: ViewPager) {
        val count = viewPager.adapter?.count ?: 0
        removeAllViews()
        // Eight density-independent pixels as whole pixels: at density 2.0 a dot is 16 px, with 8
        // px margins on each side.
        val size = (8 * resources.displayMetrics.density).toInt()
        for (i in 0 until count) {
            val dot = View(context)
            val params = LayoutParams(size, size)
            params.setMargins(size / 2, 0, size / 2, 0)
            dot.layoutParams = params
            addView(dot)
        }
        select(viewPager.currentItem)
        // Each call adds another listener to the pager.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
    }

    private fun select(position: Int) {
        for (i in 0 until childCount) {
            val dot = GradientDrawable()
            dot.shape = GradientDrawable.OVAL
            dot.setColor(ContextCompat.getColor(context, if (i == position) R.color.black else R.color.c_loyalty_alert_gray))
            getChildAt(i).background = dot
        }
    }
}
