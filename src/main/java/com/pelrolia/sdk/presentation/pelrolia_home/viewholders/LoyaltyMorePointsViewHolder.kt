package com.pelrolia.sdk.presentation.pelrolia_home.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelrolia.sdk.databinding.LoyaltyMorePointsBinding
import com.pelrolia.sdk.domain.model.LoyaltyHomeWidget

/**
 * The points alert of the loyalty home: its text (earn more points, or points about to expire) and
 * its tap. Without an alert the row takes no space.
 */
class LoyaltyMorePointsViewHolder(
    var mBinding: LoyaltyMorePointsBinding,
    val listener: MorePointAlertListener
) : LoyaltyHomeViewHolder(mBinding.root) {

    fun bind(data: LoyaltyHomeWidget) {
        val alert = data.widgetData as? CharSequence
        if (alert != null) {
            itemView.visibility = View.VISIBLE
            itemView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            mBinding.tvAlert.text = alert
            itemView.setOnClickListener { listener.alertClicked(alert.toString()) }
        } else {
            itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            itemView.visibility = View.GONE
        }
    }
}
