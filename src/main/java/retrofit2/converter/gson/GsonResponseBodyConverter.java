/*
 * Parses a response body as exactly one JSON value with the given adapter, using the Gson
 * instance's reader settings, and always closes the body.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.Reader;

import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        // Reuse the body's reader or create one using the content type's charset
        Reader reader = value.charStream();
        // Gson's settings, such as leniency, apply to the reader created here.
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            // Malformed JSON throws from read, and the finally block still closes the body.
            T result = adapter.read(jsonReader);
            // Content left after the first JSON value is an error, not ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                // Reached when tokens remain after the first value; trailing whitespace alone
                // still gives END_DOCUMENT.
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // The body is closed even when parsing throws.
            value.close();
        }
    }
}
