/*
 * Decodes MQTT payloads as protobuf AppAnnounceMessage. Because getId returns null,
 * DoorbellMqttClientService never matches these messages to a request and always hands them to the
 * observer's onMessage. Decode errors reach onMessageInvalid.
 */
package com.dortevex.battery.cam.doorbell.mqtt.manager;

import androidx.annotation.NonNull;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dortevex.eufy.doorbell.setting.AppAnnounceMessage;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class AppAnnounceMessageParse implements DoorbellMqttMessageParser<AppAnnounceMessage> {

    @NonNull
    @Override
    public AppAnnounceMessage parseMessage(MqttMessage message) throws InvalidProtocolBufferException {
        return AppAnnounceMessage.parseFrom(message.getPayload());
    }

    @Override
    public String getId(AppAnnounceMessage message) {
        return null;
    }
}
