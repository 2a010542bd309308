/*
 * Runs submitted commands one at a time, in submission order, on the delegate executor.
 */
package app.shared;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor implements Executor {
    public final ArrayDeque<Runnable> queue = new ArrayDeque();
    public final Executor delegate;
    public Runnable running;

    public SerialExecutor(Executor executor) {
        this.delegate = executor;
    }

    public synchronized void runNext() {
        Runnable nextRunnable = queue.poll();
        running = nextRunnable;
        if (nextRunnable != null) {
            delegate.execute(nextRunnable);
        }
    }

    public synchronized void execute(final Runnable command) {
        queue.offer(new Runnable() {
            public void run() {
                try {
                    command.run();
                } finally {
                    // runNext is in finally, so a command that throws still starts the next one.
                    // When the queue is empty, running becomes null.
                    runNext();
                }
            }
        });
        // A chain starts only when none is active. Otherwise the running command's wrapper picks
        // up this command later.
        if (running == null) {
            runNext();
        }
    }
}
