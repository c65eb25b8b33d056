/*
 * Static senders that each wrap one device setting change or query in a DeviceSettingMessage
 * protobuf, made of a message type plus a DeviceSettingRequest payload, and hand it to the
 * MQTTManager singleton addressed by serial number. Most go through the two sendRequest overloads,
 * which log the whole message, build a DeviceSettingMqttRequest and send it with the caller's
 * callback; the quick-response update is the only one that passes a timeout. The firmware update
 * and SD-card format senders build their request directly and call setNoResponse before sending.
 * Mode, mode-action and schedule edits serialize a model object with Gson into the JSON string
 * field, stamped with the current account's user id.
 */
package com.dortevex.battery.cam.doorbell.mqtt.utils;

import com.google.gson.Gson;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.doorbell.log.VDBMqttLog;
import com.dortevex.battery.cam.doorbell.mqtt.manager.DeviceSettingMqttRequest;
import com.dortevex.battery.cam.doorbell.mqtt.manager.DoorbellMqttRequestCallback;
import com.dortevex.battery.cam.doorbell.mqtt.manager.DoorbellSettingRequestCallbak;
import com.dortevex.battery.cam.doorbell.mqtt.manager.MQTTManager;
import com.dortevex.battery.cam.doorbell.setting.model.VDBZoneInfo;
import com.dortevex.battery.cam.doorbell.setting.model.VDBZonePot;
import com.dortevex.battery.cam.guard.model.Mode;
import com.dortevex.battery.cam.guard.model.ModeActionRequest;
import com.dortevex.battery.cam.guard.model.ModeDevice;
import com.dortevex.battery.cam.guard.model.ModeRequest;
import com.dortevex.battery.cam.guard.model.Schedule;
import com.dortevex.battery.cam.guard.model.ScheduleRequest;
import com.dortevex.eufy.doorbell.setting.ActiveZone;
import com.dortevex.eufy.doorbell.setting.DeviceSettingMessage;
import com.dortevex.eufy.doorbell.setting.DeviceSettingRequest;
import com.dortevex.eufy.doorbell.setting.HistoryDeleteData;
import com.dortevex.eufy.doorbell.setting.HistoryFile;
import com.dortevex.eufy.doorbell.setting.JsonData;
import com.dortevex.eufy.doorbell.setting.MotionDetectionMode;
import com.dortevex.eufy.doorbell.setting.Point;
import com.dortevex.eufy.doorbell.setting.Polygon;
import com.dortevex.eufy.doorbell.setting.QuickRespData;
import com.dortevex.eufy.doorbell.setting.SettingMessageType;

import java.util.ArrayList;
import java.util.List;

/**
 * Class of mqtt publisher
 */
public class MqttPub {

    /**
     * 发送固件升级的请求
     *
     * @param sn
     * @param callback
     */
    public static void sendOtaRequest(String sn, DoorbellMqttRequestCallback callback) {
        // Only the serial number is logged here; this path bypasses sendRequest, so the message
        // body is not logged.
        VDBMqttLog.i("sendOtaRequest " + sn);

        // The payload is an empty DeviceSettingRequest; protobuf's setRequest accepts the builder
        // and builds it, so the message type alone names the command.
        DeviceSettingMqttRequest request = DeviceSettingMqttRequest.buildRequest(sn, DeviceSettingMessage.newBuilder().setMsgType(SettingMessageType.REQUEST_FIRMWARE_UPDATE).setRequest(DeviceSettingRequest.newBuilder()).build());
        // Unlike the sendRequest helpers, this request is marked with setNoResponse before
        // MQTTManager receives it.
        request.setNoResponse();
        MQTTManager.getInstance().sendRequest(request, callback);
    }

    /**
     * 发送解绑的请求
     *
     * @param sn
     * @param callback
     */
    public static void sendUnbindDeviceRequest(String sn, DoorbellMqttRequestCallback callback) {

        VDBMqttLog.i("sendUnbindDeviceRequest " + sn);

        // The unbind command also carries an empty payload, so the device tells it apart by
        // message type only.
        DeviceSettingMessage message = DeviceSettingMessage.newBuilder().
                setMsgType(SettingMessageType.REQUEST_UNBIND_DEVICE).
                setRequest(
                        DeviceSettingRequest.newBuilder()
                ).build();

        sendRequest(message, sn, callback);
    }

    /**
     * 是否开启装置
     *
     * @param sn
     * @param open
     * @param callback
     */
    public static void sendDeviceOpenRequest(String sn, boolean open, DoorbellMqttRequestCallback callback) {

        VDBMqttLog.i("sendDeviceOpenRequest " + sn);

        // The same boolValue field carries on/off for several commands; which setting it toggles
        // comes only from the message type.
        sendRequest(DeviceSettingMessage.newBuilder().
                setMsgType(SettingMessageType.REQUEST_DEVICE_OPEN).
                setRequest(
                        DeviceSettingRequest.newBuilder().setBoolValue(open)
                ).build(), sn, callback);
    }

    /**
     * 是否开启夜视
     *
     * @param sn
     * @param open
     * @param callback
     */
    public static void sendNightVisionRequest(String sn, boolean open, DoorbellMqttRequestCallback callback) {

        VDBMqttLog.i("sendNightVisionRequest " + sn);

        // Same boolValue layout as the device-open request, told apart only by
        // REQUEST_NIGHTVISUAL_OPEN.
        sendRequest(DeviceSettingMessage.newBuilder().
                setMsgType(SettingMessageType.REQUEST_NIGHTVISUAL_OPEN).
                setRequest(
                        DeviceSettingRequest.newBuilder().setBoolValue(open)
                ).build(), sn, callback);
    }

    public static void sendSpeakVolumeRequest(String sn, int volume, DoorbellMqttRequestCallback callback) {

        VDBMqttLog.i("sendSpeakVolumeRequest " + sn);

        // The volume is sent unchanged in intValue; no range check is made here, so limits are
        // left to the caller or the device.
        sendRequest(DeviceSettingMessage.newBuilder().
                setMsgType(SettingMessageType.REQUEST_DEVICE_VOLUME).
                setRequest(
                        DeviceSettingRequest.newBuilder().setIntValue(volume)
                ).build(), sn, callback);
    }


    public static void sendReingtoneVolumeRequest(String sn, int volume, DoorbellMqttRequestCallback callback) {

        VDBMqttLog.i("sendReingtoneVolumeRequest " + sn);

        // Same intValue layout as the speaker volume, told apart only by
        // REQUEST_DEVICE_RINGING_VOLUME.
        sendRequest(DeviceSettingMessage.newBuilder().
                setMsgType(SettingMessageType.REQUEST_DEVICE_RINGING_VOLUME).
                setRequest(
                        DeviceSettingRequest.newBuilder().setIntValue(volume)
                ).build(), sn, callback);
    }

    /**
     * 删除用户选中的缓存文件
     *
     * @param sn
     * @param deleteFiles
     * @param callback
     */
    public static void sendDeleteHistoryRequest(String sn, List<HistoryFile> deleteFiles, DoorbellMqttRequestCallback callback) {

        VDBMqttLog.i("sendDeleteHistoryRequest " + sn);

        // Every HistoryFile in the list goes into the repeated deleteFile field in list order; an
        // empty list sends a delete request naming no files.
        sendRequest(DeviceSettingMessage.newBuilder().
                setMsgType(SettingMessageType.REQUEST_DELETE_HISTORY_EVENT).
                setRequest(
                        DeviceSettingRequest.newBuilder().setHistoryDeleteData(HistoryDeleteData.newBuilder().addAllDeleteFile(deleteFiles))
                ).build(), sn, callback);
    }

    // 格式化sd卡

    public static void sendFormatRequest(String sn, DoorbellMqttRequestCallback callback) {

        VDBMqttLog.i("sendFormatRequest " + sn);

        // Built like the firmware update request: no body logging and setNoResponse before
        // sending.
        DeviceSettingMqttRequest request = DeviceSettingMqttRequest.buildRequest(sn, DeviceSettingMessage.newBuilder().setMsgType(SettingMessageType.REQUEST_FORMAT_SDCARD).setRequest(DeviceSettingRequest.newBuilder()).build());
        request.setNoResponse();
        MQTTManager.getInstance().sendRequest(request, callback);
    }

    /**
     * 查询SD状态的请求
     *
     * @param sn
     * @param callback
     */
    public static void sendGetSDCardStateRequest(String sn, DoorbellMqttRequestCallback callback) {

        VDBMqttLog.i("sendGetSDCardStateRequest " + sn);

        // The query carries no parameters; the outcome reaches the caller through the callback
        // handed to MQTTManager.
        sendRequest(DeviceSettingMessage.newBuilder().
                setMsgType(SettingMessageType.REQUEST_SDCARD_STATE).
                setRequest(
                        DeviceSettingRequest.newBuilder()
                ).build(), sn, callback);
    }

    /**
     * 设置动态检测模式
     *
     * @param sn
     * @param callback
     */
    public static void sendDetectModeRequest(String sn, MotionDetectionMode mode, DoorbellSettingRequestCallbak callback) {

        VDBMqttLog.i("sendDetectModeRequest " + sn);

        // The MotionDetectionMode protobuf is set as is in the payload.
        sendRequest(DeviceSettingMessage.newBuilder().
                setMsgType(SettingMessageType.REQUEST_MOTION_DETECTION_MODE).
                setRequest(
                        DeviceSettingRequest.newBuilder().setMotionDetectionMode(mode)
                ).build(), sn, callback);
    }


    /**
     * 设置动态检测区域
     *
     * @param sn
     * @param zoneInfo
     * @param callback
     */
    public static void sendDetectZoneRequest(String sn, VDBZoneInfo zoneInfo, DoorbellSettingRequestCallbak callback) {

        VDBMqttLog.i("sendDetectZoneRequest " + sn);

        // Each VDBZonePot becomes one Polygon and each of its points one Point, with x and y cast
        // to int so any fractional part is dropped toward zero; an empty polygonArray yields an
        // ActiveZone with no polygons.
        List<Polygon> polygonList = new ArrayList<>();

        for (VDBZonePot zonePot : zoneInfo.polygonArray) {
            List<Point> pointList = new ArrayList<>();
            for (int i = 0; i < zonePot.pointArray.size(); i++) {
                int x = (int) zonePot.pointArray.get(i).x;
                int y = (int) zonePot.pointArray.get(i).y;
                Point point = Point.newBuilder().setX(x).setY(y).build();
                pointList.add(point);
            }
            Polygon polygon = Polygon.newBuilder().addAllPointArray(pointList).build();
            polygonList.add(polygon);
        }

        // The caller's DoorbellSettingRequestCallbak is accepted by the
        // DoorbellMqttRequestCallback overload, so this callback type must be a
        // DoorbellMqttRequestCallback.
        sendRequest(DeviceSettingMessage.newBuilder().
                setMsgType(SettingMessageType.REQUEST_MOTION_DETECTION_ZONE).
                setRequest(
                        DeviceSettingRequest.newBuilder().setActiveZone(ActiveZone.newBuilder().addAllPolygonArray(polygonList).build()).build()
                ).build(), sn, callback);
    }


    /**
     * 删除动态检测区域
     *
     * @param sn
     * @param callback
     */
    public static void sendDeleteDetectZoneRequest(String sn, DoorbellSettingRequestCallbak callback) {

        VDBMqttLog.i("sendDetectZoneRequest " + sn);

        // Deleting the zone needs no payload; REQUEST_MOTION_DETECTION_ZONE_DELETE alone names the
        // action.
        sendRequest(DeviceSettingMessage.newBuilder().
                setMsgType(SettingMessageType.REQUEST_MOTION_DETECTION_ZONE_DELETE).
                setRequest(
                        DeviceSettingRequest.newBuilder().build()
                ).build(), sn, callback);
    }


    /**
     * 设置动态检测灵敏度
     *
     * @param sn
     * @param value
     * @param callback
     */
    public static void sendDetectSensitiveLevelRequest(String sn, int value, DoorbellSettingRequestCallbak callback) {

        VDBMqttLog.i("sendDetectSensitiveLevelRequest " + sn);

        // The sensitivity level travels as a plain int in intValue, unchecked here.
        sendRequest(DeviceSettingMessage.newBuilder().
                setMsgType(SettingMessageType.REQUEST_MOTION_DETECTION_LEVEL).
                setRequest(
                        DeviceSettingRequest.newBuilder().setIntValue(value)
                ).build(), sn, callback);
    }

    // 更新快速回复通知语
    public static void sendUpdateQuickResponseRequest(String sn, QuickRespData quickRespData, DoorbellSettingRequestCallbak callback) {

        VDBMqttLog.i("sendUpdateQuickResponseRequest " + sn);

        // The only sender that passes a timeout, 60 * 1000 = 60000, through the four-argument
        // sendRequest.
        sendRequest(DeviceSettingMessage.newBuilder().
                setMsgType(SettingMessageType.REQUEST_UPDATE_QUICK_RESPONSE).
                setRequest(
                        DeviceSettingRequest.newBuilder().setQuickRespData(quickRespData)
                ).build(), sn, callback, 60 * 1000);
    }

    // 开启关闭支持铃声的状态
    public static void sendChimeStateRequest(String sn, boolean open, DoorbellSettingRequestCallbak callback) {

        VDBMqttLog.i("sendChimeStateRequest " + sn);

        // Chime on/off uses the shared boolValue field under REQUEST_CHIME_OPEN.
        sendRequest(DeviceSettingMessage.newBuilder().
                setMsgType(SettingMessageType.REQUEST_CHIME_OPEN).
                setRequest(
                        DeviceSettingRequest.newBuilder().setBoolValue(open)
                ).build(), sn, callback);
    }

    // 绑定设备铃声
    public static void sendChimeBindRequest(String sn, DoorbellSettingRequestCallbak callback) {

        VDBMqttLog.i("sendChimeBindRequest " + sn);

        // Binding the chime sends an empty payload identified by REQUEST_CHIME_BIND.
        sendRequest(DeviceSettingMessage.newBuilder().
                setMsgType(SettingMessageType.REQUEST_CHIME_BIND).
                setRequest(
                        DeviceSettingRequest.newBuilder().build()
                ).build(), sn, callback);
    }

    // 切换模式
    public static void sendSwitchModeRequest(String sn, int mode, DoorbellSettingRequestCallbak callback) {

        VDBMqttLog.i("sendSwitchModeRequest " + sn);

        // The target mode number is sent in intValue under the switch message type.
        sendRequest(DeviceSettingMessage.newBuilder().
                setMsgType(SettingMessageType.REQUEST_MODE_SIWTCH).
                setRequest(
                        DeviceSettingRequest.newBuilder().setIntValue(mode).build()
                ).build(), sn, callback);
    }

    // 设置默认模式
    public static void sendDefaultModeRequest(String sn, int mode, DoorbellSettingRequestCallbak callback) {

        VDBMqttLog.i("sendDefaultModeRequest " + sn);

        // Same intValue layout as the mode switch, but under REQUEST_SCHEDULE_DEFAULT_MODE.
        sendRequest(DeviceSettingMessage.newBuilder().
                setMsgType(SettingMessageType.REQUEST_SCHEDULE_DEFAULT_MODE).
                setRequest(
                        DeviceSettingRequest.newBuilder().setIntValue(mode).build()
                ).build(), sn, callback);
    }

    /**
     * 编辑模式
     *
     * @param sn
     * @param operate_type 编辑类型
     * @param mode_id
     * @param modes
     * @param callback
     */
    public static void sendEditModeRequest(String sn, int operate_type, int mode_id, List<Mode> modes, DoorbellSettingRequestCallbak callback) {

        VDBMqttLog.i("sendEditModeRequest " + sn);

        // The user id is read at send time, so the request carries whichever account is signed in
        // when this runs.
        String userId = AnkerAccountManager.getInstance().getUserId();

        ModeRequest modeRequest = new ModeRequest();
        modeRequest.account_id = userId;
        modeRequest.operate_type = operate_type;
        modeRequest.mode_id = mode_id;
        modeRequest.modes = modes;

        // Gson writes ModeRequest's fields under their field names, e.g. account_id, operate_type,
        // mode_id and modes, and the JSON text rides in the JsonData field.
        sendRequest(DeviceSettingMessage.newBuilder().
                setMsgType(SettingMessageType.REQUEST_MODE_CONFIG).
                setRequest(
                        DeviceSettingRequest.newBuilder().setJson(JsonData.newBuilder().setJsonString(new Gson().toJson(modeRequest)).build()).build()
                ).build(), sn, callback);
    }

    /**
     * 设置模式联动的设置
     *
     * @param sn
     * @param value
     * @param modeDevices
     * @param callback
     */
    public static void sendSetModeActionRequest(String sn, int value, List<ModeDevice> modeDevices, DoorbellSettingRequestCallbak callback) {

        VDBMqttLog.i("sendSetModeActionRequest " + sn);

        String userId = AnkerAccountManager.getInstance().getUserId();

        // The int passed as value becomes mode_id, and the device list is serialized alongside it.
        ModeActionRequest actionRequest = new ModeActionRequest();
        actionRequest.account_id = userId;
        actionRequest.mode_id = value;
        actionRequest.devices = modeDevices;

        sendRequest(DeviceSettingMessage.newBuilder().
                setMsgType(SettingMessageType.REQUEST_MODE_ACTION_CONFIG).
                setRequest(
                        DeviceSettingRequest.newBuilder().setJson(JsonData.newBuilder().setJsonString(new Gson().toJson(actionRequest)).build()).build()
                ).build(), sn, callback);
    }

    // 设置计划表
    public static void sendSetModeScheduleRequest(String sn, List<Schedule> schedules, DoorbellSettingRequestCallbak callback) {

        VDBMqttLog.i("sendSetModeScheduleRequest " + sn);

        String userId = AnkerAccountManager.getInstance().getUserId();

        // Only the account id and the schedule list are serialized; no mode id is set for
        // schedules.
        ScheduleRequest scheduleRequest = new ScheduleRequest();
        scheduleRequest.account_id = userId;
        scheduleRequest.schedules = schedules;

        sendRequest(DeviceSettingMessage.newBuilder().
                setMsgType(SettingMessageType.REQUEST_SCHEDULE_CONFIG).
                setRequest(
                        DeviceSettingRequest.newBuilder().setJson(JsonData.newBuilder().setJsonString(new Gson().toJson(scheduleRequest)).build()).build()
                ).build(), sn, callback);
    }


    /**
     * The whole message is logged in protobuf text form, then wrapped with the serial number and
     * sent with the default timeout of buildRequest.
     */
    public static void sendRequest(DeviceSettingMessage msg, String sn, DoorbellMqttRequestCallback callback) {

        VDBMqttLog.i("mqtt request message: " + msg.toString());

        DeviceSettingMqttRequest request = DeviceSettingMqttRequest.buildRequest(sn, msg);

        MQTTManager.getInstance().sendRequest(request, callback);
    }


    /**
     * Same as the three-argument overload, except that the timeout is passed into buildRequest.
     */
    public static void sendRequest(DeviceSettingMessage msg, String sn, DoorbellMqttRequestCallback callback, int timeout) {

        VDBMqttLog.i("mqtt request message: " + msg.toString());

        DeviceSettingMqttRequest request = DeviceSettingMqttRequest.buildRequest(sn, msg, timeout);

        MQTTManager.getInstance().sendRequest(request, callback);
    }

}
