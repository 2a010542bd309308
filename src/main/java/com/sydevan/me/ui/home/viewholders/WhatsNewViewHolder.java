/*
 * Shows a horizontally scrolling row of product tiles from a home widget, with a title and an
 * optional call-to-action link, and controls the video players inside the visible tiles. The
 * constructor builds the adapter and the horizontal layout manager once. bind then feeds data into
 * that adapter or, for an ImageReload payload, only forwards the payloads to it. Tile clicks come
 * back through onItemClick and, like the CTA link, go to the ActionListener with the bound
 * widget's data. A scroll that comes to rest plays the fully visible videos, resumeAnimation
 * applies the autoPlay setting, and releasePlayers detaches players from the visible tiles.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.ImageReload;
import com.sydevan.me.data.model.homeresponse.CtaAction;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.ui.home.adapters.WhatsNewAdapter;
import com.google.android.exoplayer2.ui.PlayerView;
import com.hardees.uae.R;

import java.util.List;

import app.shared.AppUtils;
import app.shared.BaseViewHolder;
import com.bumptech.glide.Glide;
import app.shared.ProductItem;
import com.google.android.exoplayer2.Player;
import app.shared.DebouncedClickListener;

/**
 * Serves as the adapter's item-click listener, so tile taps can be paired with this holder's
 * widget data.
 */
public class WhatsNewViewHolder extends BaseViewHolder implements WhatsNewAdapter.OnItemClickListener {
    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;

    @BindView(R.id.tv_end)
    public AppCompatTextView tvEnd;

    @BindView(R.id.rv)
    public RecyclerView rv;

    /**
     * Set only by a full bind, not by an ImageReload bind; the CTA handler and onItemClick read
     * it.
     */
    public HomeWidgets widgets;

    public WhatsNewAdapter adapter;
    public RecyclerView.OnScrollListener scrollListener;

    /**
     * Copied into the adapter at construction and read again by resumeAnimation; changing it later
     * does not reach the adapter.
     */
    public boolean autoPlay;
    public int viewType;

    /**
     * Not assigned in this class; tile data reaches the adapter through updateData in bind.
     */
    public List<ProductItem> items;

    public ActionListener listener;

    public WhatsNewViewHolder(View itemView, int viewType, ActionListener listener, LinearLayoutManager layoutManager, boolean autoPlay) {
        super(itemView);
        this.viewType = viewType;
        this.listener = listener;
        this.autoPlay = autoPlay;

        ButterKnife.bind(this, itemView);

        // setupRecycler must run after ButterKnife.bind, since it uses rv, and after viewType and
        // autoPlay are set, since it passes them to the adapter.
        setupRecycler();

        tvEnd.setOnClickListener(new DebouncedClickListener(view -> {
            // The widgets null check covers taps before the first full bind; only the first CTA
            // action is sent.
            if (widgets != null && widgets.getJsonData().getCtaAction() != null && widgets.getJsonData().getCtaAction().size() > 0) {
                listener.onCtaAction(widgets.getJsonData().getCtaAction().get(0));
            }
        }));
    }

    @Override
    public void onItemClick(ProductItem item) {
        // Passes the tapped item together with the whole JSON data of the current widget.
        listener.onProductAdded(item, widgets.getJsonData());
    }

    @Override
    public void bind(HomeWidgets widgets, List<Object> payloads) {
        super.bind(widgets, payloads);
        // An image-reload update skips layout and text changes and lets the adapter refresh its
        // images; widgets is not replaced in that case.
        if (payloads.size() > 0 && payloads.get(0) instanceof ImageReload) {
            adapter.notifyImageReloads(payloads);
        } else {

            this.widgets = widgets;

            if (widgets.getWidgets() != null && widgets.getWidgets().size() > 0) {
                // Margins are 0 on the left, 5 dp on top and right, and 10 dp at the bottom, each
                // converted to pixels.
                ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int dp = AppUtils.dpToPixels(5, App.getAppContext());
                int dp2 = AppUtils.dpToPixels(10, App.getAppContext());
                params.setMargins(0, dp, dp, dp2);

                itemView.setLayoutParams(params);
                itemView.setVisibility(View.VISIBLE);

                // Sends the child widgets, the product button label and the product list to the
                // adapter in one call.
                adapter.updateData(widgets.getWidgets(), widgets.getJsonData().getProductButtonTitle(), widgets.getJsonData().getProducts());
                tvTitle.setText(widgets.getJsonData().getTitle());

                if (widgets.getJsonData().getCtaAction() != null && widgets.getJsonData().getCtaAction().size() > 0) {
                    tvEnd.setVisibility(View.VISIBLE);
                    tvEnd.setText(widgets.getJsonData().getCtaAction().get(0).getTitle());
                } else {
                    tvEnd.setVisibility(View.GONE);
                }
            } else {
                // A widget with no child widgets gets a 0 by 0 size and GONE, so the row takes no
                // space in the home list.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                itemView.setVisibility(View.GONE);
            }
        }
    }

    public void releasePlayers(){
        // Only rows the layout manager reports as visible are touched; off-screen tiles keep their
        // players.
        final LinearLayoutManager llm = (LinearLayoutManager) rv.getLayoutManager();
        if (llm != null) {
            final int firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
            final int lastVisibleItemPosition = llm.findLastVisibleItemPosition();
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                final View view = llm.findViewByPosition(i);
                if (view == null)
                    continue;
                final PlayerView movieVideoPlayer = view.findViewById(R.id.pv_video);
                if (movieVideoPlayer == null)
                    continue;
                // Setting a null player detaches the player from the view; the player itself is
                // not released here.
                movieVideoPlayer.setPlayer(null);
            }
        }
    }

    /** Resumes the visible tiles' videos as the holder's autoPlay setting says. */
    public void resumeAnimation() { updatePlayback(false, autoPlay); }

    /**
     * When userActive is true every fully visible video plays whatever autoPlay says; when false
     * they follow autoPlay, and partly visible tiles pause either way. For example, with tiles 2
     * to 5 on screen and 3 to 4 fully visible, tiles 3 and 4 play and tiles 2 and 5 pause.
     */
    public void updatePlayback(boolean userActive, boolean autoPlay) {
        final LinearLayoutManager llm = (LinearLayoutManager) rv.getLayoutManager();
        if (llm != null) {
            final int firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
            final int lastVisibleItemPosition = llm.findLastVisibleItemPosition();
            final int firstCompleteItemPosition = llm.findFirstCompletelyVisibleItemPosition();
            final int lastCompleteItemPosition = llm.findLastCompletelyVisibleItemPosition();
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                final View view = llm.findViewByPosition(i);
                if (view == null)
                    continue;
                final PlayerView movieVideoPlayer = view.findViewById(R.id.pv_video);
                if (movieVideoPlayer == null)
                    continue;
                final Player mediaPlayer = movieVideoPlayer.getPlayer();
                if (mediaPlayer == null)
                    continue;
                // Players in an error state are left untouched.
                if (mediaPlayer.getPlayerError() != null) {
                    continue;
                }
                if (i >= firstCompleteItemPosition && i <= lastCompleteItemPosition) {
                    // Playback ended: rewind before resuming
                    if (mediaPlayer.getPlaybackState() == 4) {
                        mediaPlayer.seekTo(0L);
                    }
                    if (userActive) {
                        mediaPlayer.setPlayWhenReady(true);
                    } else {
                        mediaPlayer.setPlayWhenReady(autoPlay);
                    }
                } else {
                    mediaPlayer.setPlayWhenReady(false);
                }
            }
        }
    }

    public final void setupRecycler() {
        // items is passed as it stands; the adapter also gets this holder as click listener and a
        // Glide request manager tied to itemView.
        adapter = new WhatsNewAdapter(items, viewType, this, Glide.with(itemView), autoPlay);
        LinearLayoutManager llm = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        // The listener is created lazily, so a repeated setup reuses the same listener object.
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Resume fully visible videos once scrolling stops
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        updatePlayback(true, false);
                    }
                }
            };
        }
        rv.setLayoutManager(llm);

        // The adapter is given the same layout manager that the RecyclerView uses.
        adapter.setLayoutManager(llm);
        rv.addOnScrollListener(scrollListener);
        rv.setAdapter(adapter);
    }

    /**
     * Receives CTA taps and product taps from this row; product taps carry the bound widget's JSON
     * data.
     */
    public interface ActionListener {
        void onCtaAction(CtaAction action);

        void onProductAdded(ProductItem productItem, HomeJsonData homeJsonData);
    }
}
