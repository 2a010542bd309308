/*
 * Holds the views of one row in a RecyclerView list: a container layout, a radio button, a text
 * label, a flag image and a Lottie animation view. The constructor passes the row to
 * ButterKnife.bind, which fills each @BindView field with the view that has the matching resource
 * id.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.hardees.uae.R;

public class ChangeServerUrlAdapter$ChangeServerUrlHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.rl_main)
    public ConstraintLayout clMain;
    @BindView(R.id.rb_country)
    public AppCompatRadioButton rbCountry;
    @BindView(R.id.tv_country)
    public AppCompatTextView tvCountry;
    @BindView(R.id.iv_image)
    public AppCompatImageView ivFlag;
    @BindView(R.id.lottie_view)
    public LottieAnimationView lottieAnimationView;

    protected ChangeServerUrlAdapter$ChangeServerUrlHolder(View itemView) {
        super(itemView);
        // Runs after super so that itemView is already set when its child views are looked up.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onClick(View view) {
    }
}
