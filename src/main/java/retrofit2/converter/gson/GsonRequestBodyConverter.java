/*
 * Serialises one value into a JSON request body. The adapter writes into an in-memory buffer
 * through a UTF-8 writer, and the buffered bytes become the body.
 */
package retrofit2.converter.gson;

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

public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * The declared charset matches the UTF_8 encoder used when writing, so the body's bytes and
     * its header agree.
     */
    public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public RequestBody convert(T value) throws IOException {
        // The whole body is held in memory, so its length is known before the request is sent.
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        // Configure the JSON writer from the Gson instance's settings
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the OutputStreamWriter into buffer. Reading buffer before this could
        // miss bytes.
        jsonWriter.close();
        // readByteString drains the buffer into an immutable copy.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
