/*
 * Binds the seven views of a country row into the holder's fields by id and clears them on unbind.
 * Each typed field is cast to its declared class, and the string passed with each id names the
 * field in the error raised when the view is missing. The plain-View selector needs no cast.
 * unbind releases the holder and then every field, so after it runs none of the holder's view
 * fields refer to the row's views.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.hardees.uae.R;

public class ChangeCountryNonServicableAdapter$ChangeCountryViewHolder_ViewBinding implements Unbinder {
    public ChangeCountryNonServicableAdapter$ChangeCountryViewHolder target;

    public ChangeCountryNonServicableAdapter$ChangeCountryViewHolder_ViewBinding(ChangeCountryNonServicableAdapter$ChangeCountryViewHolder target, View source) {
        this.target = target;

        target.clMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'clMain'", ConstraintLayout.class);
        target.rbCountry = Utils.findRequiredViewAsType(source, R.id.rb_country, "field 'rbCountry'", AppCompatRadioButton.class);
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", AppCompatTextView.class);
        target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivFlag'", AppCompatImageView.class);
        target.llFlagContainer = Utils.findRequiredViewAsType(source, R.id.ll_flag_container, "field 'llFlagContainer'", LinearLayout.class);
        // The plain lookup is used because vSelector is declared as View, so no type check is
        // needed.
        target.vSelector = Utils.findRequiredView(source, R.id.v_selector, "field 'vSelector'");
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        ChangeCountryNonServicableAdapter$ChangeCountryViewHolder target = this.target;
        // A null target means unbind already ran. Throwing here keeps each binding to exactly one
        // release.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clMain = null;
        target.rbCountry = null;
        target.tvCountry = null;
        target.ivFlag = null;
        target.llFlagContainer = null;
        target.vSelector = null;
        target.lottieAnimationView = null;
    }
}
