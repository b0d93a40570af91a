package c.c.c.w;

import java.util.Map;

/**
 * Stand-in for a Firestore document (Firebase is not served here): its id and its fields.
 */
public class d_2 {
    /** The document's fields; null when the document does not exist. */
    public final Map<String, Object> c_4;
    public final Key b;

    public d_2(String id, Map<String, Object> fields) {
        this.b = new Key(new Path(id));
        this.c_4 = fields;
    }

    /** The field's value as the given type, or null when the document lacks it. */
    public <T> T a(String field, Class<T> type) {
        return type.cast(c_4.get(field));
    }

    public static class Key {
        public final Path d;

        public Key(Path path) {
            this.d = path;
        }
    }

    public static class Path {
        private final String id;

        public Path(String id) {
            this.id = id;
        }

        /** The last segment of the path: the document's id. */
        public String j() {
            return id;
        }
    }
}
