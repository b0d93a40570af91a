/*
 * Wraps the converter Retrofit already has for the inner type and turns its result into an
 * Optional. Other types return null, so later converter factories handle them.
 */
package app.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts response bodies for Optional<Foo> types with the converter for Foo; a null result gives
 * an empty Optional.
 */
public final class OptionalConverterFactory extends Converter.Factory {
    public static final OptionalConverterFactory INSTANCE = new OptionalConverterFactory();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(type) != Optional.class) {
            return null;
        }
        // The upper bound of the first type argument is used, so Optional<? extends Foo> converts
        // as Foo.
        Type innerType = getParameterUpperBound(0, (ParameterizedType) type);
        // The inner converter is resolved once, when this converter is built. The annotations are
        // passed through so the inner converter sees them.
        final Converter<ResponseBody, Object> delegate = retrofit.responseBodyConverter(innerType, annotations);
        return new Converter<ResponseBody, Optional<Object>>() {
            @Override
            public Optional<Object> convert(ResponseBody body) throws IOException {
                return Optional.ofNullable(delegate.convert(body));
            }
        };
    }
}
