package k.i0.a;

import c.c.e.p;
import c.c.e.z;

import i.g0;
import i.v;

import j.h_2;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;

import platform.j_2;

public final class c_2<T> implements j_2 {
    public final c.c.e.j_2 a;
    public final z<T> b;

    public c_2(c.c.e.j_2 gson, z<T> adapter) {
        this.a = gson;
        this.b = adapter;
    }

    @Override public Object a(Object o) throws IOException {
        g0 value = (g0) o;
        c.c.e.j_2 gson = this.a;
        // Reuse the body's reader or create one using the content type's charset
        Reader reader = value.d;
        if (reader == null) {
            h_2 source = value.n();
            v contentType = value.f();
            // This default is used when there is no content type, no charset parameter, or a
            // charset name Charset.forName rejects.
            Charset charset = i.j0.c_2.i_4;
            if (contentType != null) {
                try {
                    if (contentType.c_4 != null) {
                        charset = Charset.forName(contentType.c_4);
                    }
                } catch (IllegalArgumentException e) {}
            }
            reader = new g0.a_2(source, charset);
            value.d = reader;
        }
        c.c.e.e0.a_2 jsonReader = new c.c.e.e0.a_2(reader);
        jsonReader.e = gson.i;
        try {
            Object result = b.a(jsonReader);
            // Content left after the first JSON value is an error, not ignored.
            if (jsonReader.w0() != c.c.e.e0.b_2.END_DOCUMENT) {
                throw new p("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // The body is closed even when parsing throws.
            value.close();
        }
    }
}
