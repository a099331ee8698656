// Stand-in for Firestore's listener handle (Firestore is not served here): remove() ends a listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
