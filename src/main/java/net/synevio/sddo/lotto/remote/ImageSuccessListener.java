package net.synevio.sddo.lotto.remote;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import c.b.a.i_2;
import c.b.a.j_2;

/**
 * Loads the received Uri into imageView. A result of any other type throws ClassCastException.
 */
public class ImageSuccessListener implements c.c.a.b.m.e_2 {
    public final Context context;
    public final ImageView imageView;

    @Override
    public void c(Object result) {
        Uri uri = (Uri) result;
        Log.d("HAY", "onSuccess: " + uri);
        j_2 requestManager = c.b.a.b_2.d(this.context);
        if (requestManager == null) {
            throw null;
        }
        ((i_2) new i_2(requestManager.d, requestManager, Drawable.class, requestManager.e)
                .y(uri).h(android.R.drawable.progress_indeterminate_horizontal))
                .x(imageView);
    }

    /**
     * The FeedItem argument is not stored.
     */
    public ImageSuccessListener(AppState.FeedItem item, Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }
}
