package app.synevio.ui;

import android.content.ComponentName;
import android.net.Uri;

import net.synevio.sddo.lotto.remote.AppState;
import b.d.b.b_2;
import b.d.b.i_2;
import b.d.b.k_2;
import net.synevio.sddo.FeatureActivity;

public class ChromeServiceConnection extends k_2 {
    public final FeatureActivity activity;

    public ChromeServiceConnection(FeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(ComponentName info, i_2 client) {
        client.c(0);
        activity.tabsSession = client.b(new b_2());
        if(activity.tabsSession!=null) activity.tabsSession.a(Uri.parse(AppState.lottoText),null,null);
        activity.initCustomTab();
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
    }
}
