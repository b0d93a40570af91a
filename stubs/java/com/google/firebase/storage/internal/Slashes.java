package com.google.firebase.storage.internal;

import android.net.Uri;

/**
 * Stand-in for Firebase Storage's path helpers (Firebase is not served here).
 */
public class Slashes {

    /** The path without blanks around it, repeated slashes, or slashes at its ends. */
    public static String normalizeSlashes(String path) {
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
    public static String preserveSlashEncode(String path) {
        return Uri.encode(path, "/");
    }
}
