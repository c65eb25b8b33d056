/*
 * Receives Firebase Cloud Messaging callbacks and forwards them to the app's push handlers.
 * Incoming messages are dropped unless a user is logged in. After that, a data payload with a
 * "doorbell" value goes to VDBPushHelper, and otherwise a "payload" value goes to PushHelper. Any
 * notification block is also handed to PushHelper. When a new token arrives, it is logged and read
 * again from FirebaseInstanceId. If a user is logged in, the token is registered with the doorbell
 * push server, and in every case PushManager then registers device IDs and refreshes FCM.
 */
package com.dortevex.battery.cam.push;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.doorbell.log.VDBMqttLog;
import com.dortevex.battery.cam.doorbell.push.VDBPushHelper;
import com.dortevex.battery.cam.doorbell.push.net.RegisterTokenRequest;
import com.dortevex.battery.cam.doorbell.push.net.VDBPusnNetManager;
import com.dortevex.battery.cam.push.utils.PushHelper;
import com.dortevex.cambase.log.MLog;

public class ZFirebaseMessagingService extends FirebaseMessagingService
{
    private static final String TAG = "ZFirebaseMsgService";

    /**
     * A non-empty value under this data key marks the message as a doorbell message.
     */
    private static final String DOORBELL = "doorbell";
    private static final String DATAS = "datas";
    private static final String TYPE = "type";
    private static final String PUSH_TIME = "push_time";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        MLog.i(TAG, "From: " + remoteMessage.getFrom());
        // The login check runs before both payload checks, so a logged-out user's message is
        // discarded in full.
        if (!AnkerAccountManager.getInstance().isLogin())
        {
            return;
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0)
        {
            Log.i(TAG, "Message data payload: " + remoteMessage.getData());

            String doorbell = remoteMessage.getData().get(DOORBELL);
            // TextUtils.isEmpty treats null and "" alike. Doorbell wins, so a message with both
            // "doorbell" and "payload" keys goes only to VDBPushHelper.
            if (!TextUtils.isEmpty(doorbell)) {
                sendDoorbellNotification(doorbell);
            } else if (!TextUtils.isEmpty(remoteMessage.getData().get("payload"))) {
                // The "body" value fills the pushTime parameter, which sendNotification does not
                // read.
                sendNotification(remoteMessage.getData().get("payload"), remoteMessage.getData().get("body"));
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.i(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // This is a separate if, not an else, so a message with both a data payload and a
            // notification block reaches PushHelper twice. Here the notification body serves as
            // the payload string.
            sendNotification(remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle());
        }
    }

    /**
     * Only payload is passed on. pushTime is accepted but never used.
     */
    private void sendNotification(String payload, String pushTime)
    {
        PushHelper.processPushMsg(this, payload);
    }

    /**
     * strJson is the raw string stored under the "doorbell" data key.
     */
    private void sendDoorbellNotification(String strJson) {
        VDBPushHelper.processMessage(strJson);
    }

    /**
     * Called if the FCM server deletes pending messages.
     */
    @Override
    public void onDeletedMessages()
    {
        super.onDeletedMessages();
    }

    @Override
    public void onNewToken(String token)
    {
        MLog.i(TAG, "onNewToken Refreshed token: " + token);
        VDBAppLog.i("onNewToken Refreshed token: " + token);
        // This lookup completes asynchronously and only logs its result. It does not supply the
        // token used further down.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            MLog.e(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        if (task.getResult() != null) {
                            // Log the new Instance ID token
                            MLog.i(TAG, "getInstanceId token1", task.getResult().getToken());
                        }
                    }
                });
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The token registered below is the one read synchronously from FirebaseInstanceId, not
        // the token argument of this callback.
        VDBMqttLog.e("Refreshed token: " + refreshedToken);

        // Only logged-in users register with the doorbell push server. The PushManager calls after
        // this block run regardless of login.
        if (AnkerAccountManager.getInstance().isLogin())
        {
            MLog.i(TAG, "registerPushToken");
            com.dortevex.battery.cam.doorbell.push.net.RegisterTokenRequest request;
            request = new com.dortevex.battery.cam.doorbell.push.net.RegisterTokenRequest("", refreshedToken);
            VDBPusnNetManager.getInstance().registerPushToken(request);
        }

        sendRegistrationToServer(refreshedToken);
    }

    /**
     * The token argument is ignored here. PushManager is asked to register device IDs first and
     * then refresh FCM, in that order.
     */
    private void sendRegistrationToServer(String refreshedToken)
    {
        PushManager.getInstance().registerDIDs(null, true);
        PushManager.getInstance().refreshFCM();
    }
}
