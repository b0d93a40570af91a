package com.onesignal;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for OneSignal push (not served here): logs what it is given.
 */
public class OneSignal {

    /**
     * Both methods only log, where OneSignal would start its SDK and store the app id.
     */
    public static void initWithContext(Context context) {
        Log.i("OneSignal", "initWithContext: " + context.getPackageName());
    }

    public static void setAppId(String appId) {
        Log.i("OneSignal", "setAppId: " + appId);
    }
}
