/*
 * Declares a buffering policy for an ExoPlayer-based player. It has lifecycle callbacks for
 * preparing, selecting tracks, stopping and resetting, and queries for whether to start playback
 * or keep loading, the shared allocator and the back-buffer length.
 */
package app.shared;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.Allocator;

public interface BufferPolicy {
    void onPrepared();

    void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

    void onStopped();

    void reset();

    /**
     * The buffered duration here is given in microseconds, and rebuffering tells the policy
     * whether playback stalled after it had started.
     */
    boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering);

    boolean shouldContinueLoading(long bufferedDuration, float playbackSpeed);

    Allocator getAllocator();

    long getBackBufferDurationUs();

    boolean isReady();

}
