/*
 * Holds the country radio button and main layout of a country row, bound from the item view when
 * the holder is built. It implements a click listener whose onClick is empty, so a click routed to
 * this holder has no effect.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hardees.uae.R;

public class ChangeCountryAdapter$ChangeCountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.rb_country)
    public AppCompatRadioButton rbCountry;
    @BindView(R.id.rl_main)
    public ConstraintLayout clMain;

    protected ChangeCountryAdapter$ChangeCountryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onClick(View view) {
    }
}
