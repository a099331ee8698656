// Stand-in for Firebase Cloud Firestore, which no registry here serves: a small local document store (see FirebaseFirestore).
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
