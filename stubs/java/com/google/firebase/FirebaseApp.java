package com.google.firebase;

import com.google.firebase.firestore.FirestoreMultiDbComponent;

/**
 * Stand-in for the Firebase app (Firebase is not served here): the default app, its storage bucket
 * and the Firestore component. The bucket is the system property firebase.bucket, by default
 * sddo-stub.appspot.com.
 */
public class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    public final Options options = new Options(System.getProperty("firebase.bucket", "sddo-stub.appspot.com"));
    public final Components components = new Components();
    private final FirestoreMultiDbComponent firestoreComponent = new FirestoreMultiDbComponent(this);

    /**
     * Always returns the one app here, where Firebase's getInstance throws IllegalStateException
     * if the default app was never initialized.
     */
    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    /**
     * Checks that the app is still usable; the stand-in's app is never deleted.
     */
    public void checkNotDeleted() {
    }

    public static class Options {
        /** The storage bucket, or null when none is configured. */
        public final String storageBucket;

        public Options(String storageBucket) {
            this.storageBucket = storageBucket;
        }
    }

    public class Components {
        /** Hands out the component of the given type, or null when the app has none. */
        public <T> T get(Class<T> type) {
            return type == FirestoreMultiDbComponent.class ? type.cast(firestoreComponent) : null;
        }
    }
}
