/*
 * Click listener that closes its FeatureActivity by calling finish.
 */
package app.synevio.ui;

import android.view.View;

import net.synevio.sddo.FeatureActivity;

public class FeatureCloseClickListener implements View.OnClickListener {
    public final FeatureActivity activity;
    
    public FeatureCloseClickListener(FeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
