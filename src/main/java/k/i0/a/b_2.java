package k.i0.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import retrofit2.Converter;

public final class b_2<T> implements Converter<T, RequestBody> {
    public static final MediaType c = MediaType.get("application/json; charset=UTF-8");
    public static final Charset d = Charset.forName("UTF-8");

    public final Gson a;
    public final TypeAdapter<T> b;

    public b_2(Gson gson, TypeAdapter<T> adapter) {
        this.a = gson;
        this.b = adapter;
    }

    @Override public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), d);
        Gson gson = this.a;
        // Configure the JSON writer from the Gson instance's settings
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        b.write(jsonWriter, value);
        // Closing flushes the OutputStreamWriter into buffer. Reading buffer before this could
        // miss bytes.
        jsonWriter.close();
        return RequestBody.create(c, buffer.readByteString());
    }
}
