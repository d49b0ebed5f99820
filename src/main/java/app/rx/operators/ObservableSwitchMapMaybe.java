/*
 * Maps each upstream item to a MaybeSource and passes on only the success of the latest one,
 * cancelling the previous inner source whenever a new item arrives. When
 * ScalarMapHelper.tryAsMaybe returns false, the main observer subscribes upstream and keeps the
 * one live inner observer in an AtomicReference slot. Errors go into a shared AtomicThrowable.
 * Inner observers store their item and call drain, which is serialized by the main observer's
 * AtomicInteger counter. Drain emits items and terminates downstream once upstream is done and the
 * slot is empty.
 */
package app.rx.operators;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Function;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Observer;
import io.reactivex.Observable;

import io.reactivex.internal.util.AtomicThrowable;

import io.reactivex.internal.functions.ObjectHelper;

public final class ObservableSwitchMapMaybe<T, R> extends Observable<R> {
    public final Observable<T> source;
    public final Function<? super T, ? extends MaybeSource<? extends R>> mapper;
    /**
     * When true, errors are held until upstream is done and no inner is active; when false, the
     * first error is emitted at once and everything is disposed.
     */
    public final boolean delayErrors;

    public ObservableSwitchMapMaybe(Observable<T> source, Function<? super T, ? extends MaybeSource<? extends R>> mapper, boolean delayErrors) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }


    @Override
    public void subscribeActual(Observer<? super R> observer) {

        if (!ScalarMapHelper.tryAsMaybe(source, mapper, observer)) {
            source.subscribe(new SwitchMapMaybeMainObserver<>(observer, mapper, delayErrors));
        }
    }

    /**
     * The inherited integer is drain's work-in-progress counter.
     */
    public static final class SwitchMapMaybeMainObserver<T, R> extends AtomicInteger implements Observer<T>, Disposable {

        private static final long serialVersionUID = -5402190102429853762L;

        public final Observer<? super R> downstream;

        public final Function<? super T, ? extends MaybeSource<? extends R>> mapper;

        public final boolean delayErrors;

        /**
         * addThrowable fails only after terminate has been called, so errors arriving after
         * termination go to RxJavaPlugins.onError.
         */
        public final AtomicThrowable errors;

        /**
         * Holds the current inner observer: null when none is active or its item was taken, or
         * CANCELLED once no more inners may start.
         */
        public final AtomicReference<SwitchMapMaybeInnerObserver<R>> inner;

        // Marks the inner slot as terminated; no further inner sources get subscribed.
        public static final SwitchMapMaybeInnerObserver<Object> CANCELLED = new SwitchMapMaybeInnerObserver<>(null);

        public Disposable upstream;

        public volatile boolean done;

        public volatile boolean cancelled;

        public SwitchMapMaybeMainObserver(Observer<? super R> actual, Function<? super T, ? extends MaybeSource<? extends R>> mapper, boolean delayErrors) {
            this.downstream = actual;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.errors = new AtomicThrowable();
            this.inner = new AtomicReference<>();
        }

        @SuppressWarnings("unchecked")
        public void disposeInner() {
            // Setting the sentinel makes onNext's compareAndSet loop stop, so nothing new is
            // subscribed; the old inner is cancelled unless it was null or already the sentinel.
            SwitchMapMaybeInnerObserver<R> current = inner.getAndSet((SwitchMapMaybeInnerObserver<R>) CANCELLED);
            if (current != null && current != CANCELLED) {
                current.cancel();
            }
        }

        @Override
        public void dispose() {
            // The flag is raised first so a drain running concurrently stops before emitting
            // again.
            cancelled = true;
            upstream.dispose();
            disposeInner();
        }

        @Override
        public boolean isDisposed() {
            return cancelled;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onNext(T t) {
            // If the old inner has an item that drain has not yet taken, that item is dropped when
            // the slot is replaced below.
            SwitchMapMaybeInnerObserver<R> current = inner.get();
            if (current != null) {
                current.cancel();
            }

            MaybeSource<? extends R> m;

            try {
                m = ObjectHelper.requireNonNull(mapper.apply(t), "The mapper returned a null MaybeSource");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Upstream is disposed and the slot is closed so no inner follows; the error then
                // takes the normal onError path.
                upstream.dispose();
                inner.getAndSet((SwitchMapMaybeInnerObserver<R>) CANCELLED);
                onError(ex);
                return;
            }

            SwitchMapMaybeInnerObserver<R> observer = new SwitchMapMaybeInnerObserver<>(this);

            // Retries when the slot changed concurrently, such as an inner clearing it to null.
            // The source is subscribed only after the observer is in the slot, so its signals find
            // it current; if the slot is CANCELLED, m is never subscribed.
            for (;;) {
                current = inner.get();
                if (current == CANCELLED) {
                    break;
                }
                if (inner.compareAndSet(current, observer)) {
                    m.subscribe(observer);
                    break;
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            if (errors.addThrowable(e)) {
                if (!delayErrors) {
                    disposeInner();
                }
                done = true;
                drain();
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void onComplete() {
            // Only marks done; drain completes downstream once the slot is empty, so a running
            // inner can still emit first.
            done = true;
            drain();
        }

        public void innerComplete(SwitchMapMaybeInnerObserver<R> inner) {
            // The compare fails for an inner that was already replaced, so a stale completion
            // triggers nothing.
            if (this.inner.compareAndSet(inner, null)) {
                drain();
            }
        }

        public void innerError(SwitchMapMaybeInnerObserver<R> inner, Throwable ex) {
            // A stale inner's error, or one arriving after termination, goes to the global handler
            // instead.
            if (this.inner.compareAndSet(inner, null) && errors.addThrowable(ex)) {
                if (!delayErrors) {
                    upstream.dispose();
                    disposeInner();
                }
                drain();
            } else {
                RxJavaPlugins.onError(ex);
            }
        }

        public void drain() {
            // Only the caller that moves the counter from 0 runs the loop; other callers just
            // increment it, which makes the running loop go round again.
            if (getAndIncrement() != 0) {
                return;
            }

            int missed = 1;
            Observer<? super R> actual = downstream;
            AtomicThrowable errors = this.errors;
            AtomicReference<SwitchMapMaybeInnerObserver<R>> inner = this.inner;

            for (;;) {

                for (;;) {
                    if (cancelled) {
                        return;
                    }
                    if (errors.get() != null) {
                        if (!delayErrors) {
                            actual.onError(errors.terminate());
                            return;
                        }
                    }

                    // done is read before the slot because onNext can no longer set an inner once
                    // done is true. Read in the other order, an inner set in between could be
                    // skipped and completion sent early.
                    boolean d = done;
                    SwitchMapMaybeInnerObserver<R> current = inner.get();
                    boolean empty = current == null;

                    if (d && empty) {
                        Throwable ex = errors.terminate();
                        if (ex != null) {
                            actual.onError(ex);
                        } else {
                            actual.onComplete();
                        }
                        return;
                    }

                    // Nothing to emit yet: either no inner, or the inner has not succeeded.
                    if (empty || current.item == null) {
                        break;
                    }

                    // compareAndSet rather than set, so a newer inner or CANCELLED placed there
                    // meanwhile is not overwritten.
                    inner.compareAndSet(current, null);

                    actual.onNext(current.item);
                }

                // Subtracts the signals handled. For example, with two extra drain calls the
                // counter is 3, so subtracting 1 leaves 2 and the loop runs again, then
                // subtracting 2 leaves 0 and it exits.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        /**
         * The inherited reference holds the Maybe's subscription so that cancel can dispose it.
         */
        public static final class SwitchMapMaybeInnerObserver<R>
                extends AtomicReference<Disposable>
                implements MaybeObserver<R> {

            private static final long serialVersionUID = 8042919737683345351L;
            public final SwitchMapMaybeMainObserver<?, R> parent;

            /**
             * Set by onSuccess, possibly on another thread; non-null means the Maybe succeeded,
             * and drain emits it only while this observer is still in the slot.
             */
            public volatile R item;

            public SwitchMapMaybeInnerObserver(SwitchMapMaybeMainObserver<?, R> parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                // setOnce means a cancel that comes before onSubscribe still disposes the late
                // subscription.
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onSuccess(R t) {
                item = t;
                parent.drain();
            }

            @Override
            public void onError(Throwable e) {
                parent.innerError(this, e);
            }

            @Override
            public void onComplete() {
                parent.innerComplete(this);
            }

            public void cancel() {
                DisposableHelper.dispose(this);
            }
        }
    }
}
