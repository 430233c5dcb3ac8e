// Stand-in for AndroidX NotificationCompat (not served as a jar): its Builder passes everything on
// to the framework's Notification.Builder (with the channel from API 26).
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

public final class NotificationCompat {
    public static final int PRIORITY_MAX = Notification.PRIORITY_MAX;

    private NotificationCompat() {
    }

    @SuppressWarnings("deprecation")
    public static class Builder {
        private final Notification.Builder b;

        public Builder(Context context, String channelId) {
            b = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        }

        public Builder setSmallIcon(int icon) { b.setSmallIcon(icon); return this; }

        public Builder setContentTitle(CharSequence title) { b.setContentTitle(title); return this; }

        public Builder setContentText(CharSequence text) { b.setContentText(text); return this; }

        public Builder setAutoCancel(boolean autoCancel) { b.setAutoCancel(autoCancel); return this; }

        public Builder setDefaults(int defaults) { b.setDefaults(defaults); return this; }

        public Builder setSound(Uri sound) { b.setSound(sound); return this; }

        public Builder setPriority(int priority) { b.setPriority(priority); return this; }

        public Builder setContentIntent(PendingIntent intent) { b.setContentIntent(intent); return this; }

        public Notification build() { return b.build(); }
    }
}
