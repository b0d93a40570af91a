/*
 * Lazily builds one shared Retrofit client whose base URL is AppState.sddoText, so getRetrofit
 * must be called only after remote config has filled that field. The instance is static and
 * cached, so later calls return it even if sddoText changes. The two host interfaces let callbacks
 * report failure text back to their screens.
 */
package net.synevio.sddo.lotto.remote;

import android.util.Log;

import androidx.core.util.Preconditions;

import com.google.gson.Gson;

import app.retrofit.Platform;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {
    public interface MessageHost {
        void onFailed(String message);
    }

    public interface SheetHost {
        void onFailed(String message);
    }

    /**
     * Shared by every RetrofitProvider instance and null until the first getRetrofit call.
     */
    public static Retrofit retrofit;

    public RetrofitProvider() {
    }

    public final Retrofit getRetrofit() {
        if (retrofit == null) {
            Log.d("HAY", "getRetrofit: initial");
            Platform platform = Platform.PLATFORM;
            List converterFactories = new ArrayList<>();
            ArrayList callAdapterFactories = new ArrayList<>();
            String baseUrl = AppState.sddoText;
            Preconditions.checkNotNull(baseUrl, "baseUrl == null");
            // HttpUrl.get throws IllegalArgumentException when the text is not a valid http or
            // https URL.
            HttpUrl url = HttpUrl.get(baseUrl);
            Preconditions.checkNotNull(url, "baseUrl == null");
            // the base URL has to end with a slash
            List<String> segments = url.pathSegments();
            if (!"".equals(segments.get(segments.size() - 1))) {
                String message = "baseUrl must end in /: " + url;
                throw new IllegalArgumentException(message);
            }
            Gson gson = new Gson();
            GsonConverterFactory converterFactory = new GsonConverterFactory(gson);
            Preconditions.checkNotNull(converterFactory, "factory == null");
            converterFactories.add(converterFactory);
            OkHttpClient client = new OkHttpClient();
            // This executor decides which thread the Callback methods run on. It is also passed to
            // the default call adapter factories.
            Executor executor = platform.defaultCallbackExecutor();
            ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
            adapterFactories.addAll(platform.defaultCallAdapterFactories(executor));
            // This number is only a capacity hint, and the list grows if it is exceeded.
            int converterCount = platform.defaultConverterFactoriesSize() + converterFactories.size() + 1;
            // the added converters first, then the platform defaults
            ArrayList converters = new ArrayList<>(converterCount);
            converters.addAll(converterFactories);
            converters.addAll(platform.defaultConverterFactories());
            List converterList = Collections.unmodifiableList(converters);
            List adapterList = Collections.unmodifiableList(adapterFactories);
            Retrofit.Builder builder = new Retrofit.Builder().client(client).baseUrl(url).callbackExecutor(executor);
            // Factories are registered in list order, so the Gson converter comes before the
            // platform default converters added after it.
            for (Object factory : adapterList) builder.addCallAdapterFactory((CallAdapter.Factory) factory);
            for (Object factory : converterList) builder.addConverterFactory((Converter.Factory) factory);
            retrofit = builder.build();
        }
        return retrofit;
    }
}
