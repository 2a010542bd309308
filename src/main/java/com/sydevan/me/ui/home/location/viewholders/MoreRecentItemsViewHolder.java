/*
 * View holder for a footer row in the recent-address list that shows how many more addresses there
 * are and offers a country change; both taps go to the Listener passed at construction.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hardees.uae.R;

public class MoreRecentItemsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_more_item)
    public AppCompatTextView tvMoreItem;
    @BindView(R.id.tv_change_country)
    public AppCompatTextView tvChangeCountry;

    public MoreRecentItemsViewHolder(View itemView, final Listener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        tvMoreItem.setOnClickListener(v -> listener.onMoreRecentClicked());

        // The country link is made visible here whatever the layout's default.
        tvChangeCountry.setVisibility(View.VISIBLE);
        tvChangeCountry.setOnClickListener(v -> listener.onRecentChangeCountryClicked());
    }

    public void setMoreCount(int moreCount) {
        // For moreCount 3 the text is "3 " followed by the more_address string; at 0 or below the
        // row is hidden with GONE so it takes no space.
        tvMoreItem.setText(String.format("%d %s", moreCount, tvMoreItem.getContext().getString(R.string.more_address)));
        tvMoreItem.setVisibility(moreCount > 0 ? View.VISIBLE : View.GONE);
    }


    public interface Listener {
        void onMoreRecentClicked();

        void onRecentChangeCountryClicked();
    }
}
