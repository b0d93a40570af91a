/*
 * Static helpers for building strings, with no state.
 */
package app.text;

/**
 * String building used by the intrinsics and value classes.
 */
public final class StringHelper {

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String first, String second) {
        // A null argument appears as the text null.
        return first + second;
    }
}
