package app.shared;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.FirebaseNetworkException;

/**
 * A listener for refresh token failure. It schedules a new attempt when the failure is a network error.
 */
public final class TokenRefreshFailureListener implements OnFailureListener {

  public final ff3 tokenRefresher;

  public TokenRefreshFailureListener(ff3 tokenRefresher) {
    this.tokenRefresher = tokenRefresher;
  }

  /**
   * Schedules another refresh if the token refresh failed because of a network error.
   *
   * @param e the exception the refresh failed with
   */
  @Override
  public final void onFailure(Exception e) {
    // Only network failures schedule another attempt. Any other exception is dropped here without
    // logging.
    if (e instanceof FirebaseNetworkException) {
      gf3.d().v("Failure to refresh token; scheduling refresh after failure");
      tokenRefresher.d.b();
    }
  }
}
