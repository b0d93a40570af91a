/*
 * A one-argument function type taking P and returning R.
 */
package kotlin.jvm.functions;

/** A function interface in the package whose prefix LambdaBase drops. */
public interface Function1<P, R> {
    R invoke(P p);
}
