package app.shared;

import android.view.MotionEvent;

/**
 * Single-method callback, so callers can supply it as a lambda.
 */
public interface TapListener {
  /**
   * Notified when a tap occurs with the up {@link MotionEvent} that triggered it.
   *
   * @param e The up motion event that completed the first tap
   * @return true if the event is consumed, else false
   */
  boolean onSingleTapUp(MotionEvent e);
}
