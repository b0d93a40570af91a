package c.c.a.c.d0;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Stand-in for Firebase Storage's path helpers (Firebase is not served here).
 */
public class d_2 {

    /** The bucket Uri of a gs:// address, or null for an empty one. */
    public static Uri S0(c.c.c.d_2 app, String address) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        return Uri.parse(URLDecoder.decode(address, "UTF-8"));
    }

    /** The path without blanks around it, repeated slashes, or slashes at its ends. */
    public static String T0(String path) {
        String normalized = path.trim().replaceAll("/+", "/");
        if (normalized.startsWith("/")) {
            normalized = normalized.substring(1);
        }
        if (normalized.endsWith("/")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        return normalized;
    }

    /** The path with each segment encoded and its slashes kept. */
    public static String a1(String path) {
        return Uri.encode(path, "/");
    }
}
