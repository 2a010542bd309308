/*
 * A cart list row offering two opt-in checkboxes, cutlery and ketchup, each wrapped in its own
 * layout. A click on either checkbox reads its new checked state, slides its layout down when
 * checked or back to zero translation when unchecked, marks the layout selected to match, and then
 * reports the state to the listener given at construction. The title, description and animation
 * views are bound here but left for whatever code fills the row.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.hardees.uae.R;

import com.sydevan.me.util.AppUtils;

public class GoGreenViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.cb_cutlery)
    public CheckBox cbCutlery;
    @BindView(R.id.cb_ketchup)
    public CheckBox cbKetchup;
    @BindView(R.id.rl_cutlery)
    public RelativeLayout rlCutlery;
    @BindView(R.id.rl_ketchup)
    public RelativeLayout rlKetchup;
    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.tv_description)
    public AppCompatTextView tvDescription;
    @BindView(R.id.iv_lottie)
    public LottieAnimationView ivLottie;

    /**
     * Receives the new checked state of a checkbox after each click on it.
     */
    public interface GoGreenSelectionListener {
        void onKetchupChecked(boolean isKetchupSelected);

        void onCutleryChecked(boolean isCutlerySelected);
    }

    public GoGreenViewHolder(final View itemView, final GoGreenSelectionListener listener) {
        super(itemView);
        // Binding must come before the click listeners are set, because the view fields stay null
        // until ButterKnife fills them.
        ButterKnife.bind(this, itemView);

        // A checkbox toggles itself before its click listener runs, so isChecked already returns
        // the state the user just chose.
        cbCutlery.setOnClickListener(view -> {
            boolean isSelected = cbCutlery.isChecked();
            if(isSelected) {
                AppUtils.animateTranslationDown(rlCutlery);
            } else {
                AppUtils.animateTranslationToZero(rlCutlery);
            }
            // The layout's selected flag mirrors the checkbox so that any state-dependent styling
            // on it follows the choice.
            rlCutlery.setSelected(isSelected);
            // The listener is not null-checked, so it must be non-null or every click throws.
            listener.onCutleryChecked(isSelected);
        });

        cbKetchup.setOnClickListener(view -> {
            boolean isSelected = cbKetchup.isChecked();
            if(isSelected) {
                AppUtils.animateTranslationDown(rlKetchup);
            } else {
                AppUtils.animateTranslationToZero(rlKetchup);
            }

            rlKetchup.setSelected(isSelected);
            listener.onKetchupChecked(isSelected);
        });
    }
}
