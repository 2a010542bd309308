/*
 * Holds the views of a country row that adds a sub-message text and a country code text to the
 * radio button, layout, flag container and image, country name, selector and Lottie view. All nine
 * are bound from the item view in the constructor. Its onClick is empty, so clicks routed to this
 * holder do nothing.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.hardees.uae.R;

public class ChangeCountryPostLoginAdapter$ChangeCountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.rb_country)
    public AppCompatRadioButton rbCountry;
    @BindView(R.id.rl_main)
    public ConstraintLayout clMain;
    @BindView(R.id.tv_sub_msg)
    public AppCompatTextView tvSubMsg;
    @BindView(R.id.ll_flag_container)
    public LinearLayout llFlagContainer;
    @BindView(R.id.iv_image)
    public AppCompatImageView ivFlag;
    @BindView(R.id.tv_country)
    public AppCompatTextView tvCountry;
    /**
     * Declared as a plain View, unlike the typed text and image fields around it.
     */
    @BindView(R.id.v_selector)
    public View vSelector;
    @BindView(R.id.tv_ccode)
    public AppCompatTextView tvCCode;
    @BindView(R.id.lottie_view)
    public LottieAnimationView lottieAnimationView;

    /**
     * Binding runs before the constructor returns, so every annotated field is set once the holder
     * exists.
     */
    protected ChangeCountryPostLoginAdapter$ChangeCountryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onClick(View view) {
    }
}
