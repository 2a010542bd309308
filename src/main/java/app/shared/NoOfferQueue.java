package app.shared;

/**
 * Queue whose offer always throws. Subclasses supply the other queue operations.
 */
public abstract class NoOfferQueue<T> implements OfferableQueue<T> {
    @Override
    public final boolean offer(T t) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
