/*
 * Handles Firebase Cloud Messaging events: it creates the notification channel when the service
 * starts, turns incoming notification messages into a local notification that reopens the game's
 * current activity, and forwards refreshed push tokens. onCreate must run first, because
 * onMessageReceived posts to channel "10100" through the manager stored there. Whether anything is
 * delivered depends on shared static SDK state read when each event arrives.
 */
package com.zalnovio.sdk.ui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.appsflyer.AppsFlyerLib;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.R;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.PermissionsUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.login.AccountManager;

import java.util.Objects;

import app.awin.net.SocketSender;

import app.billing.FirebaseHelper;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public NotificationManager notificationManager;

    @Override
    public final void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        LogTool.d("创建firebase通知渠道");
        // Channels exist only from API 26, and re-creating one with the same id is harmless, so
        // this runs on every service start; older versions ignore the builder's channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("10100", "AW_PUSH", NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    @Override
    public final void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public final void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Data-only messages, which have no notification payload, and notifications without a body
        // stop here and never reach the listener.
        if (remoteMessage.getNotification() == null) return;
        if (remoteMessage.getNotification().getBody() == null) return;
        remoteMessage.getNotification().getBody();
        remoteMessage.getNotification().getTitle();
        LogTool.d("firebase推送：" + remoteMessage.getNotification().getTitle() + " " + remoteMessage.getNotification().getBody());
        // The af-uinstall-tracking key marks AppsFlyer's silent uninstall-check push, which is
        // logged but never shown.
        if (remoteMessage.getData().containsKey("af-uinstall-tracking")) {
            LogTool.d("收到卸载推送");
            return;
        }
        // Each check here ends the handler without a notification: pushes are disabled, the
        // permission flag is unset, or no activity is tracked. The Intent below needs that
        // activity for its target class.
        if (!FirebaseHelper.enabled) return;
        if (!PermissionsUtil.hasPermission) return;
        String text = remoteMessage.getNotification().getBody();
        if (AwInSDK.mActivity == null) return;
        // The app's listener runs before the notification is posted, and the notification is
        // posted whether or not a listener is set.
        if (null != AwInSDK.mMessageReceivedListener) {
            AwInSDK.mMessageReceivedListener.onMessageReceived(remoteMessage);
        }
        Intent resultIntent = new Intent(this, AwInSDK.mActivity.getClass());
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent resultPendingIntent = null;
        // From API 23 the PendingIntent is marked immutable, which Android 12 and later require
        // every PendingIntent to declare.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "10100")
                .setSmallIcon(R.drawable.aw_icon_account_visitor_selected)
                .setContentTitle(Objects.requireNonNull(remoteMessage.getNotification()).getTitle() != null ? remoteMessage.getNotification().getTitle() : "")
                .setContentText(text)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSound(defaultSound)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(resultPendingIntent);
        // The fixed id 1000 means each new push replaces the one currently shown instead of
        // stacking.
        notificationManager.notify(1000, notificationBuilder.build());
    }

    @Override
    public final void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        LogTool.e("token changed -->" + token);
        // The token is always cached and passed to AppsFlyer for uninstall tracking. It is sent to
        // the server only once the SDK reports ready.
        Constants.FIREBASE_TOKEN = token;
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), token);
        if (AccountManager.isSdkReady) {
            SocketSender.pushNotification(Constants.FIREBASE_TOKEN, "", "");
        }
    }

}
