/*
 * Claims a ThreadOwnerTracker for the current thread while the guard is open. Construction fails
 * with IllegalStateException if any thread already held it, and close clears the owner and then
 * calls onReleased, so the guard fits try-with-resources.
 */
package app.shared;

import com.google.android.gms.common.internal.Preconditions;

import java.io.Closeable;

public final class SingleThreadGuard implements Closeable {

    public final ThreadOwnerTracker owner;

    public SingleThreadGuard(ThreadOwnerTracker owner, OwnershipToken token){
        this.owner = owner;

        boolean wasUnowned = ThreadOwnerTracker.ownerThread(owner).getAndSet(Thread.currentThread()) == null;
        Preconditions.checkState(wasUnowned);
    }

    @Override
    public final void close() {
        ThreadOwnerTracker.ownerThread(owner).set(null);

        ThreadOwnerTracker.onReleased(this.owner);
    }
}
