package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import c.c.c.w.d_2;
import c.c.c.w.i_2;
import c.c.c.w.q;

/**
 * Stand-in for Cloud Firestore (Firebase is not served here). Reads collections from a JSON file,
 * {"collection": {"document id": {"field": value}}}: stubs/data/firestore.json, or the file that
 * the system property firestore.data names. Each read runs off the main thread; a file that can't
 * be read fails the Task.
 */
public class FirebaseFirestore {
    public static FirebaseFirestore b(Object context, c.c.c.d_2 app, Object credentials, String database,
                                      i_2 component, Object metadata) {
        return new FirebaseFirestore();
    }

    public Collection a(String name) {
        return new Collection(name);
    }

    public static class Collection {
        private final String name;

        public Collection(String name) {
            this.name = name;
        }

        /** Gets the collection's documents. */
        public Task<q> a() {
            final TaskCompletionSource<q> source = new TaskCompletionSource<>();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String path = System.getProperty("firestore.data", "stubs/data/firestore.json");
                    try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
                        Map<?, ?> root = new Gson().fromJson(reader, Map.class);
                        Map<?, ?> collection = (Map<?, ?>) root.get(name);
                        List<d_2> documents = new ArrayList<>();
                        if (collection != null) {
                            for (Map.Entry<?, ?> document : collection.entrySet()) {
                                documents.add(new d_2((String) document.getKey(), (Map<String, Object>) document.getValue()));
                            }
                        }
                        source.setResult(new q(documents));
                    } catch (Exception e) {
                        source.setException(e);
                    }
                }
            }).start();
            return source.getTask();
        }
    }
}
