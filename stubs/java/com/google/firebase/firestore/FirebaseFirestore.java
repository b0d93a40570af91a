package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Cloud Firestore (Firebase is not served here). Reads collections from a JSON file,
 * {"collection": {"document id": {"field": value}}}: stubs/data/firestore.json, or the file that
 * the system property firestore.data names. Each read runs off the main thread; a file that can't
 * be read fails the Task.
 */
public class FirebaseFirestore {
    public static FirebaseFirestore newInstance(Object context, FirebaseApp app, Object authProvider, String database,
                                                FirestoreMultiDbComponent component, Object metadataProvider) {
        return new FirebaseFirestore();
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(name);
    }

    public static class CollectionReference {
        private final String name;

        public CollectionReference(String name) {
            this.name = name;
        }

        /** Gets the collection's documents. */
        public Task<QuerySnapshot> get() {
            final TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<>();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each get rereads the whole file on a new thread rather than querying
                    // Firestore's backend, so results change only with the file.
                    String path = System.getProperty("firestore.data", "stubs/data/firestore.json");
                    try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
                        Map<?, ?> root = new Gson().fromJson(reader, Map.class);
                        Map<?, ?> collection = (Map<?, ?>) root.get(name);
                        List<DocumentSnapshot> documents = new ArrayList<>();
                        // A collection absent from the file yields no documents, as an empty
                        // collection does in Firestore.
                        if (collection != null) {
                            for (Map.Entry<?, ?> document : collection.entrySet()) {
                                documents.add(new DocumentSnapshot((String) document.getKey(), (Map<String, Object>) document.getValue()));
                            }
                        }
                        source.setResult(new QuerySnapshot(documents));
                    } catch (Exception e) {
                        source.setException(e);
                    }
                }
            }).start();
            return source.getTask();
        }
    }
}
