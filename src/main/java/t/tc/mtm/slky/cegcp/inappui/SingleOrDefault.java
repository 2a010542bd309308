/*
 * Turns an ObservableSource into a Single that succeeds with the one item the source emits,
 * succeeds with defaultValue if the source emits nothing, and fails if the source emits more than
 * one item. Each subscription wraps the downstream SingleObserver in a SingleOrDefaultObserver,
 * which holds the upstream Disposable, the pending item and a done flag. The done flag makes the
 * first terminal outcome final and drops later events. The wrapper is also handed downstream as
 * the Disposable, and dispose and isDisposed go straight to the upstream.
 */
package t.tc.mtm.slky.cegcp.inappui;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.NoSuchElementException;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.Observer;
import io.reactivex.ObservableSource;
import io.reactivex.plugins.RxJavaPlugins;

public final class SingleOrDefault<T> extends Single<T> {

    public final ObservableSource<? extends T> source;
    public final T defaultValue;

    public SingleOrDefault(ObservableSource<? extends T> source, T defaultValue) {
        this.source = source;
        this.defaultValue = defaultValue;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new SingleOrDefaultObserver<T>(observer, defaultValue));
    }

    public static final class SingleOrDefaultObserver<T> implements Observer<T>, Disposable {
        public final SingleObserver<? super T> downstream;
        public final T defaultValue;

        public Disposable upstream;
        public T value;
        public boolean done;

        public SingleOrDefaultObserver(SingleObserver<? super T> actual, T defaultValue) {
            this.downstream = actual;
            this.defaultValue = defaultValue;
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe while an upstream is already set, so only the
            // first Disposable is kept and passed downstream.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            if (done) {
                return;
            }
            // A second item ends the sequence: the upstream is disposed and the downstream gets an
            // error instead of a value.
            if (this.value != null) {
                done = true;
                upstream.dispose();
                downstream.onError(new IllegalArgumentException("Sequence contains more than one element!"));
                return;
            }

            this.value = value;
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                // An error that arrives after a terminal event cannot reach the downstream, so it
                // goes to the global RxJava error handler.
                RxJavaPlugins.onError(e);
                return;
            }

            done = true;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }

            done = true;
            T v = value;
            // The stored item is cleared before the result is delivered, so this observer no
            // longer holds a reference to it.
            value = null;
            if (v == null) {
                v = defaultValue;
            }
            if (v != null) {
                downstream.onSuccess(v);
            } else {
                // The source emitted nothing and the default is null, so there is no value to
                // deliver.
                downstream.onError(new NoSuchElementException());
            }
        }

    }

}
