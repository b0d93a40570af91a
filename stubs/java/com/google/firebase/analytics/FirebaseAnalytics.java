package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics (Firebase is not served here): logs each event it is given.
 */
public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        // Only writes the event to the log, where Firebase Analytics would record and upload it.
        Log.i("FirebaseAnalytics", "logEvent: " + name + " " + params);
    }
}
