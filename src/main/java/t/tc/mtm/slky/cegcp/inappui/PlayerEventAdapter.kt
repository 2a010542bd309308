/*
 * Implements every Player.Listener callback with an empty body, so subclasses override only the
 * events they need. An instance registered unchanged ignores every event.
 */
package t.tc.mtm.slky.cegcp.inappui

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.metadata.Metadata

open class PlayerEventAdapter : Player.Listener {

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {}

    override fun onCues(cues: List<TextCue>) {}

    override fun a(value: Boolean) {}

    override fun onVideoSizeChanged(videoSize: VideoSizeInfo) {}

    /**
     * onEvents is also empty, so a subclass can handle events either one callback at a time or
     * batched here without duplicate work from this class.
     */
    override fun onEvents(player: Player, events: Player.Events) {}

    override fun onIsLoadingChanged(isLoading: Boolean) {}

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}

    override fun o() {}

    override fun onIsPlayingChanged(isPlaying: Boolean) {}

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, playbackState: Int) {}

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParams) {}

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}

    /**
     * Both the older playWhenReady-with-state callback and onPlayWhenReadyChanged are stubbed, and
     * a subclass decides which one it reacts to.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {}

    override fun onSurfaceSizeChanged(width: Int, height: Int) {}

    override fun onVolumeChanged(volume: Float) {}

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {}

    /**
     * Both onPositionDiscontinuity overloads are stubbed, so a subclass that overrides one still
     * ignores the other.
     */
    override fun onPositionDiscontinuity(reason: Int) {}

    override fun onMetadata(metadata: Metadata) {}
}
