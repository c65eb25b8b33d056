/*
 * Parses a push JSON payload and acts by numeric event type. Motion, face and doorbell events
 * report delivery delay and are deduplicated by event_time in Doorbell.messageIds. New ones get
 * localized title and content and are posted on EventBus as a DoorbellEventVo. Online and offline
 * events post a status event and refresh device and station data, while background-active only
 * reports delay. Every handled type except offline then asks for an MQTT connection and a P2P hub
 * connection for the device serial.
 */
package com.dortevex.battery.cam.doorbell.push;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.doorbell.Doorbell;
import com.dortevex.battery.cam.doorbell.log.VDBMqttLog;
import com.dortevex.battery.cam.doorbell.mqtt.event.EventConnectMqtt;
import com.dortevex.battery.cam.doorbell.mqtt.vo.DoorbellEventVo;
import com.dortevex.battery.cam.doorbell.push.model.VDBPushMessageData;
import com.dortevex.battery.cam.logging.manager.LoggingUploadManager;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VDBPushHelper {
    public static final String TAG = "VDBPushHelper";

    private static final String SP_TABLE_NAME = "test";
    private static final String SP_KEY_INIT_STR = "key_int_str";
    private static final String SP_KEY_P2P_DID = "key_p2p_did";
    private static final String SP_KEY_SN = "key_sn";

    public static void processMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        VDBMqttLog.i("fcm :" + msg);

        VDBPushMessageData data = new Gson().fromJson(msg, VDBPushMessageData.class);
        int eventType;
        // A non-numeric event_type ends processing here, before any logging, notification or
        // connection.
        try {
            eventType = Integer.parseInt(data.event_type);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        switch (eventType) {
            case FcmEventType.EVENT_TYPE_MOTION_DETECTION:
            case FcmEventType.EVENT_TYPE_FACE_DETECTION:
            case FcmEventType.EVENT_TYPE_PRESS_DOORBELL:
                long currentTime = System.currentTimeMillis();
                long eventTime;
                // Normalizes event_time to milliseconds: more than 10 characters is taken as
                // already in milliseconds, otherwise as seconds. Example: a 10-character value is
                // multiplied by 1000, and a 13-character value is used as is.
                if(data.event_time.length() > 10){
                    eventTime = Long.parseLong(data.event_time);
                }else{
                    eventTime = Long.parseLong(data.event_time)*1000;
                }
                // Clamped at zero so a device clock ahead of the phone never reports a negative
                // delay.
                long delay = currentTime - eventTime;
                if(delay <= 0)
                    delay = 0;
                LoggingUploadManager.getInstance().uploadDoorbellPushEvent(data.device_sn, (int)delay, eventTime, "", currentTime, "fcm");
                // event_time is the dedup key. A repeat is not posted again, but the MQTT and P2P
                // connection requests below still run.
                if(!Doorbell.messageIds.containsKey(data.event_time)) {
                    VDBMqttLog.i("use fcm message " + data.event_time);
                    if (eventType == FcmEventType.EVENT_TYPE_MOTION_DETECTION) {
                        data.title = CamApplication.getContext()
                                .getString(R.string.vdb_notification_motion_event_title);
                        data.content = CamApplication.getContext()
                                .getString(R.string.vdb_notification_motion_event_content);
                    } else if (eventType == FcmEventType.EVENT_TYPE_FACE_DETECTION) {
                        data.title = CamApplication.getContext()
                                .getString(R.string.vdb_notification_human_event_title);
                        data.content = CamApplication.getContext()
                                .getString(R.string.vdb_notification_human_event_content);
                    } else if (eventType == FcmEventType.EVENT_TYPE_PRESS_DOORBELL) {
                        data.title = CamApplication.getContext()
                                .getString(R.string.vdb_notification_ring_event_title);
                        data.content = CamApplication.getContext()
                                .getString(R.string.vdb_notification_ring_event_content);
                    }

                    // pic_url may list several images separated by commas. Without it, urls stays
                    // null and the event carries no images.
                    List<String> urls = null;
                    if (!TextUtils.isEmpty(data.pic_url)) {
                        urls = Arrays.asList(data.pic_url.split(","));
                    }

                    // Recorded before posting, so a second push with the same event_time is
                    // ignored even if handling the first is still in progress.
                    Doorbell.messageIds.put(data.event_time, data.event_time);

                    EventBus.getDefault().post(new DoorbellEventVo(data.event_time,
                            data.title, data.content, urls, data.device_sn, Integer.parseInt(data.event_type)));

                }else{
                    VDBMqttLog.e("ignore fcm message "+data.event_time);
                }
                connectMqtt();
                connectP2P(data.device_sn);
                break;
            case FcmEventType.EVENT_TYPE_DEVICE_ONLINE:
                data.title = CamApplication.getContext().getString(R.string.vdb_notification_online_title);
                // The event id is the first nine characters of event_time; a value shorter than
                // nine characters makes substring throw.
                EventBus.getDefault().post(new DoorbellEventVo(data.event_time.substring(0, 9),
                        data.title, data.content, null, data.device_sn, Integer.parseInt(data.event_type)));

                // A device coming online refreshes both the device and station lists, so
                // connectP2P below can find the station data.
                DataManager.getDeviceManager().queryDevices();
                DataManager.getStationManager().queryStations();
                connectMqtt();
                connectP2P(data.device_sn);
                break;
            // Offline events refresh the lists but request no MQTT or P2P connection.
            case FcmEventType.EVENT_TYPE_DEVICE_OFFLINE:
                data.title = CamApplication.getContext().getString(R.string.vdb_notification_offline_title);
                EventBus.getDefault().post(new DoorbellEventVo(data.event_time.substring(0, 9),
                        data.title, data.content, null, data.device_sn, Integer.parseInt(data.event_type)));

                DataManager.getDeviceManager().queryDevices();
                DataManager.getStationManager().queryStations();
                break;
            // Reports delay as for motion and doorbell events but posts no DoorbellEventVo, so
            // nothing is shown to the user.
            case FcmEventType.EVENT_TYPE_BACKGROUND_ACTIVE:
                currentTime = System.currentTimeMillis();
                    if(data.event_time.length() > 10){
                        eventTime = Long.parseLong(data.event_time);
                    }else{
                        eventTime = Long.parseLong(data.event_time)*1000;
                    }
                delay = currentTime - eventTime;
                if(delay <= 0)
                    delay = 0;
                LoggingUploadManager.getInstance().uploadDoorbellPushEvent(data.device_sn, (int)delay, eventTime, "", currentTime, "fcm");
                connectMqtt();
                connectP2P(data.device_sn);
                break;
            default:
                break;
        }
    }

    /**
     * Only posts an event; whatever subscribes to EventConnectMqtt does the connecting.
     */
    private static void connectMqtt(){
        VDBMqttLog.i("receive fcm to connect mqtt");
        EventBus.getDefault().post(new EventConnectMqtt());
    }

    /**
     * Connects only when the station manager already has data for this serial; otherwise it
     * returns silently. The station's app_conn becomes the init string and its p2p_did the device
     * id for the hub connection.
     */
    private static void connectP2P(String sn){
        VDBMqttLog.i("receive fcm to connectP2P "+sn);
        if(TextUtils.isEmpty(sn))
            return;
        QueryStationData stationData = DataManager.getStationManager().getStationData(sn);
        if(stationData == null)
            return;
        MediaAccountInfo mediaAccountInfo = new MediaAccountInfo();
        mediaAccountInfo.mInitStr = stationData.app_conn;
        mediaAccountInfo.mDidStr = stationData.p2p_did;
        mediaAccountInfo.mHubSn = sn;
        ZmediaUtil.connectHub(new Transactions().createTransaction(), mediaAccountInfo);
    }

    private static VDBPushMessageData parsePushMsg(String s) {
        VDBPushMessageData fcmMsg = null;
        if (TextUtils.isEmpty(s)) {
            MLog.e(TAG, "==messageBody is null==");
        } else {
            try {
                String messageBody = s;
                if(messageBody.contains("\\")) {
                    messageBody = messageBody.replaceAll("\\\\", "");
                }
                fcmMsg = new Gson().fromJson(messageBody, VDBPushMessageData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fcmMsg;
        }

        return fcmMsg;
    }
}
