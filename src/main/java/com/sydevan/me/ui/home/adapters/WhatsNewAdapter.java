/*
 * Feeds a horizontal list of "what's new" rows. Each row shows a product name and a thumbnail, and
 * may show a video that plays over the thumbnail. updateData replaces items and products at once,
 * but the list used for binding and clicks comes from getCurrentList and only changes after a
 * delayed submitList. Each row's image and video are found by matching the row product's id
 * against the action id of an entry in products. ImageReload payloads sent through
 * notifyImageReloads trigger partial rebinds that reload the image and rebuild the player. A
 * player listener fades the thumbnail out while video plays and back in when it pauses, ends or
 * fails.
 */
package com.sydevan.me.ui.home.adapters;

import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.model.ImageReload;
import com.sydevan.me.data.model.homeresponse.Product;
import com.sydevan.me.util.GlideWrapper;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.hardees.uae.R;

import java.util.ArrayList;
import java.util.List;

import app.shared.AppPreferences;
import app.shared.AnalyticsEvents;
import app.shared.AppResources;
import app.shared.AppUtils2;
import app.shared.BaseListAdapter;
import app.shared.BaseViewHolder;
import app.shared.StringUtils;
import app.shared.DebouncedClickListener;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.MediaItem;
import app.shared.ProductDiffCallback;
import app.shared.ProductItem;
import com.google.android.exoplayer2.Player;
import com.bumptech.glide.RequestManager;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

public class WhatsNewAdapter extends BaseListAdapter<ProductItem, WhatsNewAdapter.ViewHolder> {

    /**
     * Filled at once by updateData, while the list the adapter binds from is submitted 500 ms
     * later. Click handling reads getCurrentList(), not this list.
     */
    public List<ProductItem> items = new ArrayList<>();
    /**
     * Created empty by the constructor. updateData refills this same list rather than replacing
     * it, so lookups read the latest products.
     */
    public List<Product> products;
    /**
     * Row image and video views get a third of this width. For example, 900 px gives (int)(900 *
     * 0.33) = 297 px.
     */
    public int parentWidth;
    public WhatsNewAdapter.OnItemClickListener listener;
    /**
     * Stays null until setLayoutManager is called. A null value means a newly set up video never
     * autoplays.
     */
    public LinearLayoutManager layoutManager;

    /**
     * Only parentWidth and listener are kept. No rows appear until updateData submits a list.
     */
    public WhatsNewAdapter(List<ProductItem> dataList, int parentWidth, WhatsNewAdapter.OnItemClickListener listener, RequestManager uiSettings, boolean isEnglish) {
        super(new ProductDiffCallback());
        this.parentWidth = parentWidth;
        this.listener = listener;
        this.products=new ArrayList<>();
    }

    /**
     * items and products change immediately. The rows shown change only when the posted submitList
     * runs about 500 ms later.
     */
    public void updateData(List<ProductItem> mItems, String searchTerm, List<Product> products) {
        if (items.size() > 0) {
            items.clear();
        }
        if (mItems != null) {
            items.addAll(mItems);
        }

        if(this.products!=null) {
            if (this.products.size() > 0) {
                this.products.clear();
            }
            if (products != null) {
                this.products.addAll(products);
            }
        }


        // A no-argument Handler binds to the calling thread's Looper and throws if that thread has
        // none. The catch logs that failure instead of crashing.
        try {
            new Handler().postDelayed(() -> {
                // A null mItems clears items but leaves the previously submitted list on screen.
                if (mItems != null) {
                    submitList(mItems);
                }
            }, 500);
        } catch (Exception e) {
            AppUtils2.logException(e);
        }
    }

    /**
     * For each ImageReload in payload, finds the first row whose full thumbnail URL (country image
     * base + thumbnail) matches ignoring case, then notifies only that row.
     */
    public void notifyImageReloads(List<Object> payload) {
        for (int i = 0; i < payload.size(); i++) {
            if (payload.get(i) instanceof ImageReload) {
                ImageReload imageReload = (ImageReload) payload.get(i);
                List<ProductItem> categoryList = getCurrentList();
                boolean flag = false;
                for (int j = 0; j < categoryList.size(); j++) {
                    String url = AppPreferences.getInstance().getImageBaseUrlForCountry() + categoryList.get(j).getProduct().getImageThumbnail();
                    if (url.equalsIgnoreCase(imageReload.getImageUrl())) {
                        // The new ImageReload is passed as the change payload, so the
                        // three-argument onBindViewHolder can take its reload branch instead of a
                        // full bind.
                        notifyItemChanged(j, new ImageReload(imageReload.getImageUrl()));
                        flag = true;
                        break;
                    }
                }
                // An ImageReload that matches no row ends the loop. With payload [A, B, C] where B
                // has no row, A is notified and C is never checked.
                if (!flag) break;
            }
        }
    }

    /**
     * Returns the media URL of the first product whose action id equals actionId. Callers pass the
     * row product's id. It returns an empty string when nothing matches.
     */
    public final String getMediaUrlForAction(int actionId) {
        for (Product product : products) {
            if (product.getAction() != null && product.getAction().getId() == actionId) {
                return product.getMediaUrl();
            }
        }
        return "";
    }

    /**
     * The first product whose action id matches the row's product id decides the result. A blank
     * media type or a type other than "video" stops the search with "". A position outside the
     * current list also gives "".
     */
    public final String getVideoUrlForPosition(int position){
        List<ProductItem> categoryList = getCurrentList();
        if(categoryList.size()>0&&categoryList.size()>position){
            for(Product product:products){
                if(product.getAction()!=null&&product.getAction().getId()==categoryList.get(position).getProduct().getId()) {
                    if (StringUtils.isBlank(product.getMediaType()))break;
                    if (product.getMediaType().equalsIgnoreCase("video")) {
                        return product.getVideoUrl();
                    } else break;
                }
            }
        }
        return "";
    }


    /**
     * The fade only runs with a player attached and no player error, so the thumbnail stays
     * visible over a failed video.
     */
    public final void fadeOutImage(PlayerView pvVideo,ImageView ivImage){
        if (pvVideo.getPlayer() != null && pvVideo.getPlayer().getPlayerError() == null) {
            ivImage.animate().alpha(0.f).setDuration(2000);
        }
    }

    /**
     * The URL is the home image base followed by mediaUrl. The same placeholder drawable is used
     * both while loading and on error, with cache key "WHATS_NEW".
     */
    public final void loadImage(AppCompatImageView ivImage, String mediaUrl){
        GlideWrapper.ImageLoadOptions builder = new GlideWrapper.ImageLoadOptions();
        builder.setView(ivImage);
        builder.setImageName(mediaUrl);
        builder.setUrl(AppPreferences.getInstance().getHomeImage() + mediaUrl);
        builder.setError(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
        builder.setPlaceholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
        builder.setUseCache(true);
        builder.setCacheKey("WHATS_NEW");
        builder.setHeight(1);
        builder.into(ivImage);
    }

    /**
     * Runs only when the row has a video URL. The URL is the home image base + mediaUrl + ".mp4",
     * so "promo/clip" becomes base + "promo/clip.mp4".
     */
    public final void setupVideoPlayer(PlayerView pvVideo,ImageView ivImage,int position){
        String mediaUrl = getVideoUrlForPosition(position);
        if(!StringUtils.isBlank(mediaUrl)){
            if (pvVideo.getPlayer() != null) {
                // Recycled holders keep their PlayerView, so the previous player is released
                // before a new one replaces it.
                pvVideo.getPlayer().release();
            }
            SimpleExoPlayer player = new SimpleExoPlayer.Builder(pvVideo.getContext()).setTrackSelector(new DefaultTrackSelector(pvVideo.getContext())).build();
            String url=AppPreferences.getInstance().getHomeImage()+mediaUrl+
                    ".mp4";
            Uri uri = Uri.parse(url);
            ProgressiveMediaSource source = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(pvVideo.getContext(), new DefaultHttpDataSource.Factory().setUserAgent("ExoplayerDemo"))).createMediaSource(MediaItem.fromUri(uri));
            player.prepare(source);
            pvVideo.setPlayer(player);
            // Playback starts only if position lies within layoutManager.findFirstVisibleItemPosition()..findLastVisibleItemPosition(), inclusive.
            // With no layout manager set, the player stays paused.
            if(layoutManager!=null&&(layoutManager.findFirstVisibleItemPosition()<=position) && (position<=layoutManager.findLastVisibleItemPosition()))
                player.setPlayWhenReady(true);
            else
                player.setPlayWhenReady(false);
            player.addListener(new Player.Listener(){
                // playback states: 1 idle, 3 ready, 4 ended
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    if(playbackState==4){
                        fadeInImage(pvVideo, ivImage);
                    }else if(playbackState==3||playbackState==1){
                        if(playWhenReady){
                            fadeOutImage(pvVideo, ivImage);
                        }else{
                            fadeInImage(pvVideo, ivImage);
                        }
                    }
                }

                @Override
                public void onPlayerError(PlaybackException error){
                    // Any playback error brings the thumbnail back, since fadeOutImage would not
                    // hide it either.
                    fadeInImage(pvVideo,ivImage);
                }
            });
        }
    }

    /**
     * Unlike fadeOutImage, this is unconditional and always animates alpha to 1 over 2000 ms.
     */
    public final void fadeInImage(PlayerView pvVideo,ImageView ivImage){
        ivImage.animate().alpha(1.f).setDuration(2000);
    }

    /**
     * The first row gets the _12dp start margin and all later rows get _10dp.
     */
    public final void applyItemMargin(ConstraintLayout c,int position){
        // The cast holds only while container is the row's root view, whose parent is the
        // RecyclerView.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) c.getLayoutParams();
        if(position==0){
            params.setMarginStart(c.getContext().getResources().getDimensionPixelSize(R.dimen._12dp));
        }else{
            params.setMarginStart(c.getContext().getResources().getDimensionPixelSize(R.dimen._10dp));
        }
    }

    /**
     * Unlike the payload overload, this path sets up no video player and leaves the video view's
     * width unchanged.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        List<ProductItem> categoryList = getCurrentList();
        // The width is changed after requestLayout. The pending layout pass still picks up the new
        // value.
        viewHolder.ivImage.requestLayout();
        viewHolder.ivImage.getLayoutParams().width = (int) (parentWidth * 0.33);
        viewHolder.tvTitle.setText(categoryList.get(position).getProduct().getName());
        loadImage(viewHolder.ivImage,getMediaUrlForAction(categoryList.get(position).getProduct().getId()));
        applyItemMargin(viewHolder.container, position);
    }

    /**
     * An empty payload does a full bind. A payload starting with ImageReload reloads the image and
     * video. Any other payload only reapplies the margin.
     */
    @Override
    public void onBindViewHolder(WhatsNewAdapter.ViewHolder viewHolder, int position, List<Object> payload) {
        List<ProductItem> categoryList = getCurrentList();
        if (payload.size() > 0) {
            if (payload.get(0) instanceof ImageReload) {
                // Each ImageReload entry repeats the reload. Two merged reloads build, then
                // release, then rebuild the player.
                for (int i = 0; i < payload.size(); i++) {
                    if (payload.get(i) instanceof ImageReload) {
                        loadImage(viewHolder.ivImage,getMediaUrlForAction(categoryList.get(position).getProduct().getId()));
                        setupVideoPlayer(viewHolder.pvVideo,viewHolder.ivImage,position);
                    }
                }
                applyItemMargin(viewHolder.container, position);
                return;
            }
        }
        if (payload.size() == 0) {
            viewHolder.container.requestLayout();
            viewHolder.ivImage.getLayoutParams().width = (int) (parentWidth * 0.33);
            viewHolder.pvVideo.getLayoutParams().width = (int) (parentWidth * 0.33);
            viewHolder.tvTitle.setText(categoryList.get(position).getProduct().getName());
            loadImage(viewHolder.ivImage,getMediaUrlForAction(categoryList.get(position).getProduct().getId()));
            setupVideoPlayer(viewHolder.pvVideo,viewHolder.ivImage,position);
        }
        applyItemMargin(viewHolder.container, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = layoutInflater.inflate(R.layout.item_whats_new_change, viewGroup, false);
        return new ViewHolder(view);

    }

    /**
     * Visibility is checked only when a player is set up, so scrolling alone does not start or
     * stop playback.
     */
    public void setLayoutManager(LinearLayoutManager layoutManager){
        this.layoutManager=layoutManager;
    }


    /**
     * Non-static, so the click handler can reach the adapter's getCurrentList and listener.
     */
    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_image)
        public AppCompatImageView ivImage;

        @BindView(R.id.pv_video)
        public PlayerView pvVideo;

        @BindView(R.id.tv_title)
        public AppCompatTextView tvTitle;

        @BindView(R.id.tv_order)
        public AppCompatImageView tvOrder;

        @BindView(R.id.container)
        public ConstraintLayout container;

        public ViewHolder(View itemView) {
            super(itemView);

            // Fills the @BindView fields through WhatsNewAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new DebouncedClickListener(v -> {
                // getAdapterPosition can be -1 while the adapter is updating. The range check also
                // covers a list that shrank since the bind.
                int pos = this.getAdapterPosition();
                List<ProductItem> current = getCurrentList();
                if (pos >= 0 && pos < current.size()) {
                    // && binds tighter than ||. The test reads as a type id other than "simple",
                    // or "configurable" with inSide 1. A row with type id "Simple" ignores clicks.
                    if (!current.get(pos).getProduct().getTypeId().equalsIgnoreCase("simple") || current.get(pos).getProduct().getTypeId().equalsIgnoreCase("configurable") && current.get(pos).getProduct().getInSide() == 1) {
                        listener.onItemClick(current.get(pos));
                        // Analytics positions are 1-based, so the third row reports 3.
                        AnalyticsEvents.trackSelectContent("What's New", pos + 1);
                    }

                }
            }));
        }

    }



    /**
     * Receives the clicked row's ProductItem from the submitted list.
     */
    public interface OnItemClickListener {
        void onItemClick(ProductItem item);
    }

}
