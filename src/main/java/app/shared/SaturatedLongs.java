package app.shared;

import java.util.concurrent.atomic.AtomicLong;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Request counters where Long.MAX_VALUE means unbounded and is never reduced.
 */
public final class SaturatedLongs {

  /** Add the positive amount to the value and cap the result at Long.MAX_VALUE. */
  public static long addRequested(final AtomicLong requested, final long n) {
    // The loop retries when another thread changes the value first. It returns the old value: 5
    // plus 3 stores 8 and returns 5.
    for (; ; ) {
      long r = requested.get();
      if (r == Long.MAX_VALUE) {
        return Long.MAX_VALUE;
      }
      long u = addCapped(r, n);
      if (requested.compareAndSet(r, u)) {
        return r;
      }
    }
  }

  /** Subtract the amount from the value; if it would go negative, report an error and use zero. */
  public static long produced(final AtomicLong requested, final long n) {
    for (; ; ) {
      long current = requested.get();
      if (current == Long.MAX_VALUE) {
        return Long.MAX_VALUE;
      }
      // This returns the new value: 8 minus 3 gives 5.
      long update = current - n;
      if (update < 0) {
        RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + update));
        update = 0;
      }
      if (requested.compareAndSet(current, update)) {
        return update;
      }
    }
  }

  /**
   * Adds two positive longs and ensures the result stays positive by capping at Long.MAX_VALUE.
   */
  public static long addCapped(final long a, final long b) {
    // An overflow wraps to a negative value, so Long.MAX_VALUE plus 1 yields Long.MAX_VALUE.
    final long u = a + b;
    return u < 0 ? Long.MAX_VALUE : u;
  }
}
