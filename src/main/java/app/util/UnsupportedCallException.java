package app.util;

/**
 * Thrown where a call is not supported in the current state.
 */
public class UnsupportedCallException extends UnsupportedOperationException {
}
