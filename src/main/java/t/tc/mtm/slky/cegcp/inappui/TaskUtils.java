/*
 * Races two Play services tasks and completes one result task with whichever input succeeds or
 * fails first. Both continuations run on the completing thread through a direct executor. They
 * share a completion source, a cancellation token source and a flag.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskUtils {

    public static final Executor DIRECT_EXECUTOR = Runnable::run;

    /**
     * Passes the outcome of {@code task} on to {@code first}; a cancelled task only
     * cancels {@code cts} once another one has been cancelled before.
     */
    public static <T> Task<Void> forwardResult(TaskCompletionSource<T> first, AtomicBoolean done,
            CancellationTokenSource cts, Task<T> task) throws Exception {
        if (task.isSuccessful()) {
            first.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            first.trySetException(task.getException());
        } else if (done.getAndSet(true) == true) {
            cts.cancel();
        }
        return Tasks.forResult(null);
    }

    public static <T> Task<T> firstOf(Task<T> a, Task<T> b) {
        CancellationTokenSource cts = new CancellationTokenSource();
        // Tying the source to the token lets cancellation complete it, and the trySet calls ignore
        // any later outcomes.
        TaskCompletionSource<T> first = new TaskCompletionSource<>(cts.getToken());
        AtomicBoolean done = new AtomicBoolean(false);

        Continuation<T, Task<Void>> forwarder =
                task -> forwardResult(first, done, cts, task);

        a.continueWithTask(DIRECT_EXECUTOR, forwarder);
        b.continueWithTask(DIRECT_EXECUTOR, forwarder);

        return first.getTask();
    }
}
