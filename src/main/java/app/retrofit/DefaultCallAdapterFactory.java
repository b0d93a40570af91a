/*
 * Retrofit consults get for each method that returns Call. The adapter either returns the
 * underlying Call untouched or wraps it in ExecutorCallbackCall, so that callbacks hop to the
 * executor. The wrapper forwards every other operation to its delegate. clone wraps the delegate's
 * clone with the same executor, so the choice made here follows every copy.
 */
package app.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Adapts Call return types. Each Call's callbacks are delivered through the given executor; with
 * none, they run wherever the call completes.
 */
public final class DefaultCallAdapterFactory extends CallAdapter.Factory {
    /**
     * May be null, in which case adapt skips wrapping.
     */
    public final Executor callbackExecutor;

    public DefaultCallAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Null lets Retrofit move on to the next factory for return types other than Call.
        if (getRawType(returnType) != Call.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo>");
        }
        // Call<? extends Foo> resolves to Foo through the upper bound; this is the type the
        // response converter must produce.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Call<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Call<?> adapt(Call<Object> call) {
                // A null executor returns the original Call, with no extra thread hop.
                return callbackExecutor == null ? call : new ExecutorCallbackCall<>(callbackExecutor, call);
            }
        };
    }

    /**
     * A Call that hands its callback's results to the executor.
     */
    public static final class ExecutorCallbackCall<T> implements Call<T> {
        public final Executor callbackExecutor;
        public final Call<T> delegate;

        public ExecutorCallbackCall(Executor callbackExecutor, Call<T> delegate) {
            this.callbackExecutor = callbackExecutor;
            this.delegate = delegate;
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            // The caller's callback is never invoked directly. Both outcomes are re-posted through
            // callbackExecutor, and the callback receives the wrapper, not the delegate, as its
            // Call.
            delegate.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, final Response<T> response) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Cancellation is checked again on the executor thread. If cancel ran
                            // after the response arrived but before this runnable ran, the caller
                            // sees an IOException instead of the late response.
                            if (delegate.isCanceled()) {
                                callback.onFailure(ExecutorCallbackCall.this, new IOException("Canceled"));
                            } else {
                                callback.onResponse(ExecutorCallbackCall.this, response);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<T> call, final Throwable t) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(ExecutorCallbackCall.this, t);
                        }
                    });
                }
            });
        }

        @Override
        public Response<T> execute() throws IOException {
            // Synchronous execution bypasses the executor and returns on the calling thread.
            return delegate.execute();
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public Call<T> clone() {
            // The clone keeps the executor wrapper, so it delivers its callbacks the same way as
            // the original.
            return new ExecutorCallbackCall<>(callbackExecutor, delegate.clone());
        }

        @Override
        public Request request() {
            return delegate.request();
        }

        @Override
        public Timeout timeout() {
            return delegate.timeout();
        }
    }
}
