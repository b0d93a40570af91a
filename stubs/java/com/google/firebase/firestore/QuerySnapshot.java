package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for a Firestore query result (Firebase is not served here): the documents of one
 * collection.
 */
public class QuerySnapshot implements Iterable<DocumentSnapshot> {
    private final List<DocumentSnapshot> documents;

    public QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    @Override
    public Iterator<DocumentSnapshot> iterator() {
        // Iteration is all this stub offers; Firestore's QuerySnapshot also has getDocuments and
        // size.
        return documents.iterator();
    }
}
