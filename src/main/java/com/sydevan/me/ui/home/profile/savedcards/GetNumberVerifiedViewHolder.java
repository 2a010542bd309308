/*
 * Row holder that asks the user to verify their mobile number before saved cards can be used. It
 * binds the same three label ids as the add-new-card row and replaces the texts of two of them
 * with verification strings from the app resources. Taps on the action label go to a listener.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.hardees.uae.R;

import app.shared.AppResources;

public class GetNumberVerifiedViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_add_new_label)
    public AppCompatTextView tvAddNewLabel;

    @BindView(R.id.tv_order_label)
    public AppCompatTextView tvOrderLabel;

    @BindView(R.id.tv_explore)
    public AppCompatTextView tvExplore;

    //Constructor
    public GetNumberVerifiedViewHolder(View itemView, final OnVerifyClickListener onVerifyClickListener) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        // The texts are set once, at construction. Every bind of this holder therefore shows the
        // same verification prompt.
        tvOrderLabel.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.please_verify_mobile_to_enable_saved_cards));
        tvExplore.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.verify_mobile_number));

        // Unlike the add-card row, this tap carries no adapter position.
        tvExplore.setOnClickListener((View v) -> onVerifyClickListener.onVerifyClick());
    }


    public interface OnVerifyClickListener {
        void onVerifyClick();
    }

}
