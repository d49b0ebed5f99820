/*
 * Redeclares onChanged as abstract, so implementers must handle every value.
 */
package event;

/**
 * Called on the main thread with the new value of a UserInfoEventHub channel.
 */
public interface UserInfoChangeListener<T> extends EventSource.Listener<T> {
    @Override
    void onChanged(T value);
}
