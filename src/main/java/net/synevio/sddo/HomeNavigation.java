/*
 * onHomeSelected only writes a debug log line under the HAY tag and starts no navigation itself.
 */
package net.synevio.sddo;

import android.util.Log;

/**
 * Up in the action bar. The manifest names each screen's parent; AppCompat then goes back to it.
 */
public class HomeNavigation {
    public static void onHomeSelected() {
        Log.d("HAY", "onHomeSelected: back to the results sheet");
    }
}
