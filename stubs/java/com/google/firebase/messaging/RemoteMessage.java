// Stand-in for Firebase Cloud Messaging's RemoteMessage: a received message built from the FCM
// intent extras. Its notification part is read from the "gcm.n.*" / "gcm.notification.*" keys.
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    /** The notification part, or null for a data-only message. */
    public Notification getNotification() {
        // Any key with either prefix yields a notification, unlike Firebase, which needs the key
        // "gcm.n.e" set to "1"; a new object is built on each call.
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) {
                return new Notification(bundle);
            }
        }
        return null;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String tag;
        private final String imageUrl;
        private final String icon;
        private final String clickAction;

        private Notification(Bundle bundle) {
            title = get(bundle, "title");
            body = get(bundle, "body");
            tag = get(bundle, "tag");
            imageUrl = get(bundle, "image");
            icon = get(bundle, "icon");
            clickAction = get(bundle, "click_action");
        }

        private static String get(Bundle bundle, String name) {
            String value = bundle.getString("gcm.n." + name);
            return value != null ? value : bundle.getString("gcm.notification." + name);
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getTag() {
            return tag;
        }

        public Uri getImageUrl() {
            return imageUrl == null ? null : Uri.parse(imageUrl);
        }

        public String getIcon() {
            return icon;
        }

        public String getClickAction() {
            return clickAction;
        }
    }
}
