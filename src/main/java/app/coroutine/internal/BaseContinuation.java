/*
 * Base for continuations that hold their completion; releasing swaps the completion for
 * ReleasedContinuation.INSTANCE.
 */
package app.coroutine.internal;

import app.coroutine.core.Continuation;
import app.util.intrinsics.Exceptions;

public abstract class BaseContinuation extends AbstractContinuation {
   public transient Continuation<Object> completion;

   @Override
   public void release() {
      Continuation<Object> current = this.completion;
      // Release goes ahead only when completion is null or points at this object; any other
      // completion makes throwUnsupported throw.
      if (current != null && current != this) {
         Exceptions.throwUnsupported();
         throw null;
      } else {
         // Marks this continuation as released
         this.completion = ReleasedContinuation.INSTANCE;
      }
   }
}
