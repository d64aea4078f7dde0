// Stand-in for Firebase Crashlytics. Reports can't be sent here; the stand-in keeps the custom keys
// and the user id set, for tests to read.
package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;
    private final Map<String, String> customKeys = new HashMap<>();
    private String userId;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized void setUserId(String identifier) {
        userId = identifier;
    }

    /** Test hook: the custom keys set so far. */
    public synchronized Map<String, String> getCustomKeys() {
        return new HashMap<>(customKeys);
    }

    /** Test hook: the user id last set. */
    public synchronized String getUserId() {
        return userId;
    }
}
