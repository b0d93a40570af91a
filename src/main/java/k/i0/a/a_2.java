package k.i0.a;

import c.c.e.z;

import i.g0;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import platform.d0;
import platform.j_2;

public final class a_2 extends j_2.a_2 {
    public final c.c.e.j_2 a;

    public a_2(c.c.e.j_2 gson) {
        a = gson;
    }

    /**
     * Both directions look up the adapter for the full Type, so generic arguments are kept. The
     * annotations and the d0 argument are not used.
     */
    @Override public j_2<?, i.d0> a(Type type, Annotation[] ignore,
                                    Annotation[] ignore2, d0 ignore3) {
        z<?> adapter = a.b(new c.c.e.d0.a_2<>(type));
        return new b_2<>(a, adapter);
    }

    @Override public j_2<g0, ?> b(Type type,
                                  Annotation[] ignore, d0 ignore2) {
        z<?> adapter = a.b(new c.c.e.d0.a_2<>(type));
        return new c_2<>(a, adapter);
    }
}
