/*
 * Binds a home video widget: it shows the first media entry's thumbnail in ivVideo and, on a
 * debounced tap of the play icon, hands that entry and the widget to the VideoClickListener. bind
 * stores the widget before any thumbnail load, so loadThumbnail and the click handler both read
 * the widget bound last. The thumbnail reloads for an ImageReload payload, for no payload, or for
 * an integer-list payload that contains 3; other payloads leave the image as it is.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.ImageReload;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.util.GlideWrapper;
import com.hardees.uae.R;

import java.util.List;

import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.BaseViewHolder;
import app.shared.DebouncedClickListener;
import com.bumptech.glide.Glide;

public class VideoViewHolder extends BaseViewHolder {
    @BindView(R.id.iv_video)
    public AppCompatImageView ivVideo;

    @BindView(R.id.iv_youtube_icon)
    public AppCompatImageView ivYoutubeIcon;

    /**
     * Widget from the latest bind call; the click handler and loadThumbnail both read it.
     */
    public HomeWidgets widgets;

    public VideoViewHolder(View itemView, final VideoClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        Glide.with(itemView);
        // Taps are debounced; a missing or empty media list makes the tap do nothing, otherwise
        // only the first entry is passed on.
        ivYoutubeIcon.setOnClickListener(new DebouncedClickListener(view -> {
            if(widgets.getJsonData().getMedia() != null && widgets.getJsonData().getMedia().size() > 0){
                listener.onVideoClick(widgets.getJsonData().getMedia().get(0), widgets);
            }
        }));
    }

    @Override
    public void bind(HomeWidgets widgets, List<Object> payloads) {
        super.bind(widgets, payloads);
        this.widgets = widgets;
        // Only the first payload is checked, so an ImageReload there forces a reload whatever
        // follows it.
        if (payloads.size() > 0 && payloads.get(0) instanceof ImageReload) {
            loadThumbnail();
        } else if (payloads == null || payloads.size() == 0) {
            loadThumbnail();
        }
        else if (payloads.size() > 0 && ((List<Integer>) payloads.get(0)).size() > 0 && ((List<Integer>) payloads.get(0)).contains(3)) {
            loadThumbnail();
        }
    }

    /**
     * Does nothing when there is no media entry. The first entry's thumb is used both as the image name and
     * as the URL suffix after the home image base.
     */
    public final void loadThumbnail(){
        if (widgets.getJsonData().getMedia() == null || widgets.getJsonData().getMedia().size() == 0) {
            return;
        }
        GlideWrapper.ImageLoadOptions builder = new GlideWrapper.ImageLoadOptions();
        builder.setView(ivVideo);
        builder.setImageName(widgets.getJsonData().getMedia().get(0).getThumb());
        builder.setUrl(AppPreferences.getInstance().getHomeImage() + widgets.getJsonData().getMedia().get(0).getThumb());
        // The same placeholder drawable is shown while loading and on error.
        builder.setError(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
        builder.setPlaceholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
        builder.setUseCache(true);
        // Every holder passes the same fixed cache key string, with caching turned on.
        builder.setCacheKey("BANNER_VIDEO");
        builder.setHeight(0);
        builder.into(ivVideo);
    }

    /**
     * Receives the first media entry together with the widget it belongs to.
     */
    public interface VideoClickListener {
        void onVideoClick(Medium medium, HomeWidgets widgets);
    }
}
