package k.i0.a;

import c.c.e.z;

import i.b0;
import i.v;

import j.e_2;
import j.f_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import platform.j_2;

public final class b_2<T> implements j_2 {
    public static final v c = v.a("application/json; charset=UTF-8");
    public static final Charset d = Charset.forName("UTF-8");

    public final c.c.e.j_2 a;
    public final z<T> b;

    public b_2(c.c.e.j_2 gson, z<T> adapter) {
        this.a = gson;
        this.b = adapter;
    }

    @Override public Object a(Object value) throws IOException {
        f_2 buffer = new f_2();
        Writer writer = new OutputStreamWriter(new e_2(buffer), d);
        c.c.e.j_2 gson = this.a;
        // Configure the JSON writer from the Gson instance's settings
        if (gson.g) {
            // Written before any JSON, so when gson.g is set this prefix leads the body.
            writer.write(")]}'\n");
        }
        c.c.e.e0.c_2 jsonWriter = new c.c.e.e0.c_2(writer);
        if (gson.h) {
            jsonWriter.g = "  ";
            jsonWriter.h = ": ";
        }
        // Settings are copied from the instance because a writer built directly does not take them
        // on.
        jsonWriter.k = gson.f;
        b.b(jsonWriter, (T) value);
        // Closing flushes the OutputStreamWriter into buffer. Reading buffer before this could
        // miss bytes.
        jsonWriter.close();
        return new b0(c, buffer.m0());
    }
}
