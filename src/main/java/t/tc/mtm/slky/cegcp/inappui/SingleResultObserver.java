/*
 * Callbacks for an operation that yields no value: subscribe, complete, or fail.
 */
package t.tc.mtm.slky.cegcp.inappui;

import io.reactivex.disposables.Disposable;

public interface SingleResultObserver {
    void onComplete();

    void onSubscribe(Disposable disposable);

    void onError(Throwable throwable);
}
