package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hardees.uae.R;

import app.shared.BaseViewHolder;
import app.shared.base.common.core.support.ViewHolderContract;

/**
 * Header and pager views are assigned by ExclusiveViewHolder_ViewBinding, which the constructor
 * runs; this class has no bind logic of its own.
 */
public class ExclusiveViewHolder extends BaseViewHolder implements ViewHolderContract {

    @BindView(R.id.tv_header)
    public AppCompatTextView tvHeader;

    @BindView(R.id.vp_exclusive_offers)
    public ViewPager2 vpExclusiveOffers;

    protected ExclusiveViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
