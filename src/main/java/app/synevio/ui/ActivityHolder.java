/*
 * Keeps a CheckActivity reference as a RemoteConfigLoader config callback, adding no methods of
 * its own.
 */
package app.synevio.ui;

import net.synevio.sddo.lotto.remote.RemoteConfigLoader;
import net.synevio.sddo.CheckActivity;

public class ActivityHolder implements RemoteConfigLoader.ConfigCallback {
    public final CheckActivity activity;
    
    public ActivityHolder(CheckActivity activity) {
        this.activity = activity;
    }
}
