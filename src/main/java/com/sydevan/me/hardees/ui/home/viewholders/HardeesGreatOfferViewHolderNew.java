/*
 * Holds a title, an end link and a list view bound by ButterKnife, with no data binding of its
 * own. Its constructor is protected, so only subclasses or same-package classes can create it.
 */
package com.sydevan.me.hardees.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hardees.uae.R;

import app.shared.BaseViewHolder;

public class HardeesGreatOfferViewHolderNew extends BaseViewHolder {
    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.tv_end)
    public AppCompatTextView tvEnd;
    @BindView(R.id.rv)
    public RecyclerView rv;

    protected HardeesGreatOfferViewHolderNew(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
