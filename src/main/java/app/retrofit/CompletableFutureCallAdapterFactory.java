/*
 * Retrofit asks get about each service method's return type. A CompletableFuture type yields an
 * adapter that enqueues the Call asynchronously and settles a future from the callback. The inner
 * type decides whether the future carries the raw Response or only a successful body. Cancelling
 * the future also reaches back to the Call.
 */
package app.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Adapts CompletableFuture return types: CompletableFuture<Body> completes with the body of a
 * successful response, CompletableFuture<Response<Body>> with any response. Cancelling the future
 * cancels the call.
 */
public final class CompletableFutureCallAdapterFactory extends CallAdapter.Factory {
    public static final CompletableFutureCallAdapterFactory INSTANCE = new CompletableFutureCallAdapterFactory();

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try the next factory, so return types that are not futures
        // fall through.
        if (getRawType(returnType) != CompletableFuture.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("CompletableFuture return type must be parameterized");
        }
        // The upper bound is taken, so CompletableFuture<? extends Foo> resolves to Foo and
        // wildcards are accepted.
        Type innerType = getParameterUpperBound(0, (ParameterizedType) returnType);
        final boolean wholeResponse = getRawType(innerType) == Response.class;
        if (wholeResponse && !(innerType instanceof ParameterizedType)) {
            throw new IllegalStateException("Response must be parameterized");
        }
        // This is the type the body converter must produce: Bar for
        // CompletableFuture<Response<Bar>>, and Foo for CompletableFuture<Foo>.
        final Type responseType = wholeResponse
                ? getParameterUpperBound(0, (ParameterizedType) innerType) : innerType;
        return new CallAdapter<Object, CompletableFuture<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public CompletableFuture<Object> adapt(final Call<Object> call) {
                // Overriding cancel ties the two lifetimes together: cancelling the future cancels
                // the HTTP call before the future itself is marked cancelled.
                final CompletableFuture<Object> future = new CompletableFuture<Object>() {
                    @Override
                    public boolean cancel(boolean mayInterruptIfRunning) {
                        call.cancel();
                        return super.cancel(mayInterruptIfRunning);
                    }
                };
                // enqueue runs asynchronously, so adapt returns at once with the future still
                // pending.
                call.enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        if (wholeResponse) {
                            future.complete(response);
                        } else if (response.isSuccessful()) {
                            future.complete(response.body());
                        } else {
                            // In body mode a non-2xx status fails the future with an HttpException
                            // that carries the response, so the caller can still inspect it.
                            future.completeExceptionally(new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        future.completeExceptionally(t);
                    }
                });
                return future;
            }
        };
    }
}
