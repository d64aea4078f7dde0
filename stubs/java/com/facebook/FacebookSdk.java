// Stand-in for the Facebook Android SDK's FacebookSdk settings: keeps the automatic app event
// logging switch.
package com.facebook;

public final class FacebookSdk {
    private static boolean autoLogAppEventsEnabled;

    private FacebookSdk() {
    }

    public static void setAutoLogAppEventsEnabled(boolean flag) {
        autoLogAppEventsEnabled = flag;
    }

    public static boolean getAutoLogAppEventsEnabled() {
        return autoLogAppEventsEnabled;
    }
}
