package c.c.c.w;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for a Firestore query result (Firebase is not served here): the documents of one
 * collection.
 */
public class q implements Iterable<d_2> {
    private final List<d_2> a;

    public q(List<d_2> documents) {
        this.a = documents;
    }

    @Override
    public Iterator<d_2> iterator() {
        return a.iterator();
    }
}
