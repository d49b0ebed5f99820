/*
 * An Observable base that carries a fixed value of type K.
 */
package observables;

import io.reactivex.Observable;

public abstract class ValueObservable<K, T> extends Observable<T> {
    public final K value;

    public ValueObservable(K value) {
        this.value = value;
    }
}
