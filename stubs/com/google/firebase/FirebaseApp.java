// Stand-in for Firebase's FirebaseApp (Firebase is not served): a named app, one per name, that
// FirebaseFirestore.getInstance(app) keys its in-memory database on.
package com.google.firebase;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    private static final Map<String, FirebaseApp> APPS = new HashMap<>();
    private final String name;

    private FirebaseApp(String name) {
        this.name = name;
    }

    public static synchronized FirebaseApp getInstance(String name) {
        FirebaseApp app = APPS.get(name);
        if (app == null) {
            app = new FirebaseApp(name);
            APPS.put(name, app);
        }
        return app;
    }

    public static FirebaseApp getInstance() {
        return getInstance("[DEFAULT]");
    }

    public String getName() {
        return name;
    }
}
