/*
 * Holds reflective Method references in static fields: one shared instance, an EMPTY holder whose
 * three methods are all null, and a mutable cachedRefs slot.
 */
package app.coroutine.internal;

import java.lang.reflect.Method;

public final class MethodCache {
    public static final MethodCache INSTANCE;
    /**
     * Nothing in this class assigns cachedRefs, so it starts null.
     */
    public static MethodRefs cachedRefs;
    public static final MethodRefs EMPTY;

    /**
     * Groups a get, an invoke and a set Method; any of them may be null, as EMPTY shows.
     */
    public static final class MethodRefs {
        public final Method getMethod;
        public final Method invokeMethod;
        public final Method setMethod;

        public MethodRefs(Method getMethod, Method invokeMethod, Method setMethod) {
            this.getMethod = getMethod;
            this.invokeMethod = invokeMethod;
            this.setMethod = setMethod;
        }
    }

    static {
        INSTANCE = new MethodCache();
        EMPTY = new MethodRefs(null, null, null);
    }
}
