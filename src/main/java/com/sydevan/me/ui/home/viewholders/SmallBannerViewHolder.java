/*
 * Binds a small banner widget. The image comes from the widget's first media entry, and the text
 * comes from its content, title and first call-to-action. A bind with no payloads does a full
 * refresh of every view. A partial update, marked by an ImageReload payload or by a list payload
 * containing 3, reloads only the image. The widget is stored in a field because loadBannerImage
 * reads its media from there rather than taking a parameter.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.ImageReload;
import com.sydevan.me.data.model.homeresponse.CtaAction;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.util.GlideWrapper;
import com.hardees.uae.R;

import java.util.List;

import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.BaseViewHolder;
import com.bumptech.glide.Glide;

public class SmallBannerViewHolder extends BaseViewHolder {

    @BindView(R.id.image)
    public AppCompatImageView ivItemImage;
    @BindView(R.id.tv_text)
    public AppCompatTextView tvText;
    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.tv_end)
    public AppCompatTextView tvEnd;
    @BindView(R.id.go_all_tv)
    public AppCompatTextView tvGoAllTv;


    /**
     * Read by loadBannerImage, so it has to be set before any image load.
     */
    public HomeWidgets widgets;


    public SmallBannerViewHolder(@NonNull View view, SmallBannerViewHolder.BannerClickListener selectBannerListener) {
        super(view);
        ButterKnife.bind(this, view);
        Glide.with(view);

    }

    @Override
    public void bind(@NonNull HomeWidgets home, List<Object> payloads) {
        super.bind(home, payloads);
        // This is assigned before the payload checks because every path can call loadBannerImage.
        this.widgets = home;
        // Partial updates only refresh the banner image
        if (payloads.size()>0){


            // An ImageReload payload refreshes only the image and returns, so the text views keep
            // their current contents.
            if (payloads.get(0) instanceof ImageReload){
                loadBannerImage();
                return;
            }

        }
        if (payloads != null && payloads.size() != 0) {
            // Otherwise the first payload is treated as a List, and a non-List payload throws
            // ClassCastException here. Only a list containing 3 reloads the image; any other list
            // changes nothing.
            if (((List) payloads.get(0)).size() > 0 && ((List) payloads.get(0)).contains(3) ) {
                loadBannerImage();
            }
        } else {
            // This is the full bind, used when there are no payloads.
            loadBannerImage();

            // Null content leaves whatever text the recycled view showed before.
            if (home.getJsonData().getContent() != null) {
                tvText.setText(home.getJsonData().getContent());
            }
            if (home.getJsonData().getTitle() != null && !home.getJsonData().getTitle().isEmpty()) {
                tvTitle.setVisibility(View.GONE);
                tvTitle.setText(home.getJsonData().getTitle());
                // The "go all" label is shown only when the widget has a non-empty title.
                tvGoAllTv.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
                tvGoAllTv.setVisibility(View.GONE);
                if (home.getJsonData().getContent() != null && !home.getJsonData().getContent().isEmpty()) {

                }
            }
            // The end label shows the first call-to-action's title and is hidden when there are no
            // actions.
            if (home.getJsonData().getCtaAction() != null && home.getJsonData().getCtaAction().size() > 0) {
                tvEnd.setVisibility(View.VISIBLE);
                tvEnd.setText(((CtaAction) home.getJsonData().getCtaAction().get(0)).getTitle());
            } else {
                tvEnd.setVisibility(View.GONE);
            }

        }

    }

    /**
     * The URL is the home image base plus the first media entry's URL, so the media list must be
     * non-empty. Every small banner shares the fixed cache key "BANNER_SMALL", and the same
     * placeholder drawable covers both loading and errors.
     */
    public final void loadBannerImage() {
        GlideWrapper.ImageLoadOptions builder = new GlideWrapper.ImageLoadOptions();
        builder.setView(ivItemImage);
        builder.setImageName(((Medium) widgets.getJsonData().getMedia().get(0)).getMediaUrl());
        builder.setUrl(AppPreferences.getInstance().getHomeImage() + ((Medium) widgets.getJsonData().getMedia().get(0)).getMediaUrl());
        builder.setError(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
        builder.setPlaceholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
        builder.setUseCache(true);
        builder.setCacheKey("BANNER_SMALL");
        builder.setHeight(0);
        builder.into(ivItemImage);
    }

    public interface BannerClickListener {

    }
}
