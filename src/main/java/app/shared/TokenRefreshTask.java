/*
 * Runnable that looks up FirebaseAuth for the app with the given name and, when d() is non-null,
 * calls c(true), logs the start and attaches a failure listener bound to the scheduler.
 */
package app.shared;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public final class TokenRefreshTask implements Runnable {

  public final String appName;
  public final TokenRefreshScheduler refresher;

  public TokenRefreshTask(TokenRefreshScheduler refreshStorage, String appName) {
    this.refresher = refreshStorage;
    // A null or empty app name is rejected at construction rather than when run is called.
    this.appName = Preconditions.checkNotEmpty(appName);
  }

  @Override
  public final void run() {
    FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(AppHandle.getInstance(appName));
    if (firebaseAuth.d() != null) {
      Task<TokenResult> task = firebaseAuth.c(true);
      TokenRefreshScheduler.getLogger().v("Token refreshing started");
      task.addOnFailureListener(new TokenRefreshFailureListener(refresher));
    }
  }
}
