// Stand-in for Firebase Firestore (not served): small in-memory documents, one database per app.
// A document written with DocumentReference.set (by the app or a test) is handed to its snapshot
// listeners on the main looper; nothing is fetched from or sent to a server.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A document is copied only one level deep when it is written and when it is read. Nested maps and
 * lists therefore stay shared between the caller and the store. Firestore, by contrast, turns
 * written data into its own values and builds fresh objects on every read.
 */
public class FirebaseFirestore {
    private static final Map<String, FirebaseFirestore> INSTANCES = new HashMap<>();

    final Map<String, Map<String, Object>> documents = new HashMap<>();
    final Map<String, List<EventListener<DocumentSnapshot>>> listeners = new HashMap<>();
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseFirestore getInstance(FirebaseApp app) {
        FirebaseFirestore db = INSTANCES.get(app.getName());
        if (db == null) {
            db = new FirebaseFirestore();
            INSTANCES.put(app.getName(), db);
        }
        return db;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized DocumentSnapshot snapshot(String path) {
        Map<String, Object> data = documents.get(path);
        return new DocumentSnapshot(path, data == null ? null : new HashMap<>(data));
    }

    synchronized void write(String path, Map<String, Object> data) {
        documents.put(path, new HashMap<>(data));
        List<EventListener<DocumentSnapshot>> watching = listeners.get(path);
        if (watching == null) return;
        for (EventListener<DocumentSnapshot> listener : new ArrayList<>(watching)) {
            DocumentSnapshot snapshot = snapshot(path);
            mainHandler.post(() -> {
                if (isListening(path, listener)) listener.onEvent(snapshot, null);
            });
        }
    }

    synchronized void listen(String path, EventListener<DocumentSnapshot> listener) {
        List<EventListener<DocumentSnapshot>> watching = listeners.get(path);
        if (watching == null) {
            watching = new ArrayList<>();
            listeners.put(path, watching);
        }
        watching.add(listener);
    }

    synchronized boolean isListening(String path, EventListener<DocumentSnapshot> listener) {
        List<EventListener<DocumentSnapshot>> watching = listeners.get(path);
        return watching != null && watching.contains(listener);
    }

    synchronized void stopListening(String path, EventListener<DocumentSnapshot> listener) {
        List<EventListener<DocumentSnapshot>> watching = listeners.get(path);
        if (watching != null) watching.remove(listener);
    }
}
