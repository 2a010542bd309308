package t.tc.mtm.slky.cegcp.inappui;

/**
 * Observer for a result that carries no value: only completion or an error.
 */
public interface SingleResultObserver {
    void onComplete();

    void onSubscribe(DisposableHandle disposable);

    void onError(Throwable throwable);
}
