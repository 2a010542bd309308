/*
 * Queue base whose offer always throws, so subclasses supply only the other SimpleQueue methods.
 */
package app.shared;

import io.reactivex.internal.fuseable.SimpleQueue;

public abstract class NoOfferQueue<T> implements SimpleQueue<T> {
    @Override
    public final boolean offer(T t) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
