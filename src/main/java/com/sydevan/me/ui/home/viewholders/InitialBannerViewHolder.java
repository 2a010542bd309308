/*
 * Shows one banner image in a list row. The holder binds its image view when constructed.
 * bindBanner builds the full address for a medium and hands it to the image loader, with a
 * placeholder, an error image and caching turned on.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.GlideWrapper;
import com.hardees.uae.R;
import com.sydevan.me.data.model.homeresponse.Medium;

import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

/**
 * Initial image of banner in home screen
 */

public class InitialBannerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_contactless_large_banner)
    AppCompatImageView ivContactLesslargebanner;

    public InitialBannerViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void bindBanner(Medium mediumItem) {
        // Values already starting with http are used as they are. Any other value, such as a
        // relative file name, is appended to the home image base stored in preferences. The media
        // URL must be non-null, since startsWith is called on it directly.
        String url = mediumItem.getMediaUrl().startsWith("http") ? mediumItem.getMediaUrl() : PrefManager.getInstance().getHomeImage() + mediumItem.getMediaUrl();
        GlideWrapper.ImageLoadOptions options = new GlideWrapper.ImageLoadOptions()
                .setView(ivContactLesslargebanner)
                .setImageName(mediumItem.getMediaUrl())
                .setUrl(url);
        // The same theme drawable is used both as the placeholder while loading and as the image
        // shown on failure.
        options.setError(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setPlaceholder(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setUseCache(true)
                .setCacheKey("BANNER_MEDIUM")
                .setHeight(0)
                .into(ivContactLesslargebanner);
    }
}
