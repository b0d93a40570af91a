/*
 * Custom Tabs connection for HuayLike. Once the browser service connects, it warms the browser up,
 * stores a new session on the activity, hints the AppState.lottoText URL when a session exists,
 * then calls setupContent. Disconnection is ignored.
 */
package app.synevio.ui;

import android.content.ComponentName;
import android.net.Uri;

import net.synevio.sddo.lotto.remote.AppState;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import net.synevio.sddo.HuayLike;

public class ChromeCheckConnection extends CustomTabsServiceConnection {
    public final HuayLike activity;

    public ChromeCheckConnection(HuayLike activity) {
        this.activity = activity;
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName info, CustomTabsClient client) {
        client.warmup(0);
        activity.session = client.newSession(new CustomTabsCallback());
        // newSession may return null; the prefetch hint is then skipped, but setupContent still
        // runs.
        if(activity.session!=null) activity.session.mayLaunchUrl(Uri.parse(AppState.lottoText),null,null);
        activity.setupContent();
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
    }
}
