/*
 * Builds alert dialogs and starts view animations. showAlertDialog returns a created dialog that
 * the caller must still show. animateView loads an animation resource, gives it an easing curve on
 * API 21 and later, and delays its start by an offset.
 */
package net.synevio.sddo.lotto.remote;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.appcompat.app.AlertDialog;

public class DialogUtil {
    /**
     * An empty title is left off. A null title makes equals throw inside the try, so the catch
     * returns a bare dialog with no message, button or dismiss listener.
     */
    public static AlertDialog showAlertDialog(Context context, String text, String title, DialogInterface.OnDismissListener listener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (!title.equals("")) {
                builder.setTitle(title);
            }
            builder.setMessage(text);
            builder.setPositiveButton("OK", null);
            builder.setOnDismissListener(listener);
            return builder.create();
        } catch (Exception exception) {
            Log.e("HAY", "alert: ", exception);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            return builder.create();
        }
    }

    /**
     * id is an animation resource id and offset is the delay in milliseconds before the animation
     * starts.
     */
    public static void animateView(Context context, View view, int id, long offset) {
        Animation animation = AnimationUtils.loadAnimation(context, id);
        // PathInterpolator exists only from Lollipop on. On older versions the animation keeps the
        // interpolator from its resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Interpolator interpolator = new PathInterpolator(0.3f, 0.3f, 0.1f, 1f);
            animation.setInterpolator(interpolator);
        }
        animation.setStartOffset(offset);
        view.startAnimation(animation);
    }
}
