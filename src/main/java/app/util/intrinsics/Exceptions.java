/*
 * Static helpers that build exceptions and trim this class's frames from their stack traces before
 * throwing them. There is also a null-safe equality check. Every throwing helper passes its
 * exception through sanitizeStackTrace.
 */
package app.util.intrinsics;

import java.util.Arrays;

import app.text.StringHelper;
import app.util.UnsupportedCallException;

public class Exceptions {

    // Removes the frames of this class from the top of the stack trace
    public static <T extends Throwable> T sanitizeStackTrace(T throwable) {
        String className = Exceptions.class.getName();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int length = stackTrace.length;
        // Finds the last frame from this class anywhere in the trace; -1 means none was found, and
        // then the whole trace is kept.
        int lastIntrinsic = -1;
        for (int i = 0; i < length; i++) {
            if (className.equals(stackTrace[i].getClassName())) {
                lastIntrinsic = i;
            }
        }
        // Trace [Exceptions.throwUnsupported, BaseContinuation.release, caller] gives
        // lastIntrinsic 0, so the kept frames start at release.
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, lastIntrinsic + 1, length));
        return throwable;
    }

    public static boolean areEqual(Object first, Object second) {
        // Null-safe equality: two nulls are equal, and a null first argument equals only a null
        // second argument.
        return first == null ? second == null : first.equals(second);
    }

    public static void checkNotNull(Object expression, String message) {
        if (expression == null) {
            throw sanitizeStackTrace(new IllegalStateException(StringHelper.concat(message, " must not be null")));
        }
    }

    public static void throwUnsupported() {
        throw sanitizeStackTrace(new UnsupportedCallException());
    }

    public static void throwParamNull(String paramName) {
        // The message names the class and method found at index 3 of the current thread's stack
        // trace.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        throw sanitizeStackTrace(new IllegalArgumentException("Parameter specified as non-null is null: " +
                "method " + caller.getClassName() + "." + caller.getMethodName() +
                ", parameter " + paramName));
    }
}
