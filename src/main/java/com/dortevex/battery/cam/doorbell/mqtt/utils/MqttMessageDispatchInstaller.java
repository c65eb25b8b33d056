/*
 * Receives MQTTMessageEvent on the main thread once installed, parses the payload as a
 * DeviceSettingMessage and routes it by message type together with the sender's serial number.
 * Motion, face and doorbell-press notifications are deduplicated by timestamp through the shared
 * Doorbell.messageIds map, turned into a DoorbellEventVo with localized title and content, posted
 * back on EventBus, and logged for push latency. SD-card format responses are reposted as
 * FormatDataVo, and firmware update responses have their OTA state mapped to the integer codes
 * VDBFirmwareUpdater takes. Other types are ignored, and a payload that fails to parse is printed
 * and dropped.
 */
package com.dortevex.battery.cam.doorbell.mqtt.utils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.doorbell.Doorbell;
import com.dortevex.battery.cam.doorbell.installer.InteractionInstaller;
import com.dortevex.battery.cam.doorbell.log.VDBMqttLog;
import com.dortevex.battery.cam.doorbell.mqtt.event.MQTTMessageEvent;
import com.dortevex.battery.cam.doorbell.mqtt.vo.DoorbellEventVo;
import com.dortevex.battery.cam.doorbell.setting.util.VDBFirmwareUpdater;
import com.dortevex.battery.cam.doorbell.setting.vo.FormatDataVo;
import com.dortevex.battery.cam.logging.manager.LoggingUploadManager;
import com.dortevex.eufy.doorbell.setting.DeviceSettingMessage;
import com.dortevex.eufy.doorbell.setting.OTAData;
import com.dortevex.eufy.doorbell.setting.SettingMessageType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Install handler for mqtt message event.
 */
public class MqttMessageDispatchInstaller implements InteractionInstaller {


    @Override
    public void install() {
        // Must be paired with uninstall; while registered, every posted MQTTMessageEvent reaches
        // onEvent.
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
    public void onEvent(MQTTMessageEvent event) {
        // parse message
        try {
            // The serial number travels beside the payload in event.mSn, not inside the protobuf,
            // so it is passed on separately.
            DeviceSettingMessage message = DeviceSettingMessage.parseFrom(event.getMessage());
            // dispatch Device State Message
            dispatch(message, event.mSn);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

    }

    /**
     * Dispatch Device State Message
     *
     * @param message
     */
    private void dispatch(DeviceSettingMessage message, String sn) {
        int msgType = message.getMsgTypeValue();
        message.getResponse().getOpId();
        message.getResponse().getOpCode();

        // Only the notification types, the SD-card format response and the firmware update
        // response are acted on; everything else falls to default.
        switch (msgType) {
            case SettingMessageType.NOTIFY_EVENT_MOTION_DETECTION_VALUE:
            case SettingMessageType.NOTIFY_EVENT_FACE_DETECTION_VALUE:
            case SettingMessageType.NOTIFY_EVENT_PRESS_DOORBELL_VALUE:

                // The notify timestamp is the message id, e.g. a timestamp of 1600000000 becomes
                // the key "1600000000".
                String timestamp = "" + message.getNotify().getTimeStamp(); // 时间戳作为推送标识

                // Doorbell.messageIds is also used by MqttPushMessageInstaller, and both handlers
                // run on the main thread, so an event arriving by both routes is posted only once,
                // by whichever handler sees it first.
                if(Doorbell.messageIds.containsKey(timestamp)) {
                    VDBMqttLog.e("ignore mqtt message " + timestamp);
                } else {
                    VDBMqttLog.i("use mqtt message " + timestamp);
                    // The key is stored before posting, so any later delivery with the same
                    // timestamp takes the ignore branch.
                    Doorbell.messageIds.put(timestamp, timestamp);

                    String msg = "";
                    String code = "";

                    // The outer case already limits msgType to these three values, so msg and code
                    // are always replaced by one of the string pairs.
                    switch (msgType) {
                        case SettingMessageType.NOTIFY_EVENT_MOTION_DETECTION_VALUE:
                            msg = CamApplication.getContext().getString(R.string.vdb_notification_motion_event_title);
                            code = CamApplication.getContext().getString(R.string.vdb_notification_motion_event_content);
                            break;
                        case SettingMessageType.NOTIFY_EVENT_FACE_DETECTION_VALUE:
                            msg = CamApplication.getContext().getString(R.string.vdb_notification_human_event_title);
                            code = CamApplication.getContext().getString(R.string.vdb_notification_human_event_content);
                            break;
                        case SettingMessageType.NOTIFY_EVENT_PRESS_DOORBELL_VALUE:
                            msg = CamApplication.getContext().getString(R.string.vdb_notification_ring_event_title);
                            code = CamApplication.getContext().getString(R.string.vdb_notification_ring_event_content);
                            break;
                    }

                    // The view object carries the timestamp key, title, content, picture URL list,
                    // serial number and raw type for subscribers on EventBus.
                    DoorbellEventVo vo = new DoorbellEventVo(timestamp, msg, code, message.getNotify().getNotificationData().getPicUrlList(), sn, msgType);
                    EventBus.getDefault().post(vo);
                }

                // 上传doorbell push 日志
                long current = System.currentTimeMillis();
                // mqtt 修复时间戳少了三个零的bug
                long event_time = message.getNotify().getTimeStamp() > 1554261449000L ? message.getNotify().getTimeStamp() : message.getNotify().getTimeStamp() * 1000;
                // event_time above is in milliseconds: a timestamp not above the threshold is
                // multiplied by 1000, e.g. 1600000000 becomes 1600000000000, while a larger one is
                // used as is; a negative difference, when the event time is ahead of the phone
                // clock, is clamped to 0.
                long delay = current - event_time > 0 ? current - event_time : 0;
                // The latency log sits outside the duplicate check, so an event is logged once per
                // delivery even when its notification was ignored.
                LoggingUploadManager.getInstance().uploadDoorbellPushEvent(sn, (int) delay, event_time, "", current, "mqtt");
                break;
            case SettingMessageType.RESPONSE_FORMAT_SDCARD_VALUE: // 获取sd卡状态
                // Subscribers to FormatDataVo receive the SD-card state carried in the response.
                EventBus.getDefault().post(new FormatDataVo(message.getResponse().getSdCardState()));
                break;
            case SettingMessageType.RESPONSE_FIRMWARE_UPDATE_VALUE: // ota 状态

                // 拿到ota 状态
                OTAData otaData = message.getResponse().getOtaData();
                // 处理ota 状态
                handleOtaState(otaData, sn);

                break;
            default:
                break;
        }
    }


    /**
     * 处理ota 状态
     *
     * @param otaData
     */
    private void handleOtaState(OTAData otaData, String sn) {
        // Device states are renumbered for VDBFirmwareUpdater: 1→0, 2→1, 3 and 6→2, 4→4, 5→3; any
        // other value is only logged with its enum name and leaves the updater untouched.
        switch (otaData.getStateValue()) {
            case 1: // 空闲
                VDBFirmwareUpdater.get().update(sn, 0);
                break;
            case 2: // 正在下载
                VDBFirmwareUpdater.get().update(sn, 1);
                break;
            case 3:
            case 6:
                VDBFirmwareUpdater.get().update(sn, 2);
                break;
            case 4: // 正在升级
                VDBFirmwareUpdater.get().update(sn, 4);
                break;
            case 5: // 升级成功
                VDBFirmwareUpdater.get().update(sn, 3);
                break;
            default:
                VDBMqttLog.e("Invalid ota state: " + otaData.getState());
                break;
        }
    }

}
