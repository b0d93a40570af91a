package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

/**
 * Stand-in for Firebase Storage (Firebase is not served here): one bucket of the app.
 */
public class FirebaseStorage {
    /** The bucket's name, or null when there is none. */
    public final String bucketName;

    public FirebaseStorage(String bucketName) {
        this.bucketName = bucketName;
    }

    public static FirebaseStorage getInstanceImpl(FirebaseApp app, Uri bucketUri) {
        // Skips Firebase's check that the bucket Uri uses the gs scheme.
        return new FirebaseStorage(bucketUri == null ? null : bucketUri.getAuthority());
    }
}
