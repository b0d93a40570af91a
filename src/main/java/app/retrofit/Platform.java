/*
 * Detects the runtime once, when the class loads, and exposes the result as PLATFORM. Its methods
 * supply the defaults a Retrofit setup needs: a callback executor, call adapter factories,
 * converter factories, and support for interface default methods. Android's
 * defaultCallAdapterFactories rejects null, so on Android it must be given a non-null executor,
 * such as the one defaultCallbackExecutor returns. Android varies its lists with the API level,
 * while Java8 always includes the CompletableFuture and Optional factories.
 */
package app.retrofit;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;
import retrofit2.Converter;

/**
 * Runtime-specific behaviour, chosen once in the static block. The base class is the fallback: no
 * callback executor, and interface default methods are reported as unsupported.
 */
public class Platform {
    /**
     * Shared by all callers; every question about the runtime goes through this one instance.
     */
    public static final Platform PLATFORM;

    // Picks the implementation matching the current runtime
    static {
        Platform platform;
        try {
            // Android is probed first. Newer Android also has java.util.Optional and would
            // otherwise fall into the Java8 branch.
            Class.forName("android.os.Build");
            platform = new Android();
        } catch (ClassNotFoundException e) {
            try {
                // java.util.Optional exists from Java 8 on, which is also where interface default
                // methods and Method.isDefault appear.
                Class.forName("java.util.Optional");
                platform = new Java8();
            } catch (ClassNotFoundException e1) {
                // Neither probe class was found, so the fallback is used, with no executor and no
                // default-method support.
                platform = new Platform();
            }
        }
        // The local variable lets each branch pick an instance while the final field is assigned
        // exactly once.
        PLATFORM = platform;
    }

    /**
     * Null means there is no default callback executor.
     */
    public Executor defaultCallbackExecutor() {
        return null;
    }

    /**
     * Always returns one factory, which wraps Calls only when callbackExecutor is non-null, so the
     * base platform's null default leaves Calls unwrapped.
     */
    public List<? extends CallAdapter.Factory> defaultCallAdapterFactories(Executor callbackExecutor) {
        return Collections.singletonList(new DefaultCallAdapterFactory(callbackExecutor));
    }

    /**
     * The base platform adds no converter factories, which matches defaultConverterFactoriesSize
     * returning 0.
     */
    public List<? extends Converter.Factory> defaultConverterFactories() {
        return Collections.emptyList();
    }

    public boolean isDefaultMethod(Method method) {
        return false;
    }
    /**
     * Kept equal to the size of the list defaultConverterFactories() returns in every subclass: 1
     * with OptionalConverterFactory.INSTANCE, 0 with an empty list.
     */
    public int defaultConverterFactoriesSize() {
        return 0;
    }
    /**
     * Throws on the base platform; only Java8 overrides it.
     */
    public Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object proxy, Object... args) throws Throwable {
        throw new UnsupportedOperationException();
    }

    public static class Android extends Platform {

        @Override
        public List<? extends CallAdapter.Factory> defaultCallAdapterFactories(Executor defaultCallbackExecutor) {
            // Android always supplies an executor here. Null is rejected rather than wrapped in a
            // DefaultCallAdapterFactory.
            if (defaultCallbackExecutor == null) throw new AssertionError();
            DefaultCallAdapterFactory executorFactory =
                    new DefaultCallAdapterFactory(defaultCallbackExecutor);
            // On API 24 and later, CompletableFutureCallAdapterFactory.INSTANCE is placed ahead of
            // the executor-based entry, in the same order Java8 uses.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    Arrays.asList(new CallAdapter.Factory[]{CompletableFutureCallAdapterFactory.INSTANCE, executorFactory}) :
                    Collections.singletonList(executorFactory);
        }

        @Override
        public Executor defaultCallbackExecutor() {
            // A new MainThreadExecutor is created on every call, each with its own Handler on the
            // main looper.
            return new MainThreadExecutor();
        }

        @Override
        public List<? extends Converter.Factory> defaultConverterFactories() {
            // Uses the same API 24 threshold as the call adapters, because java.util.Optional only
            // exists from API 24.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    Collections.singletonList(OptionalConverterFactory.INSTANCE) :
                    Collections.emptyList();
        }

        @Override
        public int defaultConverterFactoriesSize() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    1 : 0;
        }

        @Override
        public boolean isDefaultMethod(Method method) {
            // Method.isDefault only exists from API 24. The guard keeps older devices from calling
            // it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return false;
            }
            return method.isDefault();
        }

        // Runs callbacks on the main thread
        public static class MainThreadExecutor implements Executor {
            /**
             * Bound to the main looper, so every posted runnable runs on the UI thread whatever
             * thread called execute.
             */
            public final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable runnable) {
                // post only enqueues the runnable, so it runs later on the main thread even when
                // execute is called from that thread.
                handler.post(runnable);
            }
        }
    }

    public static class Java8 extends Platform {

        @Override
        public List<? extends CallAdapter.Factory> defaultCallAdapterFactories(Executor callbackExecutor) {
            // Same order as the Android API 24+ branch. The list is wrapped so callers cannot
            // modify it.
            ArrayList factories = new ArrayList(2);
            factories.add(CompletableFutureCallAdapterFactory.INSTANCE);
            factories.add(new DefaultCallAdapterFactory(callbackExecutor));
            return Collections.unmodifiableList(factories);
        }

        @Override
        public List<? extends Converter.Factory> defaultConverterFactories() {
            // Unlike Android, no version check is needed, because this branch is chosen only when
            // java.util.Optional loaded.
            return Collections.singletonList(OptionalConverterFactory.INSTANCE);
        }

        @Override
        public int defaultConverterFactoriesSize() {
            return 1;
        }

        @Override
        public boolean isDefaultMethod(Method method) {
            // No guard is needed, because this class is chosen only where Java 8 classes exist,
            // and Method.isDefault exists there too.
            return method.isDefault();
        }

        // Invokes an interface default method through a private Lookup constructor
        @Override
        public Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object proxy, Object... args) throws Throwable {
            // This is the private Lookup(Class, int) constructor. Passing -1 sets every
            // access-mode bit, which unreflectSpecial needs for the declaring interface.
            // bindTo(proxy) makes the proxy the receiver, so the default body runs instead of
            // dispatching back through the proxy.
            Constructor<MethodHandles.Lookup> constructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, Integer.TYPE);
            // The private constructor can only be called after setAccessible(true).
            constructor.setAccessible(true);
            // invokeWithArguments spreads args as the method's parameters. Any exception from the
            // default body propagates unchanged through the throws Throwable signature.
            return constructor.newInstance(declaringClass, -1).unreflectSpecial(method, declaringClass).bindTo(proxy).invokeWithArguments(args);
        }
    }
}
