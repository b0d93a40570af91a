package k;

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
public final class k_2 extends CallAdapter.Factory {
    public final Executor a;

    public k_2(Executor callbackExecutor) {
        this.a = callbackExecutor;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Call.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo>");
        }
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Call<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Call<?> adapt(Call<Object> call) {
                return a == null ? call : new b<>(a, call);
            }
        };
    }

    /**
     * A Call that hands its callback's results to the executor.
     */
    public static final class b<T> implements Call<T> {
        public final Executor a;
        public final Call<T> b;

        public b(Executor executor, Call<T> delegate) {
            this.a = executor;
            this.b = delegate;
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            b.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, final Response<T> response) {
                    a.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (b.isCanceled()) {
                                callback.onFailure(k_2.b.this, new IOException("Canceled"));
                            } else {
                                callback.onResponse(k_2.b.this, response);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<T> call, final Throwable t) {
                    a.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(k_2.b.this, t);
                        }
                    });
                }
            });
        }

        @Override
        public Response<T> execute() throws IOException {
            return b.execute();
        }

        @Override
        public boolean isExecuted() {
            return b.isExecuted();
        }

        @Override
        public void cancel() {
            b.cancel();
        }

        @Override
        public boolean isCanceled() {
            return b.isCanceled();
        }

        @Override
        public Call<T> clone() {
            return new b<>(a, b.clone());
        }

        @Override
        public Request request() {
            return b.request();
        }

        @Override
        public Timeout timeout() {
            return b.timeout();
        }
    }
}
