/*
 * Base type for continuations that deliver Object and must be released once finished.
 */
package app.coroutine.internal;

import app.coroutine.core.Continuation;

public abstract class AbstractContinuation implements Continuation<Object> {
    /**
     * Marks this continuation as released once it is done with.
     */
    public abstract void release();
}
