package com.google.firebase.storage.internal;

import android.net.Uri;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Stand-in for Firebase Storage's address helper (Firebase is not served here).
 */
public class Util {

    /** The bucket Uri of a gs:// address, or null for an empty one. */
    public static Uri normalize(FirebaseApp app, String address) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        // Any scheme parses here; Firebase accepts only gs and http(s).
        return Uri.parse(URLDecoder.decode(address, "UTF-8"));
    }
}
