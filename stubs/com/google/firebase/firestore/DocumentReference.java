// Stand-in for Firestore's DocumentReference (see FirebaseFirestore): reads, writes and watches one
// in-memory document.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(firestore.snapshot(path));
    }

    /** Replaces the document with data (a Map, or an object whose fields become the map). */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        Map<String, Object> map = data instanceof Map ? (Map<String, Object>) data
                : new Gson().fromJson(new Gson().toJson(data), new TypeToken<Map<String, Object>>() { }.getType());
        firestore.write(path, map);
        return Tasks.forResult(null);
    }

    /** The listener gets the document as it stands now, then each time it is written. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        firestore.listen(path, listener);
        DocumentSnapshot current = firestore.snapshot(path);
        firestore.mainHandler.post(() -> {
            if (firestore.isListening(path, listener)) listener.onEvent(current, null);
        });
        return () -> firestore.stopListening(path, listener);
    }
}
