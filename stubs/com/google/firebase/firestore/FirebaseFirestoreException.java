// Stand-in for Firestore's FirebaseFirestoreException (see FirebaseFirestore); the in-memory
// database never raises one.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
