package c.c.c.e0;

import android.net.Uri;

import c.c.c.d_2;

/**
 * Stand-in for Firebase Storage (Firebase is not served here): one bucket of the app.
 */
public class a_2 {
    /** The bucket's name, or null when there is none. */
    public final String c;

    public a_2(String bucket) {
        this.c = bucket;
    }

    public static a_2 a(d_2 app, Uri bucketUri) {
        return new a_2(bucketUri == null ? null : bucketUri.getAuthority());
    }
}
