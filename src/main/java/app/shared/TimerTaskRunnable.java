/*
 * Binds a PerfTracker and a Timer into a Runnable whose run passes both to the static
 * PerfTracker.handleTimer. This lets the call be deferred to any code that accepts a Runnable.
 */
package app.shared;

import com.google.firebase.perf.util.Timer;

public final class TimerTaskRunnable implements Runnable {

    public final PerfTracker owner;

    public final Timer timer;

    public TimerTaskRunnable(PerfTracker owner, Timer timer) {
        this.owner = owner;
        this.timer = timer;
    }

    public static Runnable create(PerfTracker perfTracker, Timer timer) {
        return new TimerTaskRunnable(perfTracker, timer);
    }

    @Override
    public void run() {
        PerfTracker.handleTimer(this.owner, this.timer);
    }
}
