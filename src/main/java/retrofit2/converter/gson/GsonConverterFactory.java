/*
 * Builds Gson-backed converters in both directions from one shared Gson instance. Each call
 * resolves a TypeAdapter for the requested type and hands it, together with the Gson, to the
 * request or response converter.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {
    /**
     * The same Gson supplies the adapters and the JSON reader and writer settings for every
     * converter created here.
     */
    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Both directions look up the adapter for the full Type, so generic arguments are kept. The
     * annotations and the Retrofit argument are not used.
     */
    @Override public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] ignore,
                                    Annotation[] ignore2, Retrofit ignore3) {
        // The adapter is resolved once, when the converter is built, not for each request.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                  Annotation[] ignore, Retrofit ignore2) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
