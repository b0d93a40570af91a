/*
 * A success listener that loads the image at the Uri it receives into the held ImageView with
 * Glide. A progress drawable shows until the image arrives.
 */
package net.synevio.sddo.lotto.remote;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.google.android.gms.tasks.OnSuccessListener;

public class ImageSuccessListener implements OnSuccessListener {
    public final Context context;
    public final ImageView imageView;

    @Override
    public void onSuccess(Object result) {
        // The raw listener type hands over an Object, so the result is cast. A result that is not
        // a Uri throws ClassCastException.
        Uri uri = (Uri) result;
        Log.d("HAY", "onSuccess: " + uri);
        RequestManager requestManager = Glide.with(this.context);
        if (requestManager == null) {
            throw null;
        }
        requestManager.load(uri)
                .placeholder(android.R.drawable.progress_indeterminate_horizontal)
                .into(imageView);
    }

    public ImageSuccessListener(AppState.FeedItem item, Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }
}
