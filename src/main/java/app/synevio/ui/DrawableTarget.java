/*
 * Glide target that puts a loaded drawable on the left side of the buttonLine button in a HuayLike
 * activity. Clearing does nothing, so the last drawable stays on the button.
 */
package app.synevio.ui;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.Button;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import net.synevio.sddo.HuayLike;
import net.synevio.sddo.R;

public class DrawableTarget extends CustomTarget<Drawable> {
    public final HuayLike activity;
    public DrawableTarget(HuayLike activity) {
        this.activity = activity;
    }
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Log.d("HAY", "onResourceReady: ");
        ((Button) activity.findViewById(R.id.buttonLine)).setCompoundDrawables(resource,null,null,null);
        ((Button) activity.findViewById(R.id.buttonLine)).setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
    }
}
