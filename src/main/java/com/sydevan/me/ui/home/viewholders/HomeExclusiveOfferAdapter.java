/*
 * Runs a horizontal, page-snapping carousel of promotional media inside a home-screen list row.
 * bind stores the widget data, sets the header and calls setupSlider. setupSlider replaces the
 * slider adapter and layout manager, attaches snapping and a scroll listener, and may start a
 * timer that advances one page at a time. When scrolling settles, refreshVisibleItems plays the
 * video of the single completely visible slide and releases the players on other video slides, and
 * reportCurrentMedia tells the callbacks which slide is shown. A handler-driven RefreshTask
 * re-submits the list every minute, and slide clicks are tracked and forwarded to the callbacks.
 */
package com.sydevan.me.ui.home.viewholders;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.adapter.HomeImageSliderAdapter;
import com.sydevan.me.util.AppUtils;
import com.google.android.exoplayer2.ui.PlayerView;
import com.hardees.uae.R;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.homeresponse.Medium;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.BaseMediaViewHolder;
import t.tc.mtm.slky.cegcp.inappui.MediaItemBinder;
import app.common.module.shared.core.support.BaseActivity;
import app.core.common.shared.support.util.PromotionClickListener;
import t.tc.mtm.slky.cegcp.inappui.ProductEventTracker;
import t.tc.mtm.slky.cegcp.inappui.SessionClock;
import t.tc.mtm.slky.cegcp.inappui.SpacingItemDecoration2;

/**
 * Serves as the slider adapter's click listener, since setupSlider passes this holder into
 * HomeImageSliderAdapter.
 */
public class HomeExclusiveOfferAdapter extends BaseMediaViewHolder implements MediaItemBinder, PromotionClickListener {
    public final FragmentActivity host;
    /**
     * Timer period in milliseconds, read once from the session config in the constructor. A
     * positive value is one of the conditions for starting auto-scroll in setupSlider.
     */
    public long autoScrollInterval;
    public boolean autoScrollEnabled;
    @BindView(com.pelrolia.sdk.R.id.tv_header)
    AppCompatTextView tvHeader;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Replaced on every setupSlider call and null before the first bind, which is why most callers
     * check it first.
     */
    public HomeImageSliderAdapter sliderAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * Created only once, so its null state also marks whether the spacing decoration has been
     * added to rv yet.
     */
    public PagerSnapHelper snapHelper;
    public HomeWidgets widgets;
    public RecyclerView.OnScrollListener scrollListener;
    /**
     * Built without a looper argument, so it posts to the looper of the thread that constructs the
     * holder; RefreshTask runs there.
     */
    public Handler handler = new Handler();
    /**
     * elapsedRealtime, in milliseconds, of the last report sent by reportCurrentMedia; it limits
     * reports to one per second.
     */
    public long lastUpdateTime = 0; // Tracks the last update time
    public OfferCallbacks callbacks;
    /**
     * Replaced by each startAutoScroll call; stopAutoScroll cancels only the instance held here.
     */
    public Timer autoScrollTimer;
    public int scrollCount = 0;

    public HomeExclusiveOfferAdapter(final View view, OfferCallbacks callbacks, FragmentActivity host) {
        super(view);
        this.callbacks = callbacks;
        this.host = host;
        autoScrollInterval = AppSession.getInstance().getConfig().getAutoScrollInterval();
        autoScrollEnabled = AppSession.getInstance().getConfig().isAutoScrollEnabled();
        ButterKnife.bind(this, view);

    }

    /**
     * Called when scrolling becomes idle. Collects the completely visible slides and reports only
     * the first of them, with the current widgets. Calls within 1000 ms of the last report are
     * dropped. For example, idling at 5400 after a report at 4800 gives 600, which is not over
     * 1000, so nothing is sent and lastUpdateTime stays 4800.
     */
    private void reportCurrentMedia() {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastUpdateTime > 1000) {
            lastUpdateTime = currentTime;

            try {
                int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                List<Medium> visibleMediaList = new ArrayList<>();

                // If no slide is completely visible, both positions are NO_POSITION and the list
                // stays empty, so no report is made. The size check skips indices past the
                // adapter's current list.
                if (sliderAdapter != null && firstVisiblePosition != RecyclerView.NO_POSITION && lastVisiblePosition != RecyclerView.NO_POSITION) {
                    for (int j = firstVisiblePosition; j <= lastVisiblePosition; j++) {
                        if (sliderAdapter.getCurrentList().size() > j) {
                            visibleMediaList.add(sliderAdapter.getCurrentList().get(j));
                        }
                    }
                }
                if (visibleMediaList.size() > 0) {
                    callbacks.onMediaVisible(visibleMediaList.get(0), widgets);
                }
            } catch (Exception ex) {
                // Failures are logged so that an error here does not propagate out of the scroll
                // listener.
                AppUtils.logException(ex);
            }
        }
    }

    /**
     * Cancels any running timer, then schedules a task whose first run waits the delay chosen for
     * startIndex and whose later runs repeat every autoScrollInterval ms. startIndex must be a
     * valid index into the list, because that item's delay is read below.
     */
    public final void startAutoScroll(final int startIndex, RecyclerView rv, List<Medium> medimumSingleList) {
        stopAutoScroll();
        TimerTask autoScrollTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the timer's background thread, so the scrolling work
                // is posted to host's UI thread.
                if (rv.getContext() != null) {
                    host.runOnUiThread(() -> tick(medimumSingleList, rv));
                }
            }

            private void tick(List<Medium> mediumList, RecyclerView rv) {
                // Each tick stops, advances or pauses. It advances only while host's root view is
                // shown and host holds at most two fragments.
                if (host.isDestroyed()) {
                    stopAutoScroll();
                } else if (AppUtils.isRootViewShown(host) && host.getSupportFragmentManager().getFragments().size() <= 2) {
                    // getCurrentPosition gives -1 when no slide is fully visible, which makes next
                    // 0. With three slides at position 2, next is 3, which equals the size and so
                    // wraps to 0.
                    int nextPosition = getCurrentPosition() + 1;
                    if (nextPosition == mediumList.size()) {
                        nextPosition = 0;
                    }

                    rv.smoothScrollToPosition(nextPosition);
                    // Restarting for the new index makes the next delay come from that slide's
                    // autoScrollTime when it is positive, rather than from the fixed period.
                    startAutoScroll(nextPosition, rv, mediumList);
                } else if (!AppUtils.isRootViewShown(host)) {
                    resetVisibleItems(false, false);
                }
            }
        };
        autoScrollTimer = new Timer();
        // The first delay is the config interval, replaced by the start item's autoScrollTime when
        // that is positive. For example, with a config value of 5000 and an item time of 8000, the
        // first tick comes after 8000 ms.
        long samples = AppSession.getInstance().getConfig().getAutoScrollInterval();

        if (medimumSingleList.get(startIndex).getAutoScrollTime() > 0) {
            samples = medimumSingleList.get(startIndex).getAutoScrollTime();
        }
        // The repeat period always uses the autoScrollInterval field captured in the constructor,
        // not samples.
        autoScrollTimer.scheduleAtFixedRate(autoScrollTask, samples, autoScrollInterval);
    }

    /**
     * A cancelled Timer cannot be scheduled again, which is why startAutoScroll always builds a
     * new one after calling this.
     */
    public void stopAutoScroll() {
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
        }
    }

    /**
     * Records the slide's media URL as a hero banner event when media is non-null, then forwards
     * the click. When callbacks is null, only the event is recorded.
     */
    @Override
    public void onSlideClicked(Medium media) {
        if (media != null) {
            ProductEventTracker.INSTANCE.trackHomeHeroBanner(media.getMediaUrl());
        }
        if (callbacks != null) {
            callbacks.onMediaClicked(media);
        }
    }

    /**
     * Records the same event as onSlideClicked, but forwards to onMediaOpened instead.
     */
    @Override
    public void onSlideOpened(Medium media) {
        if (media != null) {
            ProductEventTracker.INSTANCE.trackHomeHeroBanner(media.getMediaUrl());
        }
        if (callbacks != null) {
            callbacks.onMediaOpened(media);
        }
    }

    /**
     * widgets is set before setupSlider, so later playback and reporting read the new data. Any
     * pending RefreshTask is removed before the new one is posted, so only one refresh chain runs;
     * it first fires 60000 ms after bind.
     */
    @Override
    public void bind(HomeWidgets data, List<Object> list) {
        super.bind(data, list);
        this.widgets = data;
        tvHeader.setText(data.getContent().getTitle());
        setupSlider(data.getContent().getMedia());
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
        refreshTask = new RefreshTask(data);
        handler.postDelayed(refreshTask, 60 * 1000);
    }

    /**
     * All video is paused first, so refreshVisibleItems then starts playback only for a video
     * slide that is the single completely visible item.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (sliderAdapter != null) {
            sliderAdapter.pauseVideo();
        }

        refreshVisibleItems();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sliderAdapter != null) {
            sliderAdapter.pauseVideo();
        }
    }

    /**
     * Returns NO_POSITION when no slide is completely visible, as happens mid-swipe. layoutManager
     * must already have been set by setupSlider.
     */
    public int getCurrentPosition() {
        return layoutManager.findFirstCompletelyVisibleItemPosition();
    }

    /**
     * Does nothing before the first setupSlider call, while layoutManager is still null.
     */
    public final void scrollToTop() {
        if (layoutManager != null && rv != null) {
            layoutManager.scrollToPositionWithOffset(0, 0);
            rv.scrollToPosition(0);
        }
    }

    /**
     * Plays only when position is inside the widget's media list. It passes the row's still image
     * view and that medium's video URL to the slider adapter.
     */
    public final void playVideoAt(View view, PlayerView pv, int position) {
        if (widgets.getContent().getMedia().size() > position)
            sliderAdapter.playVideo(pv,
                view.findViewById(com.solmeno.R.id.image),
                widgets.getContent().getMedia().get(position).getVideoUrl(), position);
    }

    /**
     * Pending minute-long refresh, replaced on each bind. RefreshTask reposts only while this is
     * non-null.
     */
    public RefreshTask refreshTask;

    public void refreshVisibleItems() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

            int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();

            // Walks from index 0 rather than the first visible position, skipping indices with no
            // child view. A video plays only when its index is both firstVisiblePosition and
            // lastVisiblePosition (the only completely visible item); otherwise its
            // player is detached and released.
            for (int i = 0; i <= lastVisibleItemPosition; i++) {
                // Skips indices when the data is missing or i is past the media list, so a layout
                // holding more positions than media items cannot index out of range.
                if (widgets != null && widgets.getContent() != null && widgets.getContent().getMedia() != null && widgets.getContent().getMedia().size() > 0 && i < widgets.getContent().getMedia().size()) {
                    if (widgets.getContent().getMedia().get(i).getMediaType().equalsIgnoreCase("video")) {
                        View childView = layoutManager.findViewByPosition(i);
                        if (childView != null) {
                            PlayerView pv = childView.findViewById(R.id.pv_video);
                            if (pv != null) {
                                // check if user is scrolling
                                if (i == firstVisiblePosition && i == lastVisiblePosition) {
                                    // While a swipe leaves two slides partly shown, both
                                    // completely visible positions are NO_POSITION, so no video
                                    // starts until the snap settles on one slide.
                                    playVideoAt(childView, pv, i);
                                } else {
                                    pv.setPlayer(null);
                                    if (sliderAdapter != null) {
                                        sliderAdapter.releasePlayer(childView.findViewById(com.solmeno.R.id.image));
                                    }
                                }

                            }
                        }
                    } else {
                        // non-video items just show their image
                        View childView = layoutManager.findViewByPosition(i);
                        if (childView != null && childView.findViewById(com.solmeno.R.id.image) != null) {
                            childView.findViewById(com.solmeno.R.id.image).setVisibility(View.VISIBLE);
                            childView.findViewById(com.solmeno.R.id.image).animate().alpha(1.0f);
                        }
                    }
                }
            }
        }
    }


    /**
     * With enableAutoPlay false, every child in range is paused and shows its still image. With
     * true, only children that already have a player and lie between firstVisiblePosition and
     * lastVisiblePosition (the completely visible ones) are played.
     */
    public void resetVisibleItems(boolean isActive, boolean enableAutoPlay) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
        if (layoutManager != null) {
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

            int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();

            // Unlike refreshVisibleItems, this loop walks only the visible range, and it includes
            // partly visible rows.
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                View childView = layoutManager.findViewByPosition(i);
                if (childView != null) {
                    PlayerView pv = childView.findViewById(R.id.pv_video);
                    if (pv != null && pv.getPlayer() != null) {
                        if (i >= firstVisiblePosition && i <= lastVisiblePosition) {
                            if (enableAutoPlay) {
                                playVideoAt(childView, pv, i);
                            } else {
                                if (sliderAdapter != null) {
                                    // pauseVideo acts on the slider adapter as a whole and takes
                                    // no row argument; it is called once per matching child.
                                    sliderAdapter.pauseVideo();
                                    if (childView.findViewById(com.solmeno.R.id.image) != null) {
                                        childView.findViewById(com.solmeno.R.id.image).setVisibility(View.VISIBLE);
                                        childView.findViewById(com.solmeno.R.id.image).animate().alpha(1.0f);
                                    }
                                }
                            }
                        }
                    } else {
                        // Rows without an attached player are changed only when pausing; with
                        // autoplay on, they are left as they are.
                        if (sliderAdapter != null && !enableAutoPlay) {
                            sliderAdapter.pauseVideo();
                            if (childView.findViewById(com.solmeno.R.id.image) != null) {
                                childView.findViewById(com.solmeno.R.id.image).setVisibility(View.VISIBLE);
                                childView.findViewById(com.solmeno.R.id.image).animate().alpha(1.0f);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Pauses and empties the previous adapter before building a new one, and always installs a
     * fresh horizontal LinearLayoutManager, so positions read afterwards refer to the new data.
     */
    public final void setupSlider(List<Medium> dataSet) {
        if (sliderAdapter != null) {
            sliderAdapter.pauseVideo();
            sliderAdapter.submitFilteredList(new ArrayList<>());
            sliderAdapter = null;
        }
        sliderAdapter = new HomeImageSliderAdapter(this, 0, (BaseActivity) host);
        boolean isArabic = PrefManager.getInstance().isArabic();

        layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);

        rv.setLayoutManager(layoutManager);
        // The spacing decoration and the snap helper are added on the first call only, so
        // rebinding does not stack extra spacing on rv.
        if (snapHelper == null) {
            int dpWidth = (int) itemView.getResources().getDimension(com.solmeno.R.dimen.dp_12);
            rv.addItemDecoration(new SpacingItemDecoration2(false, isArabic, dpWidth, false));
            snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(rv);
        }

        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Work waits until a drag or fling has fully settled, not during scrolling.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // pause the other view items
                        if (sliderAdapter != null) {
                            sliderAdapter.pauseVideo();
                        }
                        refreshVisibleItems();
                        reportCurrentMedia();
                    }
                }
            };
        }
        rv.addOnScrollListener(scrollListener);

        sliderAdapter.submitFilteredList(dataSet);
        rv.setAdapter(sliderAdapter);
        if (isArabic) {
            new Handler().postDelayed(this::scrollToTop, 500);
        }

        // Auto-scroll needs the feature enabled, a positive interval and at least two slides. With
        // one slide there is nothing to advance to, and startAutoScroll is not called.
        if (autoScrollEnabled && autoScrollInterval > 0 && dataSet != null && dataSet.size() > 1) {
            startAutoScroll(0, rv, dataSet);
        }
    }

    // Re-submits the slider's media every minute while the screen is alive
    public class RefreshTask implements Runnable {
        /**
         * Widget data captured at bind time; run itself works from the slider adapter's current
         * media list.
         */
        public HomeWidgets widgets;

        public RefreshTask(HomeWidgets widgets) {
            this.widgets = widgets;
        }

        /**
         * Reschedules itself every 60000 ms while rv's Activity is not finishing, the adapter
         * holds media and SessionClock reports a time above 0. If the clock is not above 0, the
         * chain simply ends. rv's context must be an Activity for the cast.
         */
        @Override
        public void run() {
            if ((rv != null && rv.getContext() != null && !((Activity) rv.getContext()).isFinishing())
                    && sliderAdapter != null && sliderAdapter.getMediaList() != null && sliderAdapter.getMediaList().size() > 0) {
                sliderAdapter.submitFilteredList(sliderAdapter.getMediaList());
                if (refreshTask != null && SessionClock.getInstance().getCurrentTime() > 0) {
                    handler.postDelayed(refreshTask, 60 * 1000);
                }
            } else if (refreshTask != null) {
                handler.removeCallbacks(refreshTask);
            }
        }
    }

    /**
     * Receives the slide shown once scrolling settles, plus the click and open events forwarded
     * from slides.
     */
    public interface OfferCallbacks {
        void onMediaVisible(Medium medium, HomeWidgets widgets);

        void onMediaClicked(Medium media);

        void onMediaOpened(Medium media);
    }
}
