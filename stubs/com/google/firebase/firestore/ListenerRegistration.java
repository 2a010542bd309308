// Stand-in for Firestore's ListenerRegistration (see FirebaseFirestore): stops a snapshot listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
