// Stand-in for Firebase Cloud Firestore, which no registry here serves: a small local document store (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore store;
    final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore store, String collection, String id) {
        this.store = store;
        this.collection = collection;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** Replaces the document with a map or with an object's properties. */
    public Task<Void> set(Object data) {
        try {
            store.write(collection, id, FirebaseFirestore.toMap(data), false);
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Merges the fields into the document; fails when there is no such document. */
    public Task<Void> update(Map<String, Object> data) {
        if (store.write(collection, id, data, true)) {
            return Tasks.forResult(null);
        }
        return Tasks.forException(new FirebaseFirestoreException("NOT_FOUND: No document to update: " + collection + "/" + id));
    }

    /** Hears the document now and after each later write to it, on the main thread, until removed. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return store.listen(this, listener);
    }
}
