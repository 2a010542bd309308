/*
 * Wraps an owner and a callback as a Runnable whose run() passes both to the static
 * SyncRunner.sync; of() returns a new instance on each call.
 */
package app.shared;

public final class ConfigTask implements Runnable {
  public final SyncRunner owner;
  public final SyncCallback callback;

  public ConfigTask(final SyncRunner owner, final SyncCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  public static Runnable of(final SyncRunner owner, final SyncCallback callback) {
    return new ConfigTask(owner, callback);
  }

  @Override
  public void run() {
    SyncRunner.sync(owner, callback);
  }
}
