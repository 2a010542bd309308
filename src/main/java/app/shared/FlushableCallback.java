/*
 * Extends the base callback with a flush step.
 */
package app.shared;

public interface FlushableCallback extends BaseCallback {
  void flush();
}
