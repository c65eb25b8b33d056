/*
 * Subscribes and unsubscribes MQTT topics through the MQTTManager singleton. Per-device and
 * per-user topic names are built by replacing a placeholder in fixed templates. Each parsed
 * message is re-posted on EventBus: setting-topic messages as MqttSettingMessageEvent (which
 * MqttSettingMessageInstaller consumes), push-topic messages as MqttPushMessageEvent, and
 * user-topic messages as MqttAnnounceMessageEvent. For one serial number, subDeviceTopic and
 * unsubDeviceTopic handle the setting and push topics together. Subscribe and unsubscribe outcomes
 * on the user, setting and push topics are only logged, and invalid messages on those topics are
 * dropped without notice.
 */
package com.dortevex.battery.cam.doorbell.mqtt.utils;

import androidx.annotation.NonNull;

import com.dortevex.battery.cam.doorbell.log.VDBMqttLog;
import com.dortevex.battery.cam.doorbell.mqtt.event.MqttAnnounceMessageEvent;
import com.dortevex.battery.cam.doorbell.mqtt.event.MqttPushMessageEvent;
import com.dortevex.battery.cam.doorbell.mqtt.event.MqttSettingMessageEvent;
import com.dortevex.battery.cam.doorbell.mqtt.manager.AppAnnounceMessageParse;
import com.dortevex.battery.cam.doorbell.mqtt.manager.DeviceSettingMessageParser;
import com.dortevex.battery.cam.doorbell.mqtt.manager.DoorbellMqttMessageObserver;
import com.dortevex.battery.cam.doorbell.mqtt.manager.MQTTManager;
import com.dortevex.eufy.doorbell.setting.AppAnnounceMessage;
import com.dortevex.eufy.doorbell.setting.DeviceSettingMessage;
import com.nortetia.roav.mqtt.MqttActionCallback;
import com.nortetia.roav.mqtt.MqttActionListener;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.greenrobot.eventbus.EventBus;

public class MqttSub {

    public static final String TAG = "MqttSub";

    private static String TOPIC_ANNOUNCE = "/phone/doorbell/announce/";
    /**
     * "SN" is replaced with the device serial number. This puts the serial number in the fourth
     * slash-separated segment, which the message handlers read back by index.
     */
    private static String TOPIC_PUSH = "/phone/doorbell/SN/push_message";
    private static String TOPIC_SETTING = "/phone/doorbell/SN/setting";
    /**
     * "user_id" is replaced with the user name, so user "u1" gets "/phone/u1/notice".
     */
    private static String TOPIC_USER = "/phone/user_id/notice";

    public static void subAnnounce() {
        MQTTManager.getInstance().subscribe(TOPIC_ANNOUNCE, new MqttActionListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(MqttException e) {
            }
        }, new DoorbellMqttMessageObserver<AppAnnounceMessage>(new AppAnnounceMessageParse()) {
            @Override
            public void onMessage(String topic, @NonNull AppAnnounceMessage message) {
            }

            @Override
            public void onMessageInvalid(String topic, Exception e) {

            }
        });
    }



    /**
     * The call is logged first, then the setting topic is subscribed, then the push topic.
     */
    public static void subDeviceTopic(String sn) {
        VDBMqttLog.i("subDeviceTopic sn " + sn);
        subSettingTopic(sn);
        subPushTopic(sn);
    }

    /**
     * This mirrors subDeviceTopic, removing the same two topics for the serial number.
     */
    public static void unsubDeviceTopic(String sn) {
        VDBMqttLog.i("unsubDeviceTopic sn " + sn);
        unSubSettingTopic(sn);
        unsubPushTopic(sn);
    }



    /**
     * 订阅 user topic，收到的消息以 MqttAnnounceMessageEvent 发出
     * @param userName
     */
    public static void subUserTopic(String userName) {
        VDBMqttLog.i("subUserTopic " + userName);
        // The same replacement is used in unSubUserTopic, so both methods build an identical topic
        // string for a given user.
        String  TOPIC_SUB_USER = TOPIC_USER.replace("user_id", userName);
        MQTTManager.getInstance().subscribe(TOPIC_SUB_USER, new MqttActionListener() {
            @Override
            public void onSuccess() {
                VDBMqttLog.i("subscribe UserTopic Success! " + userName);
            }

            @Override
            public void onFailure(MqttException e) {
                VDBMqttLog.e("subscribe UserTopic failed! " + userName);
            }
        }, new DoorbellMqttMessageObserver<AppAnnounceMessage>(new AppAnnounceMessageParse() {}) {
            @Override
            public void onMessage(String topic, @NonNull AppAnnounceMessage message) {
                VDBMqttLog.d("receive UserTopic Message, topic: " + topic);
                // The parsed message is serialized back to bytes, so subscribers of the event
                // parse it again themselves.
                MqttAnnounceMessageEvent mqttAnnounceMessageEvent = new MqttAnnounceMessageEvent(message.toByteArray());
                EventBus.getDefault().post(mqttAnnounceMessageEvent);
            }

            @Override
            public void onMessageInvalid(String topic, Exception e) {
            }
        });
    }


    /**
     * 取消 sub user name topic
     *
     * @param userName
     */
    public static void unSubUserTopic(String userName) {
        VDBMqttLog.i("unsubUserTopic " + userName);
        // This must produce exactly the topic that subUserTopic subscribed to, or the unsubscribe
        // will not match it.
        String TOPIC_UNSUB_USER = TOPIC_USER.replace("user_id", userName);
        MQTTManager.getInstance().unsubscribe(TOPIC_UNSUB_USER, new MqttActionCallback() {
            @Override
            public void onSuccess() {
                VDBMqttLog.i("unsubscribe UserTopic Success! " + userName);
            }

            @Override
            public void onFailure(MqttException e) {
                VDBMqttLog.e("unsubscribe UserTopic Failed!" + userName);
            }
        });
    }


    private static void subSettingTopic(String sn) {
        // For example, sn "ABC" gives "/phone/doorbell/ABC/setting".
        String topic = TOPIC_SETTING.replace("SN", sn);
        MQTTManager.getInstance().subscribe(
                topic,
                new MqttActionListener() {
                    @Override
                    public void onSuccess() {
                        VDBMqttLog.i("subscribe SettingTopic Success! " + sn);
                    }

                    @Override
                    public void onFailure(MqttException e) {
                        VDBMqttLog.e("subscribe SettingTopic failed! " + sn );
                    }
                },
                new DoorbellMqttMessageObserver<DeviceSettingMessage>(new DeviceSettingMessageParser() {}) {

                    @Override
                    public void onMessage(String topic, @NonNull DeviceSettingMessage message) {
                        // "/phone/doorbell/ABC/setting" splits into ["", "phone", "doorbell",
                        // "ABC", "setting"] because of the leading slash, so index 3 is the serial
                        // number. This holds only while the serial number has no slash in it.
                        String[] split = topic.split("/");
                        VDBMqttLog.d("receive SettingTopic Message, topic: " + topic);

                        // The serial number is taken from the incoming topic rather than the
                        // captured sn. The message is re-encoded to bytes for
                        // MqttSettingMessageInstaller to parse.
                        MqttSettingMessageEvent mqttSettingMessageEvent = new MqttSettingMessageEvent(message.toByteArray(), split[3]);
                        EventBus.getDefault().post(mqttSettingMessageEvent);
                    }

                    @Override
                    public void onMessageInvalid(String topic, Exception e) {
                    }
                });
    }

    private static void unSubSettingTopic(String sn) {
        // This is built from the same template as subSettingTopic so that the unsubscribe names
        // the subscribed topic.
        String TOPIC_USNUB_DEVICE = TOPIC_SETTING.replace("SN", sn);
        MQTTManager.getInstance().unsubscribe(TOPIC_USNUB_DEVICE, new MqttActionCallback() {
            @Override
            public void onSuccess() {
                VDBMqttLog.i("unsubscribe SettingTopic Success! " + sn);
            }

            @Override
            public void onFailure(MqttException e) {
                VDBMqttLog.e("unsubscribe SettingTopic Failed!" + sn);
            }
        });
    }


    private static void subPushTopic(String sn) {
        // For example, sn "ABC" gives "/phone/doorbell/ABC/push_message".
        String topic = TOPIC_PUSH.replace("SN", sn);
        MQTTManager.getInstance().subscribe(
                topic,
                new MqttActionListener() {
                    @Override
                    public void onSuccess() {
                        VDBMqttLog.i("subscribe PushTopic Success! " + sn);
                    }

                    @Override
                    public void onFailure(MqttException e) {
                        VDBMqttLog.e("subscribe PushTopic failed! " + sn );
                    }
                },
                new DoorbellMqttMessageObserver<DeviceSettingMessage>(new DeviceSettingMessageParser()) {

                    @Override
                    public void onMessage(String topic, @NonNull DeviceSettingMessage message) {
                        String[] split = topic.split("/");
                        VDBMqttLog.d("receive PushTopic Message, topic: " + topic);
                        // The push template also puts the serial number at index 3 after
                        // splitting, so the same extraction applies.
                        MqttPushMessageEvent mqttPushMessageEvent = new MqttPushMessageEvent(message.toByteArray(), split[3]);
                        EventBus.getDefault().post(mqttPushMessageEvent);
                    }

                    @Override
                    public void onMessageInvalid(String topic, Exception e) {
                    }
                });
    }

    private static void unsubPushTopic(String sn) {
        // This is built from the push template exactly as in subPushTopic, so the unsubscribe
        // matches.
        String TOPIC_USUB_DEVICE = TOPIC_PUSH.replace("SN", sn);
        MQTTManager.getInstance().unsubscribe(TOPIC_USUB_DEVICE, new MqttActionCallback() {
            @Override
            public void onSuccess() {
                VDBMqttLog.i("unsubscribe PushTopic Success! " + sn);
            }

            @Override
            public void onFailure(MqttException e) {
                VDBMqttLog.e("unsubscribe PushTopic Failed!" + sn);
            }
        });
    }

}
