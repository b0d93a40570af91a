package c.d;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for OneSignal push (not served here): logs what it is given.
 */
public class d3 {

    public static void B(Context context) {
        Log.i("OneSignal", "initWithContext: " + context.getPackageName());
    }

    public static void Q(String appId) {
        Log.i("OneSignal", "setAppId: " + appId);
    }
}
