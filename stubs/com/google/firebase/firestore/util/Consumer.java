// Stand-in for Firebase Cloud Firestore, which no registry here serves: a small local document store (see FirebaseFirestore).
package com.google.firebase.firestore.util;

public interface Consumer<T> {
    void accept(T value);
}
