/*
 * Adapts a TaskProcessor.Request to a Play services SuccessContinuation. After the previous Task
 * succeeds, then casts its result to TaskResult and returns the follow-up Task from
 * TaskProcessor.handleResult.
 */
package app.shared;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public final class ContinuationWrapper implements SuccessContinuation {
  public final TaskProcessor.Request source;

  public ContinuationWrapper(TaskProcessor.Request source) {
    this.source = source;
  }

  public static SuccessContinuation create(TaskProcessor.Request source) {
    return new ContinuationWrapper(source);
  }

  @NonNull
  @Override
  public Task then(@Nullable Object result) throws Exception {
    // A result that is not a TaskResult throws ClassCastException here.
    return TaskProcessor.handleResult(source, (TaskResult) result);
  }
}
