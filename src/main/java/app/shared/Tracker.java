/*
 * Execution-context element that can wrap a Continuation2 and later release it; DEFAULT refers to
 * the NoOpFactory key singleton.
 */
package app.shared;

public interface Tracker extends ExecutionContext.Element {
   Tracker.NoOpFactory DEFAULT = Tracker.NoOpFactory.INSTANCE;

   <T> Continuation2<T> wrap(Continuation2<? super T> continuation);

   void release(Continuation2<?> continuation);

   public static final class NoOpFactory implements ExecutionContext.Key<Tracker> {
      public static final Tracker.NoOpFactory INSTANCE = new Tracker.NoOpFactory();
   }
}
