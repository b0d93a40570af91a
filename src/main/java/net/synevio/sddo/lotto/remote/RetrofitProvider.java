package net.synevio.sddo.lotto.remote;

import android.util.Log;

import c.c.e.j_2;

import i.t;
import i.x;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import platform.d0;
import platform.h0;
import platform.z;

/**
 * Builds one shared client lazily and returns the cached instance on later calls.
 */
public class RetrofitProvider {
    public interface MessageHost {
    }

    public interface SheetHost {
    }

    /**
     * Static and built once, so the base URL is taken from AppState.sddoText on the first call
     * only; later config changes have no effect.
     */
    public static d0 retrofit;

    public RetrofitProvider() {
    }

    public final d0 getRetrofit() {
        if (retrofit == null) {
            Log.d("HAY", "getRetrofit: initial");
            z platform = z.a;
            List converterFactories = new ArrayList<>();
            ArrayList callAdapterFactories = new ArrayList<>();
            // RemoteConfigLoader must have set sddoText before the first call.
            String baseUrl = AppState.sddoText;
            h0.b(baseUrl, "baseUrl == null");
            t.a_2 urlBuilder = new t.a_2();
            urlBuilder.d(null, baseUrl);
            t url = urlBuilder.a();
            h0.b(url, "baseUrl == null");
            // the base URL has to end with a slash
            List<String> segments = url.f;
            // A trailing slash leaves an empty last path segment. For example, "…/api/" gives
            // segments ["api", ""] and passes, while "…/api" gives ["api"] and throws.
            if (!"".equals(segments.get(segments.size() - 1))) {
                String message = "baseUrl must end in /: " + url;
                throw new IllegalArgumentException(message);
            }
            j_2 gson = new j_2();
            k.i0.a.a_2 converterFactory = new k.i0.a.a_2(gson);
            h0.b(converterFactory, "factory == null");
            converterFactories.add(converterFactory);
            x client = new x();
            Executor executor = platform.b();
            ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
            adapterFactories.addAll(platform.a(executor));
            // The extra 1 is for the converter added first. With one added factory the capacity is
            // platform.d() + 2.
            int converterCount = platform.d() + converterFactories.size() + 1;
            // built-in converters first, then the added ones, then the platform defaults
            ArrayList converters = new ArrayList<>(converterCount);
            converters.add(new k.a_2());
            converters.addAll(converterFactories);
            converters.addAll(platform.c());
            // Both lists are wrapped as read-only, so factories cannot be added after the instance
            // is built.
            List converterList = Collections.unmodifiableList(converters);
            List adapterList = Collections.unmodifiableList(adapterFactories);
            retrofit = new d0(client, url, converterList, adapterList, executor, false);
        }
        return retrofit;
    }
}
