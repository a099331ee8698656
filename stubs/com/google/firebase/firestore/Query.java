// Stand-in for Firebase Cloud Firestore, which no registry here serves: a small local document store (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseFirestore store;
    final String collection;
    private final List<Object[]> filters;

    Query(FirebaseFirestore store, String collection, List<Object[]> filters) {
        this.store = store;
        this.collection = collection;
        this.filters = filters;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[]{field, value});
        return new Query(store, collection, more);
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> found = new ArrayList<>();
        synchronized (store) {
            for (Map.Entry<String, Map<String, Object>> doc : store.documents(collection).entrySet()) {
                boolean match = true;
                for (Object[] filter : filters) {
                    match &= FirebaseFirestore.same(doc.getValue().get((String) filter[0]), filter[1]);
                }
                if (match) {
                    found.add(new DocumentSnapshot(doc.getKey(), store.read(collection, doc.getKey())));
                }
            }
        }
        // The returned task is already complete in this stub, unlike Firestore, where get()
        // finishes later once the query has run.
        return Tasks.forResult(new QuerySnapshot(found));
    }
}
