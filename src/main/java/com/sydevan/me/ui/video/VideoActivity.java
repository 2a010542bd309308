package com.sydevan.me.ui.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.hardees.uae.R;

import app.shared.AnalyticsEvents;
import app.shared.AppPreferences;
import app.shared.LanguageActivity;
import app.shared.Logger;
import app.shared.aw2;
import app.shared.el2;
import app.shared.gl2;
import app.shared.is2;
import app.shared.nl2;
import app.shared.ou2;
import app.shared.pu2;
import app.shared.qn2;
import app.shared.tk2;
import app.shared.uk2;

/**
 * Full-screen player for the URL in the "video_url" extra. It listens to its own player, and the
 * player is released in onStop and rebuilt in onRestart.
 */
public class VideoActivity extends LanguageActivity implements gl2.b {

    public String videoUrl;
    @BindView(R.id.pv)
    public PlayerView playerView;
    public tk2 player;

    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;


    @Override
    public void r1(nl2 timeline, Object manifest, int reason) {
        Logger.log("VideoActivity", "onTimelineChanged: ");
    }

    @Override
    public void U0(boolean shuffleModeEnabled) {
        Log.d("VideoActivity", "onShuffleModeEnabledChanged: ");
    }

    @Override
    public void Y1(TrackGroupArray trackGroups, pu2 trackSelections) {
        Logger.log("VideoActivity", "onTracksChanged: ");

        // Any failure while logging track languages is swallowed so it cannot interrupt playback;
        // d(0) assumes each selection holds at least one format.
        try {
            // Logs the language of the track selected for each renderer of type 1
            for (int i = 0; i < player.getRendererCount(); i++) {
                if (player.getRendererType(i) == 1) {
                    ou2 trackSelection = trackSelections.a(i);
                    if (trackSelection != null) {
                        Log.e("VideoActivity", "lan: " + trackSelection.d(0).B);
                    }
                }
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public void g0(boolean isLoading) {
        Logger.log("VideoActivity", "onLoadingChanged: ");

    }

    @Override
    public void a0(el2 playbackParameters) {
        Log.d("VideoActivity", "onPlaybackParametersChanged: ");

    }

    @Override
    public void S(int repeatMode) {
        Log.d("VideoActivity", "onRepeatModeChanged: ");

    }

    @Override
    public void g1(boolean playWhenReady, int playbackState) {
        Logger.log("VideoActivity", "onPlayerStateChanged: ");

        // A start is reported only in state 3 with playWhenReady set. Every callback with
        // playWhenReady false counts as a pause, including the one caused by onPause.
        if (playbackState == 3 && playWhenReady)
            AnalyticsEvents.trackVideoStarted();
        else if (!playWhenReady)
            AnalyticsEvents.trackVideoPaused();
    }

    @Override
    public void u0(ExoPlaybackException error) {
        Log.d("VideoActivity", "onPlayerError: ");
    }

    @Override
    public void h0(int reason) {
        Log.d("VideoActivity", "onPositionDiscontinuity: ");
    }

    @Override
    public void x0() {
        Log.d("VideoActivity", "onSeekProcessed: ");
    }


    /**
     * Builds a new player on every call, so any previous one must already be released; onRestart
     * calls this only when player is null. With no intent, nothing is built and player stays null.
     */
    public final void initPlayer() {
        if (getIntent() != null) {
            videoUrl = getIntent().getStringExtra("video_url");
            player = uk2.g(this, new DefaultTrackSelector());
            String str = "ExampleBrand_Store";

            aw2 dataSourceFactory = new aw2(this, str);
            is2.b factory = new is2.b(dataSourceFactory);

            factory.b(new qn2());
            is2 videoSource = factory.a(Uri.parse(videoUrl));
            player.prepare(videoSource);
            playerView.setPlayer(player);
            player.setPlayWhenReady(true);
            player.addListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        ButterKnife.bind(this);
        Logger.print("video", "video activity==========");
        ivBack = (AppCompatImageView) findViewById(R.id.iv_back);
        initPlayer();
        ivBack.setOnClickListener(view -> onBackPressed());
        setAppLocale(AppPreferences.getInstance().getLocaleKey());

    }

    /**
     * Nulling player is what makes onRestart rebuild it. Errors from stop or release are ignored,
     * and the locale is reapplied only when a player existed.
     */
    public final void releasePlayer() {
        try {
            if (this.player != null) {
                this.player.stop();
                this.player.release();
                this.player = null;
                setAppLocale(AppPreferences.getInstance().getLocaleKey());

            }
        } catch (Exception ignored) {
        }
    }

    /**
     * super finishes this screen first, then home is started with the "BACK_FROM_VIDEO" action so
     * it can tell this return apart. Both transition overrides suppress animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
        Intent intent = new Intent(VideoActivity.this, HardeesHomeActivity.class);
        intent.setAction("BACK_FROM_VIDEO");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setAppLocale(AppPreferences.getInstance().getLocaleKey());

    }

    /**
     * Only pauses; the player is released later in onStop. player is not null-checked here.
     */
    @Override
    public void onPause() {
        super.onPause();
        player.setPlayWhenReady(false);
    }

    /**
     * After onStop, player is null, so a fresh player is built from the intent and starts at the
     * beginning.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (player != null)
            player.setPlayWhenReady(true);
        else
            initPlayer();
    }

    /**
     * Frees the player whenever the screen is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }

    @Override
    public void setUpViews() {

    }
}
