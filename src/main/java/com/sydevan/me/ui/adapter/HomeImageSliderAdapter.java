/*
 * Feeds a horizontal promotion slider with image, gif and video items and makes it loop by
 * reporting Integer.MAX_VALUE items, folding each position back into the list with a modulo.
 * submitFilteredList keeps the full list in mediaList but submits only items whose weekday slot
 * contains the session time, and matchTimeSlot writes that slot's bounds into the item. bindMedia
 * shows the image or starts a video on the one shared player field, reports a one-time view, and
 * counts down to the slot end, removing the item at zero. refreshBannerImages rebinds slides whose
 * banner failed to load, using payload 3.
 */
package com.sydevan.me.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Chronometer;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.model.homeresponse.DisplayDay;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.model.homeresponse.Time;
import com.sydevan.me.util.GlideWrapper;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.hardees.uae.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.shared.AppPreferences;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import app.core.common.shared.support.util.PromotionClickListener;
import app.shared.AnalyticsEvents;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import app.common.module.shared.core.support.BaseActivity;
import app.shared.Logger;
import app.shared.BaseListAdapter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import t.tc.mtm.slky.cegcp.inappui.SessionClock;
import app.shared.AppUtils2;
import app.shared.AnalyticsEvents2;
import app.shared.AppResources;
import app.shared.DebouncedClickListener;
import com.google.android.exoplayer2.MediaItem;
import t.tc.mtm.slky.cegcp.inappui.DateUtils2;
import app.shared.StringUtils;
import app.shared.MediumDiffCallback;

public class HomeImageSliderAdapter extends BaseListAdapter<Medium, HomeImageSliderAdapter.SliderViewHolder> {

    /**
     * Any value other than 0 turns off the one-time view report in bindMedia.
     */
    public int trackingMode = 0;// 0 = track promotion impressions
    public PromotionClickListener clickListener;
    /**
     * Pixel width given to every slide container, computed once by applyItemWidth; 0 means not
     * computed yet, and the layout width is then left as it is.
     */
    public int itemWidth;
    /**
     * Only one player is held at a time: playVideo releases the current one before building
     * another, and release and releasePlayer set this back to null.
     */
    public SimpleExoPlayer player;
    /**
     * The unfiltered list from the last submitFilteredList call, including items hidden by their
     * schedule.
     */
    public List<Medium> mediaList;

    public HomeImageSliderAdapter(PromotionClickListener onPromotionItemClickListener, int trackingMode , BaseActivity context) {
        super(new MediumDiffCallback());
        this.clickListener = onPromotionItemClickListener;
        this.trackingMode = trackingMode;
        // Used by playVideo to check that the activity's view is shown before a video starts.
        this.config = context;
    }

    public final BaseActivity config;


    /**
     * A null newData throws in the loop and is caught, so the shown list stays as it was while
     * mediaList has already become null.
     */
    public synchronized void submitFilteredList(List<Medium> newData  ) {
        try {
            mediaList = newData;
            List<Medium> filteredList = new ArrayList<>();
            for (Medium medium : newData) {
                if (isDisplayedNow(medium)) {
                    filteredList.add(medium);
                }
            }
            submitList(filteredList);


        } catch (Exception e) {
            Log.e("addList", "addList error");
        }
    }

    /**
     * An item with no schedule (null or empty DisplayDay) is always shown; a scheduled item is
     * shown only when the session clock has a time (not 0) and a slot matches, so all scheduled
     * items are hidden while the clock reads 0.
     */
    public final boolean isDisplayedNow(Medium medium) {
        DisplayDay displayDay = medium.getDisplayDay();
        if (displayDay != null && !displayDay.isEmpty()) {
            if (SessionClock.getInstance().getCurrentTime() != 0){ return isDisplayedNowHelper(displayDay, medium); }
            return false;
        }
        return true;
    }

    /**
     * Stops at the first slot that contains currentTime and copies its from and to into the
     * medium; bindMedia later uses that to value as the countdown end. A null list, as for a day
     * with no slots, gives false.
     */
    public final boolean matchTimeSlot(List<Time> timeSlots, String currentTime, Medium medium) {
        if (timeSlots == null) return false;

        for (Time slot : timeSlots) {
            if (isWithinTimeRange(currentTime, slot.getFrom(), slot.getTo())) {
                medium.setTo(slot.getTo());
                medium.setFrom(slot.getFrom());
                return true;
            }
        }
        return false;
    }

    private boolean isDisplayedNowHelper(DisplayDay displayDay, Medium medium) {
        // The current date comes from the session clock, not the device clock, and is split into
        // fields in the default Calendar time zone.
        Date currentDate = new Date(DateUtils2.formatServerDate(SessionClock.getInstance().getCurrentTime()));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);

        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // The parts are not zero-padded, so 9:05:07 becomes "9:5:7"; SimpleDateFormat parsing of
        // "HH:mm:ss" still reads this as the same time.
        String currentTime = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);

        // Check time slots for the current day
        List<Time> timeSlots = null;
        // DAY_OF_WEEK is always one of these seven constants; a day whose getter returns null
        // leads to false in matchTimeSlot.
        switch (dayOfWeek) {
            case Calendar.MONDAY:
                timeSlots = displayDay.getMon();
                break;
            case Calendar.TUESDAY:
                timeSlots = displayDay.getTue();
                break;
            case Calendar.WEDNESDAY:
                timeSlots = displayDay.getWed();
                break;
            case Calendar.THURSDAY:
                timeSlots = displayDay.getThu();
                break;
            case Calendar.FRIDAY:
                timeSlots = displayDay.getFri();
                break;
            case Calendar.SATURDAY:
                timeSlots = displayDay.getSat();
                break;
            case Calendar.SUNDAY:
                timeSlots = displayDay.getSun();
                break;
        }

        return matchTimeSlot(timeSlots, currentTime, medium);
    }

    /**
     * All three strings parse to times on the same base day, so only the time of day is compared,
     * and both bounds are exclusive. For a slot 10:00:00 to 14:00:00, "12:30:0" gives true and
     * "10:0:0" gives false. A slot whose end is earlier than its start matches no time, and an
     * unparseable string is logged and gives false.
     */
    public final boolean isWithinTimeRange(String currentTime, String startTime, String endTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        try {
            Date currentTimeDate = simpleDateFormat.parse(currentTime);
            Date startTimeDate = simpleDateFormat.parse(startTime);
            Date endTimeDate = simpleDateFormat.parse(endTime);
            return startTimeDate.before(currentTimeDate) && endTimeDate.after(currentTimeDate);
        } catch (ParseException e) {
            AppUtils2.logException(e);
        }
        return false;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public final void setSliderHeight(ConstraintLayout.LayoutParams params) {
        // Changes the given params in place; the image and the video view both get this same
        // height.
        params.height = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.home_slider_height);
    }

    @Override
    public int getItemCount() {
        // Infinite scrolling by returning Integer.MAX_VALUE if more than one item
        return getCurrentList().size() > 1 ? Integer.MAX_VALUE : getCurrentList().size();
    }

    @Override
    public void onBindViewHolder(SliderViewHolder holder, int i) {
        // Maps the large virtual position to a list index, e.g. five items and position 12 give
        // index 2.
        int index = i % getCurrentList().size();
        Medium currentItem = getCurrentList().get(index);
        bindMedia(holder, currentItem, index);
    }

    @Override
    public void onBindViewHolder(SliderViewHolder holder, int position, List<Object> payloads) {
        int index = position % getCurrentList().size();
        Medium currentItem = getCurrentList().get(index);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.image.getLayoutParams();
        setSliderHeight(layoutParams);
        layoutParams = (ConstraintLayout.LayoutParams) holder.pvVideo.getLayoutParams();
        setSliderHeight(layoutParams);
        // The holder's context is cast to Activity, so the row must be inflated from an activity
        // context.
        applyItemWidth(holder, (Activity) holder.image.getContext());

        if (payloads.size() == 0) {
            bindMedia(holder, currentItem, index);
        } else if (((List) payloads.get(0)).size() > 0) {
            if (((List) payloads.get(0)).contains(3)) {
                bindMedia(holder, currentItem, index);
            }
        }
    }

    /**
     * The type match ignores case. A type other than video, image or gif changes none of the media
     * views, so a recycled holder keeps what its last item set.
     */
    public final void bindMedia(SliderViewHolder holder, Medium item, int position) {
        if (item.getMediaType().equalsIgnoreCase("video")) {
            String mediaUrl = item.getThumb();
            holder.ivVideoIcon.setVisibility(View.GONE);
            // Checks the player still attached to this view from an earlier bind, before playVideo
            // replaces it.
            hideImageIfPlaying(holder.pvVideo, holder.image);
            playVideo(holder.pvVideo, holder.image, item.getMediaUrl(), position);
            // For a video, the thumbnail goes into the image view and is faded out once the player
            // reports ready.
            loadImage(mediaUrl, holder.image);
        } else if (item.getMediaType().equalsIgnoreCase("image")) {
            showView(holder.image);
            holder.image.setVisibility(View.VISIBLE);
            holder.pvVideo.setVisibility(View.GONE);
            holder.ivVideoIcon.setVisibility(View.GONE);
            loadImage(item.getMediaUrl(), holder.image);

        } else if (item.getMediaType().equalsIgnoreCase("gif")) {
            showView(holder.image);
            holder.image.setVisibility(View.VISIBLE);
            holder.pvVideo.setVisibility(View.GONE);
            loadImage(item.getGif(), holder.image);
        }
        // Tracking logic
        if (trackingMode == 0 && !item.isAllreadyHandled()) {
            AnalyticsEvents.trackViewPromotion(item, position);
            item.setAllreadyHandled(true);
        }
        // The countdown needs a to time, which matchTimeSlot writes for scheduled items; without
        // it both timer views are hidden and the countdown is skipped.
        if (StringUtils.isBlank(item.getTo())) {
            holder.tvTimer.setVisibility(View.GONE);
            holder.tvTimerText.setVisibility(View.GONE);
            return;
        } else {
            try {
                // Colors change only when both are set; a malformed color string makes
                // Color.parseColor throw, which is logged and leaves the earlier colors.
                if (!StringUtils.isBlank(item.getTimerTextBgColor()) && !StringUtils.isBlank(item.getTimerTextColor())) {
                    holder.tvTimerText.setTextColor(Color.parseColor(item.getTimerTextColor()));
                    holder.tvTimerText.getBackground().setColorFilter(Color.parseColor(item.getTimerTextBgColor()), PorterDuff.Mode.SRC_ATOP);
                }
            } catch (Exception ps) {
                Logger.error("ParseColor", ps.getMessage());
            }

            holder.tvTimer.setVisibility(View.VISIBLE);
            holder.tvTimerText.setVisibility(View.VISIBLE);
        }
        try {

            // Despite its name, startDate is the slot end. With to "14:00:00" at 13:30:15 the
            // difference is 1,785,000 ms, and the Chronometer base is placed that far ahead of
            // elapsedRealtime so it counts down.
            Date startDate = DateUtils2.parseTimeHms(item.getTo());
            Date currDate = DateUtils2.parseTimeHms(DateUtils2.currentTimeLocal());
            long timeDiff = startDate.getTime() - currDate.getTime();
            holder.tvTimer.setCountDown(true);
            holder.tvTimer.setBase(SystemClock.elapsedRealtime() + timeDiff);
            holder.tvTimer.start();
            // Setting the listener replaces the one from this holder's previous bind, so only the
            // item bound last can be removed by this timer.
            holder.tvTimer.setOnChronometerTickListener(chronometer -> {
                long time = chronometer.getBase() - SystemClock.elapsedRealtime();
                // At zero the bound item is removed from wherever it now sits in the list.
                if (time <= 0) {
                    // Stopping prevents further ticks from trying to remove the item again.
                    holder.tvTimer.stop();
                    int currentIndex = getCurrentList().indexOf(item);
                    if (currentIndex >= 0) removeItem(currentIndex);
                } else {
                    // Splits the rest into hours within the day, minutes and seconds, e.g.
                    // 3,723,000 ms gives 1 hour, 62 − 60 = 2 minutes and 3723 − 3720 = 3 seconds.
                    long hours =
                            TimeUnit.MILLISECONDS.toHours(time) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(time));
                    long min =
                            TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(
                                    TimeUnit.MILLISECONDS.toHours(time));
                    long sec =
                            TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(time));

                    holder.tvTimerText.setText(String.format("%s %d%s %d%s %d%s", AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.ends_in), hours
                            , AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.hour), min, AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.minute), sec, AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.second)));

                }
            });
        } catch (Exception ex) {
            AppUtils2.logException(ex);
        }
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored; every slide uses the same layout.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_viewpager, viewGroup, false);
        return new SliderViewHolder(view);
    }

    /**
     * Only fades the image to transparent, leaving its visibility unchanged, and only when a
     * player is attached and has no error.
     */
    public final void hideImageIfPlaying(PlayerView voicePlayerView, ImageView image) {
        if (voicePlayerView.getPlayer() != null) {
            if (voicePlayerView.getPlayer().getPlayerError() == null) {
                image.animate().alpha(0.0f);
            }
        }
    }

    /**
     * Restores full opacity with an animation; visibility is not touched.
     */
    public final void showView(ImageView view) {
        view.animate().alpha(1.0f);
    }

    /**
     * Submits a copy without the item so the diff callback works out the change; mediaList still
     * holds the item, and a position out of range throws.
     */
    public void removeItem(int position) {
        List<Medium> list = new ArrayList<>();
        list.addAll(getCurrentList());
        list.remove(position);
        submitList(list);
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public List<Medium> getMediaList() {
        // Never returns null; before the first submitFilteredList call it gives a new empty list.
        return mediaList == null ? new ArrayList<>() : mediaList;
    }

    /**
     * An inner, non-static class so that its click handlers can reach getCurrentList and
     * handleItemClick of this adapter.
     */
    public class SliderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        public AppCompatImageView image;
        @BindView(R.id.iv_video_icon)
        public AppCompatImageView ivVideoIcon;
        @BindView(R.id.cl_image_container)
        public ConstraintLayout clImageContainer;
        @BindView(R.id.pv_video)
        public PlayerView pvVideo;

        @BindView(R.id.tv_timer)
        public Chronometer tvTimer;
        @BindView(R.id.tv_timer_txt)
        public AppCompatTextView tvTimerText;


        public SliderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Both the image and the video forward the click with the adapter position folded by
            // modulo into a list index.
            image.setOnClickListener(new DebouncedClickListener(view -> handleItemClick(getAdapterPosition() % getCurrentList().size())));
            pvVideo.setOnClickListener(new DebouncedClickListener(view -> handleItemClick(getAdapterPosition() % getCurrentList().size())));
        }
    }


    /**
     * Does nothing if the activity is finishing or destroyed, and casts the context to Activity.
     * The URL is the home image base plus imageUrl, and the cache key "BANNER_LARGE_305x158" is
     * the tag refreshBannerImages looks for among failed loads.
     */
    public final void loadImage(String imageUrl, AppCompatImageView sliderImage) {
        if (sliderImage == null || sliderImage.getContext() == null || ((Activity) sliderImage.getContext()).isFinishing() || ((Activity) sliderImage.getContext()).isDestroyed())
            return;

        GlideWrapper.ImageLoadOptions glideView= new GlideWrapper.ImageLoadOptions();
        glideView.setView(sliderImage);
        glideView.setImageName(imageUrl);
        glideView.setUrl(AppPreferences.getInstance().getHomeImage() + imageUrl);
        glideView.setError(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
        glideView.setPlaceholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
        glideView.setUseCache(true);
        glideView.setCacheKey("BANNER_LARGE_305x158");
        glideView.setHeight(0);
        glideView.into(sliderImage);
    }


    /**
     * A blank mediaUrl does nothing and keeps the current player. Otherwise the old player is
     * released, then a new one streams the home image base plus mediaUrl, repeats, autoplays and
     * is drawn with rounded corners; the listener fades the thumbnail out when ready and back in
     * on error.
     */
    public synchronized void playVideo(PlayerView voicePlayerView, ImageView imageView, String mediaUrl, int currentPos) {
        if (!StringUtils.isBlank(mediaUrl)) {
            if (player != null) {
                // releasePlayer frees the old player.
                releasePlayer(imageView);
            }

            // Returning here, after the release above, leaves no player at all while the
            // activity's view is not shown.
            if (!AppUtils2.isActivityViewShown(this.config)) return;


            voicePlayerView.setVisibility(View.VISIBLE);
            setPlayer(new SimpleExoPlayer.Builder(
                    voicePlayerView.getContext()).setTrackSelector(new DefaultTrackSelector(voicePlayerView.getContext())).build());
            Uri uri = Uri.parse(AppPreferences.getInstance().getHomeImage() + mediaUrl);
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                    voicePlayerView.getContext().getApplicationContext(),
                    new DefaultHttpDataSource.Factory().setUserAgent("ExoplayerDemo"));

            // ProgressiveMediaSource reads a plain media file by URL rather than an adaptive
            // stream manifest.
            ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));

            getPlayer().prepare(videoSource);
            // repeat the whole video
            getPlayer().setRepeatMode(2);

            voicePlayerView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Corners have a 30 px radius; the clip takes effect once setClipToOutline is
                    // turned on below.
                    outline.setRoundRect(
                            /* left = */ 0,
                            /* top = */ 0,
                            /* right = */ view.getWidth(),
                            /* bottom = */ view.getHeight(),
                            /* cornerRadius = */ 30
                    );
                }
            });
            if (!AppUtils2.isActivityViewShown(this.config)) return;

            voicePlayerView.setClipToOutline(true);

            voicePlayerView.setPlayer(getPlayer());
            getPlayer().setPlayWhenReady(true);

            // On ready or idle with playWhenReady set, the thumbnail is faded out; on a playback
            // error it is faded back so it covers the failed video.
            getPlayer().addListener(new Player.Listener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady,
                                          int playbackState) {

                    // 3 = ready, 1 = idle
                    if (playbackState == 3 || playbackState == 1) {
                        if (playWhenReady) hideImageIfPlaying(voicePlayerView, imageView);
                    }
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    showView(imageView);
                }
            });


        }
    }


    /** Frees the player when the screen lets its lists go. */
    public void release() {
        // Unlike releasePlayer, this neither stops playback first nor restores a thumbnail.
        if (getPlayer() != null) {
            getPlayer().release();
            setPlayer(null);
        }
    }

    /** Stops the playing video where it is (the player stays for the next play). */
    public void pauseVideo() {
        if (getPlayer() != null) {
            getPlayer().setPlayWhenReady(false);
        }
    }

    /**
     * Acts whenever a player is set. It then stops, releases and clears it and restores
     * the thumbnail. Exceptions are logged.
     */
    public void releasePlayer(ImageView imageView) {
        try {
            if (getPlayer() != null) {
                getPlayer().setPlayWhenReady(false);

                getPlayer().stop();
                getPlayer().release();

                getPlayer().addListener(null);
                setPlayer(null);
                // The image view passed in is faded back in; playVideo passes the image of the
                // holder it is binding.
                showView(imageView);
            }
        } catch (Exception ex) {
            AppUtils2.logException(ex);
        }
    }

    public void refreshBannerImages() {
        List<Medium> media = getCurrentList();
        // For each failed URL tagged with the banner cache key, the first current item whose
        // base-plus-mediaUrl matches, ignoring case, is rebound with payload [3]. If any such URL
        // matches no item, the whole adapter is refreshed and the loop stops.
        for (Map.Entry<String, String> entry : GlideWrapper.failedUrls.entrySet()) {
            if (entry.getValue().equalsIgnoreCase("BANNER_LARGE_305x158")) {
                boolean changed = false;
                for (int i = 0; i < media.size(); i++) {
                    if ((AppPreferences.getInstance().getHomeImage() + media.get(i).getMediaUrl()).equalsIgnoreCase(entry.getKey())) {
                        List<Integer> payloads = new ArrayList<>();
                        payloads.add(3);
                        notifyItemChanged(i, payloads);
                        changed = true;
                        break;
                    }
                }
                if (!changed) {
                    notifyDataSetChanged();
                    return;
                }
            }

        }
    }

    /**
     * Computes the width once per adapter from the display width minus a peek dimension, which has
     * its own value for Arabic, e.g. 1080 px minus a 120 px dimension gives 960. On an exception
     * the width stays 0 and the container keeps its layout width.
     */
    public final void applyItemWidth(final SliderViewHolder sliderImage, final Context context) {
        // Method to reduce the width to show peeking views

        try {
            if (itemWidth == 0) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity) sliderImage.image.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                if (width != 0) {
                    if (AppPreferences.getInstance().isArabicLocale()) {
                        itemWidth = width - context.getResources().getDimensionPixelSize(R.dimen.viewpager_recycler_item_next_arebic);
                    } else {
                        itemWidth = width - context.getResources().getDimensionPixelSize(R.dimen.viewpager_recycler_item_next);
                    }

                }
            }


        } catch (Exception ex) {
            AppUtils2.logException(ex);
        }


        if (itemWidth != 0) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) sliderImage.clImageContainer.getLayoutParams();
            // Changes the container's params in place, so every bind applies the same cached
            // width.
            layoutParams.width = itemWidth;
        }
    }


    /**
     * position is a list index. image and gif go to onSlideClicked, and any other type goes to
     * onSlideOpened.
     */
    public final void handleItemClick(int position) {
        // position must already be a list index, as the holder's click handlers pass it; an index
        // out of range throws.
        Medium item = getCurrentList().get(position);

        if (item.getMediaType().equalsIgnoreCase("image") || item.getMediaType().equalsIgnoreCase("gif")) {
            clickListener.onSlideClicked(item);
        } else {
            clickListener.onSlideOpened(item);
        }

        // The click is logged with the list index as position, together with the item's sequence
        // and title.
        AnalyticsEvents2.trackPromoClick(item.getMediaUrl(), String.valueOf(position), String.valueOf(item.getSequence()), item.getTitle());
    }
}
