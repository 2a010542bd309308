/*
 * Wraps a CountDownLatch as a Play services Task continuation. When the task finishes, then hands
 * the latch and the task to TaskUtils.countDown and returns its result.
 */
package app.shared;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public final class LatchContinuation implements Continuation {
    public final CountDownLatch latch;

    public LatchContinuation(CountDownLatch latch) {
        this.latch = latch;
    }

    public static Continuation create(CountDownLatch latch) {
        return new LatchContinuation(latch);
    }

    /**
     * This runs once the task has completed, whether it succeeded or failed.
     */
    @Override
    public Object then(Task task) throws Exception {
        return TaskUtils.countDown(latch, task);
    }
}
