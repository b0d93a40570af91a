/*
 * Base for serializable lambda classes. Its toString renders the first generic interface the class
 * implements.
 */
package app.util.intrinsics;

import java.io.Serializable;

public abstract class LambdaBase implements Serializable {

    @Override
    public String toString() {
        // When Reflection.factory is null, throw null raises a NullPointerException before any
        // rendering.
        if (Reflection.factory == null) {
            throw null;
        }
        // The class must implement at least one interface; index 0 is read without a length check.
        String rendered = getClass().getGenericInterfaces()[0].toString();
        // Drops the function interface package prefix
        if (rendered.startsWith("kotlin.jvm.functions.")) {
            // 21 is the length of "kotlin.jvm.functions.", so "kotlin.jvm.functions.Function1<…>"
            // becomes "Function1<…>".
            rendered = rendered.substring(21);
        }
        Exceptions.checkNotNull(rendered, "Reflection.renderLambdaToString(this)");
        return rendered;
    }

    public LambdaBase(int arity) {}
}
