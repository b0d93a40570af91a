package app.coroutine.core;

/**
 * A point to resume after a suspension, delivering a value of type T.
 */
public interface Continuation<T> {
}
