// Stand-in for Firebase Cloud Firestore, which no registry here serves: a small local document store (see FirebaseFirestore).
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    /** The document as a new model object, or null when there is no document. */
    public <T> T toObject(Class<T> type) {
        try {
            return exists() ? FirebaseFirestore.toObject(data, type) : null;
        } catch (Exception e) {
            throw new RuntimeException("Could not map " + id + " to " + type.getName(), e);
        }
    }
}
