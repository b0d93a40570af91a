package net.synevio.sddo;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.synevio.ui.ActivityHolder;
import app.synevio.ui.FailureDialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Preconditions;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.internal.Util;
import com.onesignal.OneSignal;

import net.synevio.sddo.lotto.RetrofitService;
import net.synevio.sddo.lotto.remote.AppState;
import net.synevio.sddo.lotto.remote.PeriodCallback;
import net.synevio.sddo.lotto.remote.RemoteConfigLoader;
import net.synevio.sddo.lotto.remote.RetrofitProvider;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class CheckActivity extends AppCompatActivity {
    public Context context;
    /**
     * Assigned last in onCreate, after RemoteConfigLoader is started. navigateNext logs through it
     * on both feature branches, so routing must not happen before onCreate finishes.
     */
    public FirebaseAnalytics analytics;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_page);
        context = this;
        OneSignal.initWithContext(this);
        OneSignal.setAppId("<ONESIGNAL_APP_ID>");

        // Build the root reference of the default app's storage bucket once
        StorageReference storageRoot = AppState.storageRoot;
        // storageRoot is static, so the storage root is built once per process. Feature2021 later
        // resolves image paths under it.
        if (storageRoot == null) {
            FirebaseApp app = FirebaseApp.getInstance();
            Preconditions.checkArgument(true, "You must call FirebaseApp.initialize() first.");
            Preconditions.checkArgument(true, "Null is not a valid value for the FirebaseApp.");
            app.checkNotDeleted();
            String bucket = app.options.storageBucket;
            FirebaseStorage storage;
            // With no configured bucket, getInstanceImpl gets null. An empty resulting name is
            // caught by the check below.
            if (bucket == null) {
                storage = FirebaseStorage.getInstanceImpl(app, null);
            } else {
                try {
                    app.checkNotDeleted();
                    storage = FirebaseStorage.getInstanceImpl(app, Util.normalize(app, "gs://" + app.options.storageBucket));
                } catch (UnsupportedEncodingException e) {
                    Log.e("FirebaseStorage", "Unable to parse bucket:" + bucket, e);
                    throw new IllegalArgumentException("The storage Uri could not be parsed.");
                }
            }
            // Throwing here ends onCreate before the connectivity check, so without a bucket name
            // RemoteConfigLoader is never started.
            if (TextUtils.isEmpty(storage.bucketName)) {
                throw new IllegalStateException("FirebaseApp was not initialized with a bucket name.");
            }
            Uri uri = new Uri.Builder().scheme("gs").authority(storage.bucketName).path("/").build();
            Preconditions.checkNotNull(uri, "uri must not be null");
            String bucketName = storage.bucketName;
            Preconditions.checkArgument(TextUtils.isEmpty(bucketName) || uri.getAuthority().equalsIgnoreCase(bucketName),
                    "The supplied bucketname does not match the storage bucket of the current instance.");
            AppState.storageRoot = new StorageReference(uri, storage);
        }

        boolean isConnected;
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        if (cm != null && isConnected) {
            // Remote loading starts only when a network is reported. Offline, the user gets a
            // toast and stays on the splash screen, since nothing here navigates away.
            new RemoteConfigLoader(new ActivityHolder(this));
        } else {
            Toast.makeText(CheckActivity.this, "กรุณาเชื่อมต่อ Internet", Toast.LENGTH_LONG).show();
        }
        analytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Static router that takes the splash activity and reads the AppState flag and feed list.
     */
    public static void navigateNext(CheckActivity activity){
        if (AppState.readoEnabled){
            TelephonyManager tm = (TelephonyManager) activity.context.getSystemService(Context.TELEPHONY_SERVICE);
            // With no TelephonyManager the country is empty, so only the locale can select the
            // feature branch.
            String countryCodeValue = tm != null ? tm.getNetworkCountryIso() : "";
            String lang =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                            LocaleList.getDefault().toString() : Locale.getDefault().toString();
            // Matches a locale string such as th_TH, or [th_TH] from LocaleList on API 24 and up,
            // or a network country code of th. For example, an en_US locale on a Thai network
            // still qualifies.
            boolean readyForFeature = lang.contains("th_") || countryCodeValue.contains("th");
            if (readyForFeature){
                Log.d("HAY", "loadReady: "+AppState.feedItems.size());
                // A non-empty feedItems list opens Feature2021, whose pager needs at least one
                // item. An empty list opens FeatureActivity instead. Both log the same event and
                // finish the splash.
                if (AppState.feedItems.size() > 0) {
                    activity.analytics.logEvent("LottoGoFeature", null);
                    Intent intent =
                            new Intent(activity, Feature2021.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                else {
                    activity.analytics.logEvent("LottoGoFeature", null);
                    Intent intent =
                            new Intent(activity, FeatureActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                // Returning here keeps a routed user from also triggering the period request
                // below.
                return;
            }
        }

        // Reached when the flag is off or the device does not look Thai. The request is enqueued
        // asynchronously, and the provider and failure dialog are handed to PeriodCallback.
        RetrofitProvider provider = new RetrofitProvider();
        FailureDialog failureDialog = new FailureDialog(activity);
        provider.getRetrofit()
                .create(RetrofitService.class)
                .getPeriod()
                .enqueue(new PeriodCallback(
                        provider, failureDialog));
    }
}
