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

public class DialogUtil {
    /**
     * An empty title leaves the title unset. A null title or text throws inside the try, and the
     * catch returns a dialog with no text, button or dismiss listener.
     */
    public static b.b.k.g_2 showAlertDialog(Context context, String text, String title, DialogInterface.OnDismissListener listener) {
        try {
            b.b.k.g_2.a_2 builder = new b.b.k.g_2.a_2(context);
            if (!title.equals("")) {
                builder.a.f = title;
            }
            builder.a.h = text;
            builder.a.i = "OK";
            builder.a.j = null;
            builder.a.m = listener;
            return builder.a();
        } catch (Exception exception) {
            Log.e("HAY", "alert: ", exception);
            b.b.k.g_2.a_2 builder = new b.b.k.g_2.a_2(context);
            return builder.a();
        }
    }

    public static void animateView(Context context, View view, int id, long offset) {
        Animation animation = AnimationUtils.loadAnimation(context, id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // PathInterpolator exists only from Lollipop on; older devices keep the interpolator
            // from the animation resource. The offset is in milliseconds.
            Interpolator interpolator = new PathInterpolator(0.3f, 0.3f, 0.1f, 1f);
            animation.setInterpolator(interpolator);
        }
        animation.setStartOffset(offset);
        view.startAnimation(animation);
    }
}
