/*
 * Singleton marker: a completion equal to INSTANCE shows that its continuation was released.
 */
package app.coroutine.internal;

import app.coroutine.core.Continuation;

/**
 * The completion of a continuation that has been released.
 */
public final class ReleasedContinuation implements Continuation<Object> {
    public static final ReleasedContinuation INSTANCE = new ReleasedContinuation();
}
