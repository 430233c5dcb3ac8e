// Stand-in for a Firebase Cloud Messaging message read from a Bundle: the string entries are its data,
// except "notification.title" and "notification.body", which make its notification part.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private static final String TITLE = "notification.title";
    private static final String BODY = "notification.body";
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Every other String value becomes data, unlike Firebase, which also leaves out
            // reserved keys such as from, collapse_key, google.* and gcm.*.
            if (value instanceof String && !TITLE.equals(key) && !BODY.equals(key)) data.put(key, (String) value);
        }
        String title = bundle.getString(TITLE);
        String body = bundle.getString(BODY);
        notification = title == null && body == null ? null : new Notification(title, body);
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static final class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
