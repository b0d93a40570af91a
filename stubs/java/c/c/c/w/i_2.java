package c.c.c.w;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

import c.c.c.d_2;

/**
 * Stand-in for Firestore's component (Firebase is not served here): keeps one Firestore instance
 * per database name. The stand-in needs no context, credentials or metadata, so c, d and e are
 * null.
 */
public class i_2 {
    public final Map<String, FirebaseFirestore> a = new HashMap<>();
    public final d_2 b_4;
    public final Object c = null;
    public final Object d = null;
    public final Object e = null;

    public i_2(d_2 app) {
        this.b_4 = app;
    }
}
