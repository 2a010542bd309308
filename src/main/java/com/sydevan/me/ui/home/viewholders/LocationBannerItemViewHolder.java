/*
 * Fills one location banner tile from a Medium. The title goes into the text view, and an optional
 * height overrides the tile's layout height. Two images load straight through Glide: the main
 * image from the media path and the ribbon from the ribbon path. Each URL is the home image base
 * from preferences plus that path.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.data.model.homeresponse.Medium;
import com.hardees.uae.R;

import app.shared.AppPreferences;
import com.bumptech.glide.Glide;

public class LocationBannerItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_contactless_item_image)
    public AppCompatImageView ivContactlessItemImage;
    @BindView(R.id.tv_contact_less_text)
    public AppCompatTextView tvContactLessText;
    @BindView(R.id.iv_ribbon)
    public ImageView ivRibbon;
    @BindView(R.id.cons_location_item)
    public ConstraintLayout consLocationItem;

    public LocationBannerItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindBanner(Medium medium, int height) {
        tvContactLessText.setText(medium.getTitle());
        // Zero keeps whatever height the layout already has; any other value, such as 316,
        // replaces it. A recycled holder bound again with 0 therefore keeps the last height it was
        // given.
        if (height != 0) {
            consLocationItem.getLayoutParams().height = height;
        }

        // Loaded without the placeholder, error drawable or cache key used by
        // InitialLocationBannerViewHolder.
        Glide
                .with(ivContactlessItemImage)
                .load(AppPreferences.getInstance().getHomeImage() + medium.getMediaUrl())
                .into(ivContactlessItemImage);

        // Same base prefix as the main image, with the ribbon path from getRibbonUrl.
        Glide
                .with(ivRibbon)
                .load(AppPreferences.getInstance().getHomeImage() + medium.getRibbonUrl())
                .into(ivRibbon);


    }
}
