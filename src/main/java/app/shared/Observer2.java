/*
 * Receiver contract for a stream: subscription, values, errors and completion.
 */
package app.shared;

import io.reactivex.disposables.Disposable;

public interface Observer2<T> {
    void onComplete();

    void onError(Throwable e);

    void onNext(T value);

    void onSubscribe(Disposable disposable);
}
