/*
 * Helpers for Play services Tasks: blocking until a task finishes, starting a task-producing call
 * on an executor, and racing two tasks. awaitResult registers its continuation on the shared
 * continuationExecutor and waits on a latch, so the waiting thread never has to run that
 * continuation itself, which lets it wait even on the main thread.
 */
package app.shared;

import android.os.Looper;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TaskUtils {

    /**
     * One executor shared by every awaitResult call, created when the class loads.
     */
    public static final ExecutorService continuationExecutor = ExecutorFactory.buildExecutorService("awaitEvenIfOnMainThread task continuation executor");

    public static <T> T awaitResult(Task<T> task) throws InterruptedException, TimeoutException {
        CountDownLatch latch = new CountDownLatch(1);
        task.continueWith(continuationExecutor, LatchContinuation.create(latch));
        // On the main thread, waiting is limited to avoid blocking it for too long.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // If the 4 seconds run out first, the checks below find the task incomplete and throw
            // TimeoutException; off the main thread the wait has no limit.
            latch.await(4L, TimeUnit.SECONDS);
        } else {
            latch.await();
        }

        // The outcome is read after the wait: success returns the result, cancellation throws
        // CancellationException, failure throws IllegalStateException wrapping the cause, and a
        // still-running task ends in TimeoutException.
        if (task.isSuccessful()) {
            return task.getResult();
        } else if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        } else if (task.isComplete()) {
            throw new IllegalStateException(task.getException());
        } else {
            throw new TimeoutException();
        }
    }

    /**
     * Runs callable on executor and copies the outcome of the task it returns into a new task, so
     * the caller gets a Task at once although the real task is created later on the executor.
     */
    public static <T> Task<T> callAsync(Executor executor, Callable<Task<T>> callable) {
        TaskCompletionSource<T> completionSource = new TaskCompletionSource<>();
        executor.execute(new Runnable() {
            public void run() {
                // The continuation is registered without an executor, so under the Tasks API it
                // runs on the main thread.
                try {
                    ((Task) callable.call()).continueWith(new Continuation<T, Void>() {
                        @Override // com.google.android.gms.tasks.Continuation
                        public Void then(Task<T> task) throws Exception {
                            if (task.isSuccessful()) {
                                completionSource.setResult(task.getResult());
                                return null;
                            }
                            completionSource.setException(task.isCanceled() ? new CancellationException("Task is already canceled") : task.getException());
                            return null;
                        }
                    });
                } catch (Exception e) {
                    // An exception thrown by the callable itself fails the returned task instead
                    // of escaping on the executor thread.
                    completionSource.setException(e);
                }
            }
        });
        return completionSource.getTask();
    }

    /**
     * Counts the latch down once and returns null; the task argument is ignored.
     */
    public static Object count(CountDownLatch latch, Task task) throws Exception {
        latch.countDown();
        return null;
    }

    /**
     * Both tasks share one continuation, and the trySet calls ignore everything after the first,
     * so whichever task finishes first decides the outcome, failure included: if first fails
     * before second succeeds, the returned task fails.
     */
    public static <T> Task<T> firstOf(Task<T> first, Task<T> second) {
        TaskCompletionSource<T> completionSource = new TaskCompletionSource<>();
        Continuation<T, Void> continuation = new Continuation<T, Void>() {
            @Override // com.google.android.gms.tasks.Continuation
            public Void then(Task<T> task) throws Exception {
                if (task.isSuccessful()) {
                    completionSource.trySetResult(task.getResult());
                    return null;
                }
                completionSource.trySetException(task.isCanceled() ? new CancellationException("Task is already canceled") : task.getException());
                return null;
            }
        };
        first.continueWith(continuation);
        second.continueWith(continuation);
        return completionSource.getTask();
    }
}
