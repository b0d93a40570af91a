/*
 * Holds one shared Reflection instance, created eagerly in factory.
 */
package app.util.intrinsics;

public final class Reflection {
    /**
     * Set when the class loads, so LambdaBase can render itself.
     */
    public static final Reflection factory = new Reflection();
}
