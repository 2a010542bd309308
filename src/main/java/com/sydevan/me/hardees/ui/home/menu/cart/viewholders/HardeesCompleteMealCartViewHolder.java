/*
 * Adds an explore link to the complete-meal cart row and forwards each tap on it, with the row's
 * adapter position, to an ExploreListener.
 */
package com.sydevan.me.hardees.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.sydevan.me.ui.home.menu.cart.viewholders.CompleteMealCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.ExploreMenuCartViewHolder;
import com.hardees.uae.R;

public class HardeesCompleteMealCartViewHolder extends CompleteMealCartViewHolder {

    @BindView(R.id.tv_explore_menu_in_complete_meal)
    public AppCompatTextView tvExploreMenuInCompleteMeal;
    public HardeesCompleteMealCartViewHolder(View view, AddOnListener mAddOnListener, ExploreMenuCartViewHolder.ExploreListener exploreListener) {
        super(view, mAddOnListener);
        // The field must already be bound when the super constructor returns, or this line throws
        // NullPointerException; the position is read at tap time, so it follows the row when items
        // move.
        tvExploreMenuInCompleteMeal.setOnClickListener(clickedView -> exploreListener.onExploreClick(getAdapterPosition()));
    }

}
