package app.shared;

import com.google.firebase.firestore.util.AsyncQueue;

/**
 * An {@link Thread.UncaughtExceptionHandler} that forwards uncaught exceptions to the given
 * {@link AsyncQueue} part.
 */
public final class AsyncQueueExceptionHandler implements Thread.UncaughtExceptionHandler {

  public final AsyncQueue.c queue;

  /**
   * Creates an {@link Thread.UncaughtExceptionHandler} that forwards exceptions to the given
   * {@link AsyncQueue} part.
   *
   * @param queue The queue part that will handle the error.
   * @return An uncaught exception handler that forwards the exception to the queue.
   */
  public static Thread.UncaughtExceptionHandler create(AsyncQueue.c queue) {
    // Each call wraps the given queue in a new handler.
    return new AsyncQueueExceptionHandler(queue);
  }

  public AsyncQueueExceptionHandler(AsyncQueue.c queue) {
    this.queue = queue;
  }

  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {
    // Passes the thread and the throwable unchanged to the static i of AsyncQueue.c.
    AsyncQueue.c.i(queue, thread, throwable);
  }
}
