/*
 * Plays one video whose URL comes from the launching intent, with a back icon that leaves the
 * screen. initPlayer builds an ExoPlayer, attaches it to the bound PlayerView and registers the
 * activity as the player's listener. Most listener callbacks only log; onPlayerStateChanged also
 * sends start and pause analytics events. The lifecycle drives the single player field: onCreate
 * builds and starts it, onPause pauses it, onStop releases it and sets it to null, and onRestart
 * builds a fresh one when it finds null. Going back finishes this screen and starts the home
 * activity.
 */
package com.sydevan.me.ui.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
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
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.ui.PlayerView;
import com.hardees.uae.R;

import app.shared.AnalyticsEvents;
import app.shared.AppPreferences;
import app.shared.LanguageActivity;
import app.shared.Logger;

public class VideoActivity extends LanguageActivity implements Player.Listener {

    /**
     * Read again from the "video_url" intent extra each time initPlayer runs, and used only inside
     * that method.
     */
    public String videoUrl;
    @BindView(R.id.pv)
    public PlayerView playerView;
    /**
     * Null before onCreate and after releasePlayer, and onRestart uses that null to choose between
     * resuming and rebuilding. onPause calls it without a null check because, in the activity
     * lifecycle, onPause comes before the onStop that nulls it.
     */
    public ExoPlayer player;

    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;


    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Logger.log("VideoActivity", "onTimelineChanged: ");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Log.d("VideoActivity", "onShuffleModeEnabledChanged: ");
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Logger.log("VideoActivity", "onTracksChanged: ");

        // Any failure while logging track languages is swallowed so it cannot interrupt playback;
        // getFormat(0) assumes each selection holds at least one format.
        try {
            // Logs the language of the track selected for each renderer of type 1
            for (int i = 0; i < player.getRendererCount(); i++) {
                if (player.getRendererType(i) == 1) {
                    // The selections are indexed by renderer, so i picks this renderer's
                    // selection; an entry is null when the renderer has nothing selected.
                    TrackSelection trackSelection = player.getCurrentTrackSelections().get(i);
                    if (trackSelection != null) {
                        Log.e("VideoActivity", "lan: " + trackSelection.getFormat(0).language);
                    }
                }
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Logger.log("VideoActivity", "onLoadingChanged: ");

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Log.d("VideoActivity", "onPlaybackParametersChanged: ");

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Log.d("VideoActivity", "onRepeatModeChanged: ");

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger.log("VideoActivity", "onPlayerStateChanged: ");

        // Example: (true, 3) records a start, (false, any state) records a pause, and (true, 2)
        // records nothing. While paused, each further state change fires this again with false, so
        // one pause can be reported more than once.
        if (playbackState == 3 && playWhenReady)
            AnalyticsEvents.trackVideoStarted();
        else if (!playWhenReady)
            AnalyticsEvents.trackVideoPaused();
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Log.d("VideoActivity", "onPlayerError: ");
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Log.d("VideoActivity", "onPositionDiscontinuity: ");
    }

    public void onSeekProcessed() {
        Log.d("VideoActivity", "onSeekProcessed: ");
    }


    /**
     * Runs only when the activity has an intent, and each call overwrites player without releasing
     * the old one, so it is called only while player is null: from onCreate, and from onRestart
     * after onStop. The URL becomes a progressive media source read through a default data source
     * and the default extractors. The source is prepared, attached to the view and set to play
     * once ready, and the activity is added as listener.
     */
    public final void initPlayer() {
        if (getIntent() != null) {
            videoUrl = getIntent().getStringExtra("video_url");
            player = new ExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(this)).build();
            // Passed to the data source factory, which sends it as the user agent on network
            // requests.
            String userAgent = "ExampleBrand_Store";

            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);
            ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory());

            ProgressiveMediaSource videoSource = factory.createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)));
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
        // ButterKnife.bind has already filled ivBack; this assigns the same view again by id.
        ivBack = findViewById(R.id.iv_back);
        initPlayer();
        ivBack.setOnClickListener(view -> onBackPressed());
        // Applied after the player is built; releasePlayer and onDestroy apply the same stored
        // locale key again.
        setAppLocale(AppPreferences.getInstance().getLocaleKey());

    }

    /**
     * Stops and releases the player, then nulls the field so that onRestart rebuilds it. A second
     * call does nothing because of the null check, and any exception thrown by stop or release is
     * swallowed.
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

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity before the home activity is started with the
        // action BACK_FROM_VIDEO and the CLEAR_TOP and CLEAR_TASK flags. The zero transitions on
        // both sides remove the animations.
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

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses; the player stays prepared until onStop releases it.
        player.setPlayWhenReady(false);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // After onStop the field is null, so coming back normally builds a new player from the
        // intent; the resume branch handles a player that is still present.
        if (player != null)
            player.setPlayWhenReady(true);
        else
            initPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releasing here frees the player while the activity is hidden, and onRestart recreates
        // it.
        releasePlayer();
    }

    @Override
    public void setUpViews() {

    }
}
