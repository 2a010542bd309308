/*
 * Background loop that takes enqueued references off a ReferenceQueue and runs their cleanup while
 * a shared set of tracked references is non-empty. The set is only read here, so whatever adds to
 * or removes from it decides when the loop ends.
 */
package app.shared;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class ReferenceCleaner implements Runnable {

	public final ReferenceQueue queue;

	public final Set references;

	public ReferenceCleaner(ReferenceQueue queue, Set references) {
		this.queue = queue;
		this.references = references;
	}

	// Drains the queue until no tracked references remain.
	@Override
	public final void run() {
		final ReferenceQueue queue = this.queue;
		final Set references = this.references;
		while (true) {
			if (!references.isEmpty()) {
				// queue.remove() blocks until an entry arrives. Every entry is cast to
				// CleanupHandle, so a queue holding any other reference type would throw
				// ClassCastException out of run.
				try {
					((CleanupHandle) queue.remove()).cleanup();
				} catch (InterruptedException e) {
					// Keep waiting while references remain.
				}
			} else {
				return;
			}
		}
	}
}
