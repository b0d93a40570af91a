package com.google.firebase.storage;

import android.net.Uri;

/**
 * Stand-in for a Firebase Storage reference (Firebase is not served here): a gs:// Uri in a bucket.
 */
public class StorageReference {
    public final Uri storageUri;
    public final FirebaseStorage storage;

    public StorageReference(Uri storageUri, FirebaseStorage storage) {
        this.storageUri = storageUri;
        this.storage = storage;
    }
}
