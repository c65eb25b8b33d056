/*
 * Receives MqttPushMessageEvent on the main thread once installed, parses each payload as a
 * DeviceSettingMessage and handles only motion, face and doorbell-press notifications. A
 * notification whose timestamp is not yet in the shared Doorbell.messageIds map is recorded there,
 * turned into a DoorbellEventVo with localized title and content and posted on EventBus. The push
 * latency log is uploaded for every notification, duplicate or not. A payload that fails to parse
 * is printed and dropped.
 */
package com.dortevex.battery.cam.doorbell.mqtt.utils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.doorbell.Doorbell;
import com.dortevex.battery.cam.doorbell.installer.InteractionInstaller;
import com.dortevex.battery.cam.doorbell.log.VDBMqttLog;
import com.dortevex.battery.cam.doorbell.mqtt.event.MqttPushMessageEvent;
import com.dortevex.battery.cam.doorbell.mqtt.vo.DoorbellEventVo;
import com.dortevex.battery.cam.logging.manager.LoggingUploadManager;
import com.dortevex.eufy.doorbell.setting.DeviceSettingMessage;
import com.dortevex.eufy.doorbell.setting.SettingMessageType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Install handler for doorbell mqtt push message
 */
public class MqttPushMessageInstaller implements InteractionInstaller {

    @Override
    public void install() {
        // Events posted before install, or after uninstall, are not delivered to this handler.
        EventBus.getDefault().register(this);
    }

    @Override
    public void uninstall() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatch message,EventBus will automatic find args type when publish message
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MqttPushMessageEvent event) {
        // parse message
        try {
            // The serial number is taken from event.mSn, alongside the parsed payload.
            DeviceSettingMessage message = DeviceSettingMessage.parseFrom(event.getMessage());
            // dispatch push message
            handlePushMessage(message, event.mSn);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * 本地没有此消息id时才发出事件
     *
     * @param message
     */
    private void handlePushMessage(DeviceSettingMessage message, String sn) {
        // The raw int type is used, so unknown values just reach default.
        int msgType = message.getMsgTypeValue();

        switch (msgType) {
            case SettingMessageType.NOTIFY_EVENT_MOTION_DETECTION_VALUE: //动态检测提醒
            case SettingMessageType.NOTIFY_EVENT_FACE_DETECTION_VALUE: //人形检测
            case SettingMessageType.NOTIFY_EVENT_PRESS_DOORBELL_VALUE: //门铃触发

                // The timestamp string is the dedup key, e.g. 1600000000 becomes "1600000000".
                String timestamp = "" + message.getNotify().getTimeStamp(); // 时间戳作为推送标识

                // MqttMessageDispatchInstaller reads and writes the same map on the main thread,
                // so a notification received by both routes yields a single DoorbellEventVo.
                if(Doorbell.messageIds.containsKey(timestamp)) {
                    VDBMqttLog.e("ignore mqtt message " + timestamp);
                } else {
                    VDBMqttLog.i("use mqtt message " + timestamp);
                    // The key is recorded before the post, so repeated deliveries are ignored.
                    Doorbell.messageIds.put(timestamp, timestamp);

                    String msg = "";
                    String code = "";

                    switch (msgType) {
                        case SettingMessageType.NOTIFY_EVENT_MOTION_DETECTION_VALUE: //动态检测提醒
                            msg = CamApplication.getContext().getString(R.string.vdb_notification_motion_event_title);
                            code = CamApplication.getContext().getString(R.string.vdb_notification_motion_event_content);
                            break;
                        case SettingMessageType.NOTIFY_EVENT_FACE_DETECTION_VALUE: //人形检测提醒
                            msg = CamApplication.getContext().getString(R.string.vdb_notification_human_event_title);
                            code = CamApplication.getContext().getString(R.string.vdb_notification_human_event_content);
                            break;
                        case SettingMessageType.NOTIFY_EVENT_PRESS_DOORBELL_VALUE: //门铃触发提醒
                            msg = CamApplication.getContext().getString(R.string.vdb_notification_ring_event_title);
                            code = CamApplication.getContext().getString(R.string.vdb_notification_ring_event_content);
                            break;
                    }

                    // Subscribers get the timestamp key, title, content, picture URL list, serial
                    // number and raw type.
                    DoorbellEventVo vo = new DoorbellEventVo(timestamp, msg, code, message.getNotify().getNotificationData().getPicUrlList(), sn, msgType);
                    EventBus.getDefault().post(vo);
                }

                // 上传doorbell push 日志
                long current = System.currentTimeMillis();
                // A timestamp not above the threshold is multiplied by 1000 to get milliseconds,
                // e.g. 1600000000 becomes 1600000000000; a larger one is used unchanged.
                long event_time = message.getNotify().getTimeStamp() > 1554261449000L ? message.getNotify().getTimeStamp() : message.getNotify().getTimeStamp() * 1000;
                // The delay is clamped at 0 when the event time lies ahead of the phone clock.
                long delay = current - event_time > 0 ? current - event_time : 0;
                // The source is labelled "mqtt" with an empty fourth argument, and the delay is
                // cast to int.
                LoggingUploadManager.getInstance().uploadDoorbellPushEvent(sn, (int) delay, event_time, "", current, "mqtt");

                break;

            default:
                break;
        }
    }

}
