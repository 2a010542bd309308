/*
 * View holder for the footer row of the saved-address list: it shows the count of addresses not
 * listed and a change-country link, and forwards both taps to the Listener given at construction.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hardees.uae.R;

public class MoreSavedItemsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_more_item)
    public AppCompatTextView tvMoreItem;
    @BindView(R.id.tv_change_country)
    public AppCompatTextView tvChangeCountry;

    public MoreSavedItemsViewHolder(View itemView, final Listener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        tvMoreItem.setOnClickListener(v -> listener.onMoreSavedClicked());

        // Made visible unconditionally when the holder is built, overriding the layout's own
        // visibility for this view.
        tvChangeCountry.setVisibility(View.VISIBLE);
        tvChangeCountry.setOnClickListener(v -> listener.onSavedChangeCountryClicked());
    }

    public void setMoreCount(int moreCount) {
        // With moreCount 2 the text becomes "2 " followed by the more_address string; a count of 0
        // or less hides the row with GONE.
        tvMoreItem.setText(String.format("%d %s", moreCount, tvMoreItem.getContext().getString(R.string.more_address)));
        tvMoreItem.setVisibility(moreCount > 0 ? View.VISIBLE : View.GONE);
    }


    public interface Listener {
        void onMoreSavedClicked();

        void onSavedChangeCountryClicked();
    }
}
