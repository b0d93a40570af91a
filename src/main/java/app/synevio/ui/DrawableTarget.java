package app.synevio.ui;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.Button;

import c.b.a.r.j.c_2;
import c.b.a.r.k.b_2;
import net.synevio.sddo.HuayLike;
import net.synevio.sddo.R;

public class DrawableTarget extends c_2 {
    public final HuayLike sheet;
    public DrawableTarget(HuayLike sheet) {
        this.sheet = sheet;
    }
    @Override
    public void h(Drawable placeholder) {
    }

    @Override
    public void c(Object resource, b_2 transition) {
        Log.d("HAY", "onResourceReady: ");
        Drawable drawable = (Drawable) resource;
        ((Button) sheet.findViewById(R.id.buttonLine)).setCompoundDrawables(drawable,null,null,null);
        ((Button) sheet.findViewById(R.id.buttonLine)).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}
