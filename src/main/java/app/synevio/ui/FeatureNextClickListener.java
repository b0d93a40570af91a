package app.synevio.ui;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import androidx.browser.customtabs.CustomTabsClient;
import net.synevio.sddo.FeatureActivity;

public class FeatureNextClickListener implements View.OnClickListener {
    public final FeatureActivity activity;
    
    public FeatureNextClickListener(FeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Advances one page at a time. With dotCount 3, pages 0 and 1 advance, and a click on page
        // 2 takes the else branch.
        int nextPage = activity.viewPager.getCurrentItem() +1;
        if(nextPage < FeatureActivity.dotCount) {
            activity.viewPager.setCurrentItem(nextPage);
        }else {
            Vibrator vibrator = (Vibrator) activity.context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // Vibrates for 50 ms, and is skipped when no vibrator service is available.
                vibrator.vibrate(50);
            }
            // Bind to Chrome; open directly if the binding fails
            String packageName = "com.android.chrome";
            // Stored on the activity so the connection stays reachable after this call; an earlier
            // click's connection is unbound first.
            if (activity.serviceConnection != null) {
                activity.unbindService(activity.serviceConnection);
            }
            activity.serviceConnection = new ChromeServiceConnection(activity);
            boolean ok = CustomTabsClient.bindCustomTabsService(activity, packageName, activity.serviceConnection);
            // On success, initialCustomTab is called from the connection's callback instead.
            if (!ok) {
                activity.initialCustomTab();
            }
        }
    }
}
