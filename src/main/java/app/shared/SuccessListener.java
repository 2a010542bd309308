package app.shared;

/**
 * Listener that receives a successful result.
 *
 * @param <TResult> The type of the result passed to the listener.
 */
public interface SuccessListener<TResult> {
  /** Called with the successful result. */
  void onSuccess(TResult result);
}
