/*
 * Callback for playback position changes and for play-state changes, which report a playing flag
 * with an int state.
 */
package app.shared;

public interface PlaybackListener {
    void onPositionChanged(int time);
    void onStateChanged(boolean playing, int state);
}
