/*
 * Holds the views of the add-new-card list row and forwards taps on the explore label to a
 * listener, together with the row's current adapter position.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hardees.uae.R;

public class AddNewCardViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_add_new_label)
    public AppCompatTextView tvAddNewLabel;

    @BindView(R.id.tv_order_label)
    public AppCompatTextView tvOrderLabel;

    @BindView(R.id.tv_explore)
    public AppCompatTextView tvExplore;

    //Constructor
    public AddNewCardViewHolder(View itemView, final OnExploreClickListener onExploreClickListener) {
        super(itemView);

        // The views are bound before the click listener is set, because the listener is attached
        // to the bound tvExplore field.
        ButterKnife.bind(this, itemView);

        // The tap is dropped when no listener was given or the holder has no adapter position, for
        // example while its row is being removed. The position is read at tap time, not at
        // construction.
        tvExplore.setOnClickListener(v -> {
            if (onExploreClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                onExploreClickListener.onExploreClick(getAdapterPosition());
        });
    }


    public interface OnExploreClickListener {
        void onExploreClick(int position);
    }

}
