// Stand-in for Firebase Cloud Firestore, which no registry here serves: a small local document store (see FirebaseFirestore).
package com.google.firebase.firestore;

import java.security.SecureRandom;
import java.util.ArrayList;

public class CollectionReference extends Query {

    private static final SecureRandom RANDOM = new SecureRandom();

    CollectionReference(FirebaseFirestore store, String collection) {
        super(store, collection, new ArrayList<Object[]>());
    }

    /** A reference under a new random 20-character id. */
    public DocumentReference document() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".charAt(RANDOM.nextInt(62)));
        }
        return document(id.toString());
    }

    public DocumentReference document(String id) {
        return new DocumentReference(store, collection, id);
    }
}
