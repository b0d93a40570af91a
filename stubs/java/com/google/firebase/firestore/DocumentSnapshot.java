package com.google.firebase.firestore;

import java.util.Map;

/**
 * Stand-in for a Firestore document (Firebase is not served here): its id and its fields.
 */
public class DocumentSnapshot {
    /** The document's fields; null when the document does not exist. */
    public final Map<String, Object> fields;
    public final Key key;

    public DocumentSnapshot(String id, Map<String, Object> fields) {
        this.key = new Key(new Path(id));
        this.fields = fields;
    }

    /** The field's value as the given type, or null when the document lacks it. */
    public <T> T get(String field, Class<T> type) {
        // Throws NullPointerException when fields is null, where Firestore returns null for a
        // document that does not exist.
        return type.cast(fields.get(field));
    }

    public static class Key {
        public final Path path;

        public Key(Path path) {
            this.path = path;
        }
    }

    public static class Path {
        private final String id;

        public Path(String id) {
            this.id = id;
        }

        /** The last segment of the path: the document's id. */
        public String getLastSegment() {
            return id;
        }
    }
}
