/*
 * Custom Tabs connection for FeatureActivity. On connect it warms the browser, stores the new
 * session in tabsSession, prefetches the AppState.lottoText URL, then calls initialCustomTab.
 * Disconnection is ignored.
 */
package app.synevio.ui;

import android.content.ComponentName;
import android.net.Uri;

import net.synevio.sddo.lotto.remote.AppState;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import net.synevio.sddo.FeatureActivity;

public class ChromeServiceConnection extends CustomTabsServiceConnection {
    public final FeatureActivity activity;

    public ChromeServiceConnection(FeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName info, CustomTabsClient client) {
        client.warmup(0);
        activity.tabsSession = client.newSession(new CustomTabsCallback());
        // With a null session only the prefetch is skipped, and initialCustomTab is still called.
        if(activity.tabsSession!=null) activity.tabsSession.mayLaunchUrl(Uri.parse(AppState.lottoText),null,null);
        activity.initialCustomTab();
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
    }
}
