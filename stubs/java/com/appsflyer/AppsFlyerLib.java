// Stand-in for the AppsFlyer SDK's AppsFlyerLib, a small replacement. It keeps the install's
// AppsFlyer id (generated once, "<millis>-<random>", kept in the app's SharedPreferences), the dev
// key, the customer user id and whether the session was logged (after start, and when
// waitForCustomerUserId is on, only once the customer user id is set), and records the events
// logged for tests to read. It sends nothing and reports no attribution.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final String PREFS = "appsflyer-data";
    private static final String KEY_UID = "AF_INSTALLATION";
    private static AppsFlyerLib instance;

    private final List<LoggedEvent> loggedEvents = new ArrayList<>();
    private String devKey;
    private String customerUserId;
    private boolean waitForCustomerUserId;
    private boolean started;
    private boolean sessionLogged;

    private AppsFlyerLib() {
    }

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public synchronized AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        getAppsFlyerUID(context);
        return this;
    }

    public synchronized void waitForCustomerUserId(boolean wait) {
        waitForCustomerUserId = wait;
    }

    public synchronized void start(Context context) {
        started = true;
        if (!waitForCustomerUserId || customerUserId != null) {
            sessionLogged = true;
        }
    }

    public synchronized void setCustomerIdAndLogSession(String id, Context context) {
        customerUserId = id;
        if (started) {
            sessionLogged = true;
        }
    }

    public synchronized void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        loggedEvents.add(new LoggedEvent(eventName,
                eventValues == null ? new HashMap<String, Object>() : new HashMap<>(eventValues)));
    }

    public synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = prefs.getString(KEY_UID, null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + (new SecureRandom().nextLong() & Long.MAX_VALUE);
            prefs.edit().putString(KEY_UID, uid).commit();
        }
        return uid;
    }

    /** Test hook: the events logged so far. */
    public synchronized List<LoggedEvent> getLoggedEvents() {
        return new ArrayList<>(loggedEvents);
    }

    /** Test hook: forgets the events logged so far. */
    public synchronized void clearLoggedEvents() {
        loggedEvents.clear();
    }

    /** Test hook: the dev key given to init. */
    public synchronized String getDevKey() {
        return devKey;
    }

    /** Test hook: the customer user id set. */
    public synchronized String getCustomerUserId() {
        return customerUserId;
    }

    /** Test hook: whether the launch session was logged. */
    public synchronized boolean isSessionLogged() {
        return sessionLogged;
    }

    /** One recorded event. */
    public static final class LoggedEvent {
        public final String name;
        public final Map<String, Object> values;

        LoggedEvent(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }
}
