// Stand-in for the Facebook Android SDK's AppEventsLogger. App events can't be sent here; the
// stand-in records the names of the events logged, in order, for tests to read.
package com.facebook.appevents;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    private static final List<String> LOGGED_EVENTS = new ArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        synchronized (LOGGED_EVENTS) {
            LOGGED_EVENTS.add(eventName);
        }
    }

    /** Test hook: the names of the events logged so far. */
    public static List<String> getLoggedEvents() {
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
}
