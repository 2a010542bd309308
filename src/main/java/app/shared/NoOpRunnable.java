/*
 * A single shared Runnable whose run does nothing, for places that require a callback.
 */
package app.shared;

public final class NoOpRunnable implements Runnable {
    public static final Runnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
    }

}
