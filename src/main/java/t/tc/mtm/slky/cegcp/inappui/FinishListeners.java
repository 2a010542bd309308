/*
 * Keeps a global list of finish listeners and calls onFinish on each of them, in the order they
 * were added.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FinishListeners extends ListenerBase {

    /**
     * A CopyOnWriteArrayList lets notifyFinish iterate over a snapshot, so a listener can add or
     * remove listeners during onFinish without a ConcurrentModificationException.
     */
    public static final List<ListenerBase.OnFinishListener> finishListeners = new CopyOnWriteArrayList();

    public static void notifyFinish() {
        for (ListenerBase.OnFinishListener listener : finishListeners) {
            listener.onFinish();
        }
    }
}
