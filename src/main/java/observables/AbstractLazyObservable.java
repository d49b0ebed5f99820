/*
 * Makes connecting a ConnectableObservable go through the subclass's consumeDisposable.
 * toObservable wraps it in ObservableRefCount, so subscribers share one connection that is made
 * for the first of them.
 */
package observables;

import io.reactivex.internal.operators.observable.ObservableRefCount;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.Observable;

import io.reactivex.observables.ConnectableObservable;

public abstract class AbstractLazyObservable<T> extends ConnectableObservable<T> {

    public abstract void consumeDisposable(Consumer<? super Disposable> consumer);

    @Override
    public void connect(Consumer<? super Disposable> connection) {
        consumeDisposable(connection);
    }

    public Observable<T> toObservable() {
        return RxJavaPlugins.onAssembly(new ObservableRefCount<>(this));
    }
}
