/*
 * Wraps an ApiCall in a reactive task, chosen and shaped by flags fixed at construction. adapt
 * picks an enqueue-based or execute-based task, optionally wraps it to emit a Result or just the
 * body, and optionally subscribes it on the given scheduler. It then converts the task to the
 * first matching type in the order Flowable, Single, Maybe, Completable.
 */
package app.core.main.shared.common.internal;

import io.reactivex.BackpressureStrategy;

import java.lang.reflect.Type;

public final class RxCallAdapter<R> implements CallAdapter<R, Object> {
  public final Type responseType;
  public final TaskScheduler scheduler;
  public final boolean isAsync;
  public final boolean isResult;
  public final boolean isBody;
  public final boolean isFlowable;
  public final boolean isSingle;
  public final boolean isMaybe;
  public final boolean isCompletable;

  public RxCallAdapter(
      Type responseType,
      TaskScheduler scheduler,
      boolean isAsync,
      boolean isResult,
      boolean isBody,
      boolean isFlowable,
      boolean isSingle,
      boolean isMaybe,
      boolean isCompletable) {
    this.responseType = responseType;
    this.scheduler = scheduler;
    this.isAsync = isAsync;
    this.isResult = isResult;
    this.isBody = isBody;
    this.isFlowable = isFlowable;
    this.isSingle = isSingle;
    this.isMaybe = isMaybe;
    this.isCompletable = isCompletable;
  }

  @Override
  public Type type() {
    return responseType;
  }

  @Override
  public Object adapt(ApiCall<R> call) {
    // isAsync picks the enqueue-based task, and otherwise the execute-based one runs the call
    // directly.
    AsyncTasks task = isAsync ? new EnqueueAsyncTask<>(call) : new ExecuteAsyncTask<>(call);
    // isResult takes precedence: when both it and isBody are set, only the Result wrapper is
    // applied.
    if (isResult) {
      task = new ResultAsyncTask<>(task);
    } else if (isBody) {
      task = new BodyAsyncTask<>(task);
    }
    // A null scheduler leaves the task to run on whatever thread subscribes.
    if (scheduler != null) {
      task = task.subscribeOn(scheduler);
    }
    // Flowable is checked first. It uses RxJava's LATEST strategy, which keeps only the newest
    // item when the subscriber falls behind.
    if (isFlowable) {
      return task.toFlowable(BackpressureStrategy.LATEST);
    }
    if (isSingle) {
      return task.toSingle();
    }
    if (isMaybe) {
      return task.toMaybe();
    }
    if (isCompletable) {
      return task.toCompletable();
    }
    // With no output flag set, the wrapped task itself is returned.
    return task;
  }
}
