/*
 * Hands a task result to a SuccessListener on another thread. deliver posts a Runnable to the
 * executor passed to the superclass, and that Runnable calls onSuccess with the result.
 */
package app.shared;

import com.clevertap.android.sdk.CleverTapInstanceConfig;

import java.util.concurrent.Executor;

public class ExecutorResultListener<TResult> extends ExecutorTask<TResult> {
    public final SuccessListener<TResult> listener;

    public ExecutorResultListener(
            Executor executor, SuccessListener<TResult> listener, CleverTapInstanceConfig config) {
        super(executor);
        this.listener = listener;
    }

    public static SuccessListener getListener(ExecutorResultListener task) {
        return task.listener;
    }

    @Override
    public void deliver(final TResult t) {
        // The result is captured as final so the Runnable can pass it on when the executor runs it
        // later.
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                ExecutorResultListener.getListener(ExecutorResultListener.this).onSuccess(t);
            }
        });
    }
}
