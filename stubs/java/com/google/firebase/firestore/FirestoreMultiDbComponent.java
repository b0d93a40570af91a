package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.FirebaseApp;

/**
 * Stand-in for Firestore's component (Firebase is not served here): keeps one Firestore instance
 * per database name. The stand-in needs no context, credentials or metadata, so context,
 * authProvider and metadataProvider are null.
 */
public class FirestoreMultiDbComponent {
    public final Map<String, FirebaseFirestore> instances = new HashMap<>();
    public final FirebaseApp app;
    public final Object context = null;
    public final Object authProvider = null;
    public final Object metadataProvider = null;

    public FirestoreMultiDbComponent(FirebaseApp app) {
        this.app = app;
    }
}
