package c.c.c.e0;

import android.net.Uri;

/**
 * Stand-in for a Firebase Storage reference (Firebase is not served here): a gs:// Uri in a bucket.
 */
public class e_2 {
    public final Uri d;
    public final a_2 e;

    public e_2(Uri uri, a_2 storage) {
        this.d = uri;
        this.e = storage;
    }
}
