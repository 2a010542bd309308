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
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.hardees.uae.R;

import app.shared.AnalyticsEvents;
import app.shared.AppResources;
import app.shared.BaseFragment;
import app.shared.BaseFragmentListener;
import app.shared.Logger;
import app.shared.aw2;
import app.shared.el2;
import app.shared.gl2;
import app.shared.is2;
import app.shared.nl2;
import app.shared.pu2;
import app.shared.qn2;
import app.shared.tk2;
import app.shared.uk2;

/**
 * Embedded player for the "video_url" argument. The back button pops through the host set in
 * onAttach.
 */
public class VideoFragment extends BaseFragment implements gl2.b {

    public String videoUrl;

    public tk2 player;

    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;

    @BindView(R.id.pv)
    public PlayerView playerView;
    public VideoHost host;

    public interface VideoHost extends BaseFragmentListener {

    }

    @Override
    public void r1(nl2 timeline, Object manifest, int reason) {
        Logger.log("VideoActivity", "onTimelineChanged: ");
    }

    @Override
    public void g0(boolean isLoading) {
        Logger.log("VideoActivity", "onLoadingChanged: ");
    }

    /**
     * Same rule as the activity: a start needs state 3 plus playWhenReady, and any playWhenReady
     * false counts as a pause.
     */
    @Override
    public void g1(boolean playWhenReady, int playbackState) {
        Logger.log("VideoActivity", "onPlayerStateChanged: ");
        if (playbackState == 3 && playWhenReady)
            AnalyticsEvents.trackVideoStarted();
        else if (!playWhenReady)
            AnalyticsEvents.trackVideoPaused();
    }

    @Override
    public void S(int repeatMode) {
        Logger.log("VideoActivity", "onRepeatModeChanged: ");
    }

    @Override
    public void U0(boolean shuffleModeEnabled) {
        Logger.log("VideoActivity", "onShuffleModeEnabledChanged: ");
    }

    @Override
    public void u0(ExoPlaybackException error) {
        Logger.log("VideoActivity", "onPlayerError: ");
    }

    @Override
    public void h0(int reason) {
        Logger.log("VideoActivity", "onPositionDiscontinuity: ");
    }

    @Override
    public void a0(el2 playbackParameters) {
        Logger.log("VideoActivity", "onPlaybackParametersChanged: ");
    }

    @Override
    public void x0() {
        Logger.log("VideoActivity", "onSeekProcessed: ");
    }

    @Override
    public void Y1(TrackGroupArray trackGroups, pu2 trackSelections) {
        Logger.log("VideoActivity", "onTracksChanged: ");

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that is not a MenuFragment.MenuHost throws, using the localized
        // error string.
        if (!(context instanceof MenuFragment.MenuHost)) {
            throw new IllegalStateException(
                    AppResources.Companion.from(App.getAppContext()).getString(R.string.host_must_implement_iloginhost));
        }
        host = (VideoHost) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    /**
     * Requires the player built in onViewCreated; without arguments it is null here. This only
     * pauses and never releases.
     */
    @Override
    public void onPause() {
        super.onPause();
        player.setPlayWhenReady(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before playerView and ivBack are used below.
        ButterKnife.bind(this, view);
        // With no arguments, no player is created and the view stays empty.
        if (getArguments() != null) {
            videoUrl = getArguments().getString("video_url");

            player = uk2.g(getContext(), new DefaultTrackSelector());

            String str = "ExampleBrand_Store";

            aw2 dataSourceFactory = new aw2(getActivity(), str);
            is2.b factory = new is2.b(dataSourceFactory);

            factory.b(new qn2());
            is2 videoSource = factory.a(Uri.parse(videoUrl));
            player.prepare(videoSource);
            playerView.setPlayer(player);
            player.setPlayWhenReady(true);
            player.addListener(this);
        }

        ivBack.setOnClickListener(view1 -> host.popBackStack2());

    }
}
