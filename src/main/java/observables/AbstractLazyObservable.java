package observables;

import sharing.SharedObservable;

import disposables.Disposable;

import functions.Consumer;

import plugins.RxPlugins;

import reactive.RxObservable;

public abstract class AbstractLazyObservable<T> extends RxObservable<T> {

    public abstract void consumeDisposable(Consumer<? super Disposable> consumer);

    /**
     * The wrapper passes through RxPlugins.onAssembly, so assembly hooks see it.
     */
    public RxObservable<T> toObservable() {
        return RxPlugins.onAssembly(new SharedObservable<>(this));
    }
}
