/*
 * Holds the outcome of one asynchronous task, a result, an exception or a cancellation, whichever
 * is set first, guarded by a single lock. Listeners added before completion are queued and run
 * once the outcome is set, while listeners added afterwards run at once on the adding thread.
 * continueWith chains a new task through a completion listener.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class TaskImpl<TResult> extends Task2<TResult> {
  public final Object lock = new Object();
  /**
   * Set to null once the listeners have been notified. addListener never touches it after
   * completion, because it checks isComplete under the same lock.
   */
  public List<OnTaskCompleteListener<TResult>> listeners = new ArrayList();
  public volatile boolean canceled;
  public boolean complete;
  public Exception exception;
  public TResult result;

  public TaskImpl() {
  }

  @Override
  public Task2<TResult> addOnCanceledListener(OnCanceledListener onCanceledListener) {
    // The variants without an executor use TaskExecutors.getExecutor().
    return addListener(new CanceledNotifier(TaskExecutors.getExecutor(), onCanceledListener));
  }

  @Override
  public Task2<TResult> addOnCompleteListener(OnCompleteListener2<TResult> onCompleteListener2) {
    return addOnCompleteListener(TaskExecutors.getExecutor(), onCompleteListener2);
  }

  @Override
  public <TContinuationResult> Task2<TContinuationResult> continueWith(Continuation2<TResult, Task2<TContinuationResult>> continuation) {
    Executor executor = TaskExecutors.getExecutor();
    TaskImpl taskImpl = new TaskImpl();
    // The continuation is registered as a completion listener, so it also runs when this task
    // fails or is canceled, and the new task is handed to the handler. The caller gets that new
    // task, not this one.
    addOnCompleteListener(executor, new ContinuationHandler(this, continuation, taskImpl));
    return taskImpl;
  }

  @Override
  public Exception getException() {
    Exception exc;
    synchronized (this.lock) {
      exc = this.exception;
    }
    return exc;
  }

  @Override
  public TResult getResult() {
    TResult tresult;
    synchronized (this.lock) {
      if (this.exception == null) {
        tresult = this.result;
      } else {
        // A failed task throws its exception wrapped in RuntimeException, whereas a canceled task
        // returns null without throwing.
        throw new RuntimeException(this.exception);
      }
    }
    return tresult;
  }

  @Override
  public boolean isSuccessful() {
    boolean z;
    synchronized (this.lock) {
      // Canceled and failed tasks count as complete but not as successful.
      z = this.complete && !this.canceled && this.exception == null;
    }
    return z;
  }

  public Task2<TResult> addListener(OnTaskCompleteListener<TResult> onTaskCompleteListener) {
    boolean isComplete;
    synchronized (this.lock) {
      isComplete = isComplete();
      if (!isComplete) {
        this.listeners.add(onTaskCompleteListener);
      }
    }
    // Called outside the lock, so a listener can call back into this task without the lock being
    // held.
    if (isComplete) {
      onTaskCompleteListener.onComplete(this);
    }
    return this;
  }

  public final void setException(Exception exc) {
    synchronized (this.lock) {
      // Only the first of setResult, setException or trySetCanceled takes effect. Later calls are
      // ignored silently, except that trySetCanceled reports false.
      if (!this.complete) {
        this.complete = true;
        this.exception = exc;
        // Wakes any threads waiting on the lock before the listeners run.
        this.lock.notifyAll();
        notifyListeners();
      }
    }
  }

  public final void setResult(TResult tresult) {
    synchronized (this.lock) {
      if (!this.complete) {
        this.complete = true;
        this.result = tresult;
        this.lock.notifyAll();
        notifyListeners();
      }
    }
  }

  public final boolean trySetCanceled() {
    synchronized (this.lock) {
      if (this.complete) {
        return false;
      }
      this.complete = true;
      this.canceled = true;
      this.lock.notifyAll();
      notifyListeners();
      return true;
    }
  }

  public Task2<TResult> addOnSuccessListener(Executor executor, OnSuccessListener2<TResult> onSuccessListener2) {
    return addListener(new SuccessNotifier(executor, onSuccessListener2));
  }

  public Task2<TResult> addOnCompleteListener(Executor executor, OnCompleteListener2<TResult> onCompleteListener2) {
    return addListener(new CompleteNotifier(executor, onCompleteListener2));
  }

  public final void notifyListeners() {
    synchronized (this.lock) {
      // Listeners run in registration order while the lock is held. A checked exception from one
      // is wrapped in RuntimeException, and the listeners after it do not run.
      for (OnTaskCompleteListener<TResult> onTaskCompleteListener : this.listeners) {
        try {
          onTaskCompleteListener.onComplete(this);
        } catch (RuntimeException e) {
          throw e;
        } catch (Exception e2) {
          throw new RuntimeException(e2);
        }
      }
      this.listeners = null;
    }
  }

  /**
   * Reads the flag under the lock so that other threads see a completion set by setResult,
   * setException or trySetCanceled.
   */
  public boolean isComplete() {
    boolean z;
    synchronized (this.lock) {
      z = this.complete;
    }
    return z;
  }
}
