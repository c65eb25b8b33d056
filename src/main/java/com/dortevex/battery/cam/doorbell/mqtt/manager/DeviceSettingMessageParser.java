/*
 * Decodes MQTT payloads as protobuf DeviceSettingMessage and uses the response opId as the
 * matching id. DeviceSettingMqttRequest writes its requestId into the request opId, so a reply
 * whose response opId equals that id goes to the request's callback.
 */
package com.dortevex.battery.cam.doorbell.mqtt.manager;

import androidx.annotation.NonNull;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dortevex.eufy.doorbell.setting.DeviceSettingMessage;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class DeviceSettingMessageParser implements DoorbellMqttMessageParser<DeviceSettingMessage> {

    @NonNull
    @Override
    public DeviceSettingMessage parseMessage(MqttMessage message) throws InvalidProtocolBufferException {
        return DeviceSettingMessage.parseFrom(message.getPayload());
    }

    @Override
    public String getId(DeviceSettingMessage message) {
        // A null result lets the service treat the message as unsolicited.
        return message == null || message.getResponse() == null ? null : message.getResponse().getOpId();
    }
}
