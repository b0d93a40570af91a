package app.synevio.ui;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.Button;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import net.synevio.sddo.HuayLike;
import net.synevio.sddo.R;

public class DrawableTarget extends CustomTarget<Drawable> {
    public final HuayLike sheet;
    public DrawableTarget(HuayLike sheet) {
        this.sheet = sheet;
    }
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Log.d("HAY", "onResourceReady: ");
        Drawable drawable = (Drawable) resource;
        ((Button) sheet.findViewById(R.id.buttonLine)).setCompoundDrawables(drawable,null,null,null);
        ((Button) sheet.findViewById(R.id.buttonLine)).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}
