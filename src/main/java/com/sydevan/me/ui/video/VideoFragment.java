/*
 * Plays a video inside a fragment, taking the URL from the "video_url" argument; the back icon
 * calls the host's popBackStack2. onAttach requires the host context to implement VideoHost.
 * onViewCreated binds the views and, only when arguments exist, builds an ExoPlayer, attaches it
 * to the PlayerView and registers the fragment as listener. onPause pauses that player and
 * onDestroyView detaches and releases it, so the player lives from view creation to view
 * destruction. Listener callbacks only log, except onPlayerStateChanged, which sends the start and
 * pause analytics events.
 */
package com.sydevan.me.ui.video;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.ui.PlayerView;
import com.hardees.uae.R;

import app.shared.AnalyticsEvents;
import app.shared.AppResources;
import app.shared.BaseFragment;
import app.shared.BaseFragmentListener;
import app.shared.Logger;

public class VideoFragment extends BaseFragment implements Player.Listener {

    public String videoUrl;

    /**
     * Null when there were no arguments and after onDestroyView; onPause and onDestroyView check
     * it before use.
     */
    public ExoPlayer player;

    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;

    @BindView(R.id.pv)
    public PlayerView playerView;
    /**
     * Set in onAttach; the back icon's click handler calls popBackStack2 on it.
     */
    public VideoHost host;

    /**
     * Declares no members of its own; it only marks a context that may host this fragment, which
     * onAttach checks.
     */
    public interface VideoHost extends BaseFragmentListener {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Logger.log("VideoActivity", "onTimelineChanged: ");
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Logger.log("VideoActivity", "onLoadingChanged: ");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger.log("VideoActivity", "onPlayerStateChanged: ");
        // Same rule as in VideoActivity: (true, 3) records a start, playWhenReady false records a
        // pause in any state, and other pairs record nothing.
        if (playbackState == 3 && playWhenReady)
            AnalyticsEvents.trackVideoStarted();
        else if (!playWhenReady)
            AnalyticsEvents.trackVideoPaused();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Logger.log("VideoActivity", "onRepeatModeChanged: ");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Logger.log("VideoActivity", "onShuffleModeEnabledChanged: ");
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Logger.log("VideoActivity", "onPlayerError: ");
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Logger.log("VideoActivity", "onPositionDiscontinuity: ");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Logger.log("VideoActivity", "onPlaybackParametersChanged: ");
    }

    public void onSeekProcessed() {
        Logger.log("VideoActivity", "onSeekProcessed: ");
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Logger.log("VideoActivity", "onTracksChanged: ");

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that is not a VideoHost throws, using the localized
        // error string.
        if (!(context instanceof VideoHost)) {
            throw new IllegalStateException(
                    AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.host_must_implement_iloginhost));
        }
        host = (VideoHost) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Passing false leaves attaching the view to container to the fragment manager.
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    /**
     * Pauses the player built in onViewCreated, if any; without arguments it is null here. This
     * only pauses and never releases.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroyView() {
        // The listener is removed and the view detached before release, so the released player
        // neither calls back into this fragment nor stays held by the view. Nulling the field
        // makes later onPause and onDestroyView calls skip it.
        if (player != null) {
            player.removeListener(this);
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Without arguments no player is built, but the back icon is still wired below.
        if (getArguments() != null) {
            videoUrl = getArguments().getString("video_url");

            player = new ExoPlayer.Builder(getContext()).setTrackSelector(new DefaultTrackSelector(getContext())).build();

            String userAgent = "ExampleBrand_Store";

            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getActivity(), userAgent);
            ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory());

            ProgressiveMediaSource videoSource = factory.createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)));
            // As in VideoActivity, the URL must point to a single progressive media file; playback
            // starts once ready, and the fragment then receives state callbacks.
            player.prepare(videoSource);
            playerView.setPlayer(player);
            player.setPlayWhenReady(true);
            player.addListener(this);
        }

        // The handler dereferences host, which onAttach sets before the view is created.
        ivBack.setOnClickListener(view1 -> host.popBackStack2());

    }
}
