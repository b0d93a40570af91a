package c.c.c;

import c.c.c.w.i_2;

/**
 * Stand-in for the Firebase app (Firebase is not served here): the default app, its storage bucket
 * and the Firestore component. The bucket is the system property firebase.bucket, by default
 * sddo-stub.appspot.com.
 */
public class d_2 {
    private static final d_2 DEFAULT = new d_2();

    public final Options c_4 = new Options(System.getProperty("firebase.bucket", "sddo-stub.appspot.com"));
    public final Components d = new Components();
    private final i_2 firestoreComponent = new i_2(this);

    public static d_2 c() {
        return DEFAULT;
    }

    /**
     * Checks that the app is still usable; the stand-in's app is never deleted.
     */
    public void a() {
    }

    public static class Options {
        /** The storage bucket, or null when none is configured. */
        public final String f;

        public Options(String storageBucket) {
            this.f = storageBucket;
        }
    }

    public class Components {
        /** Hands out the component of the given type, or null when the app has none. */
        public <T> T a(Class<T> type) {
            return type == i_2.class ? type.cast(firestoreComponent) : null;
        }
    }
}
