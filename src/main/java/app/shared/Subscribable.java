package app.shared;

/**
 * Source that delivers its values to a subscriber.
 */
public interface Subscribable<T> {
    /**
     * Accepts subscribers of any supertype of T, so broader consumers fit.
     */
    void subscribe(ValueSubscriber<? super T> subscriber);
}
