package app.shared;

import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * Decides when playback may start and loading continue; bufferedDurationUs and back-buffer
 * durations are microseconds.
 */
public interface BufferPolicy {
    void onPrepared();

    void onTracksSelected(il2[] renderers, TrackGroupArray trackGroups, pu2 trackSelections);

    void onStopped();

    void reset();

    boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering);

    boolean shouldContinueLoading(long bufferedDuration, float playbackSpeed);

    ItemQueue getAllocator();

    long getBackBufferDurationUs();

    boolean isReady();

}
