/*
 * Failure handler for CheckActivity. It logs the message, then shows an alert built from the error
 * strings. Dismissing that alert finishes the activity, so any failure ends the screen.
 */
package app.synevio.ui;

import android.content.DialogInterface;
import android.util.Log;

import net.synevio.sddo.lotto.remote.DialogUtil;
import net.synevio.sddo.lotto.remote.RetrofitProvider;
import net.synevio.sddo.CheckActivity;
import net.synevio.sddo.R;

public class FailureDialog implements RetrofitProvider.MessageHost {
    public final CheckActivity activity;
    
    public FailureDialog(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(String message) {
        Log.e("HAY", "onFailed: " + message);
        DialogUtil.showAlertDialog(activity.context, activity.getString(R.string.error_d_1), activity.getString(R.string.error_h), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.finish();
            }
        }).show();
    }
}
