/*
 * Handles incoming Firebase Cloud Messaging messages for the app. Each message that reaches
 * onMessageReceived goes to doorbellNotification, which writes its sender, data map, priority and
 * time-to-live to the log and does nothing more with it.
 */
package com.dortevex.battery.cam.doorbell.push;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.push.utils.PushHelper;

public class VDBZFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "VDBZMessagingService";

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        doorbellNotification(remoteMessage);
    }

    private void sendNotification(String payload, String title) {
        PushHelper.processPushMsg(this, payload);
    }

    /**
     * Returns at once when no account is logged in. The data part and the notification part are
     * handled independently, so a message carrying both calls PushHelper.processPushMsg twice:
     * once with the payload string and once with the notification body.
     */
    private void camNotification(final RemoteMessage remoteMessage) {
        if (!AnkerAccountManager.getInstance().isLogin()) {
            return;
        }
        if (remoteMessage.getData().size() > 0) {
            Log.i(TAG, "Message data payload: " + remoteMessage.getData());
            // Map.get returns null when the data has no payload key, and that null is passed on
            // unchanged.
            String payload = remoteMessage.getData().get("payload");

            PushHelper.processPushMsg(this, payload);
        }

        if (remoteMessage.getNotification() != null) {
            Log.i(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            String title = remoteMessage.getNotification().getBody();
            PushHelper.processPushMsg(this, title);
        }
    }

    private void doorbellNotification(final RemoteMessage remoteMessage) {
        // 消息来源，消息发送者的应用程序服务器的 ID
        Log.i(TAG, "From: " + remoteMessage.getFrom());
        Log.d(TAG, "data: " + remoteMessage.getData().toString());
        Log.d(TAG, "priority: " + remoteMessage.getPriority());
        Log.d(TAG, "ttl: " + remoteMessage.getTtl());
    }

}
