package k;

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
public class z {
    public static final z a;

    // Picks the implementation matching the current runtime
    static {
        z platform;
        try {
            // Android is probed first. Newer Android also has java.util.Optional and would
            // otherwise fall into the b_2 branch.
            Class.forName("android.os.Build");
            platform = new a_2();
        } catch (ClassNotFoundException e) {
            try {
                // java.util.Optional exists from Java 8 on, which is also where interface default
                // methods and Method.isDefault appear.
                Class.forName("java.util.Optional");
                platform = new b_2();
            } catch (ClassNotFoundException e1) {
                platform = new z();
            }
        }
        a = platform;
    }

    /**
     * Null means there is no default callback executor.
     */
    public Executor b() {
        return null;
    }

    public List<? extends CallAdapter.Factory> a(Executor callbackExecutor) {
        return Collections.singletonList(new k_2(callbackExecutor));
    }

    public List<? extends Converter.Factory> c() {
        return Collections.emptyList();
    }

    public boolean f(Method method) {
        return false;
    }
    /**
     * Kept equal to the size of the list c() returns in every subclass: 1 with v.a, 0 with an
     * empty list.
     */
    public int d() {
        return 0;
    }
    public Object e(Method method, Class<?> declaringClass, Object proxy, Object... args) throws Throwable {
        throw new UnsupportedOperationException();
    }

    public static class a_2 extends z {

        @Override
        public List<? extends CallAdapter.Factory> a(Executor defaultCallbackExecutor) {
            // Android always supplies an executor here. Null is rejected rather than wrapped in a
            // k_2.
            if (defaultCallbackExecutor == null) throw new AssertionError();
            k_2 executorFactory =
                    new k_2(defaultCallbackExecutor);
            // On API 24 and later, g_2.a is placed ahead of the executor-based entry, in the same
            // order b_2 uses.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    Arrays.asList(new CallAdapter.Factory[]{g_2.a, executorFactory}) :
                    Collections.singletonList(executorFactory);
        }

        @Override
        public Executor b() {
            return new a_3();
        }

        @Override
        public List<? extends Converter.Factory> c() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    Collections.singletonList(v.a) :
                    Collections.emptyList();
        }

        @Override
        public int d() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    1 : 0;
        }

        @Override
        public boolean f(Method method) {
            // Method.isDefault only exists from API 24. The guard keeps older devices from calling
            // it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return false;
            }
            return method.isDefault();
        }

        // Runs callbacks on the main thread
        public static class a_3 implements Executor {
            /**
             * Bound to the main looper, so every posted runnable runs on the UI thread whatever
             * thread called execute.
             */
            public final Handler d = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable runnable) {
                d.post(runnable);
            }
        }
    }

    public static class b_2 extends z {

        @Override
        public List<? extends CallAdapter.Factory> a(Executor callbackExecutor) {
            // Same order as the Android API 24+ branch. The list is wrapped so callers cannot
            // modify it.
            ArrayList factories = new ArrayList(2);
            factories.add(g_2.a);
            factories.add(new k_2(callbackExecutor));
            return Collections.unmodifiableList(factories);
        }

        @Override
        public List<? extends Converter.Factory> c() {
            return Collections.singletonList(v.a);
        }

        @Override
        public int d() {
            return 1;
        }

        @Override
        public boolean f(Method method) {
            return method.isDefault();
        }

        // Invokes an interface default method through a private Lookup constructor
        @Override
        public Object e(Method method, Class<?> declaringClass, Object proxy, Object... args) throws Throwable {
            // This is the private Lookup(Class, int) constructor. Passing -1 sets every
            // access-mode bit, which unreflectSpecial needs for the declaring interface.
            // bindTo(proxy) makes the proxy the receiver, so the default body runs instead of
            // dispatching back through the proxy.
            Constructor<MethodHandles.Lookup> constructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, Integer.TYPE);
            constructor.setAccessible(true);
            return constructor.newInstance(declaringClass, -1).unreflectSpecial(method, declaringClass).bindTo(proxy).invokeWithArguments(args);
        }
    }
}
