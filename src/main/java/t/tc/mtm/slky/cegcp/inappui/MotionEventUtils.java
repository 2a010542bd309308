package t.tc.mtm.slky.cegcp.inappui;

import android.view.MotionEvent;

/**
 * Utilities for inspecting motion events.
 */
public final class MotionEventUtils {

    /**
     * Return true if the source tells this event came from the given source.
     *
     * @param event The analyzed MotionEvent.
     * @param source The source flags to test for.
     * @return True if all of the given source flags are set on the event.
     */
    public static boolean hasSource(MotionEvent event, int source) {
        // Every requested bit must be set. For example, asking for 0x3 on an event with source 0x1
        // returns false.
        return (event.getSource() & source) == source;
    }
}
