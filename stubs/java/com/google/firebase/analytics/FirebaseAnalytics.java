// Stand-in for Firebase Analytics. Events can't be sent here; the stand-in records every event
// logged (name and a copy of its parameters), in order, for tests to read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private static final List<LoggedEvent> LOGGED_EVENTS = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (LOGGED_EVENTS) {
            LOGGED_EVENTS.add(new LoggedEvent(name, params == null ? new Bundle() : new Bundle(params)));
        }
    }

    /** Test hook: the events logged so far. */
    public static List<LoggedEvent> getLoggedEvents() {
        synchronized (LOGGED_EVENTS) {
            return new ArrayList<>(LOGGED_EVENTS);
        }
    }

    /** Test hook: forgets the events logged so far. */
    public static void clearLoggedEvents() {
        synchronized (LOGGED_EVENTS) {
            LOGGED_EVENTS.clear();
        }
    }

    /** One recorded event. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public static class Event {
        public static final String LOGIN = "login";
        public static final String PURCHASE = "purchase";
    }

    public static class Param {
        public static final String CURRENCY = "currency";
        public static final String PRICE = "price";
        public static final String VALUE = "value";
    }
}
