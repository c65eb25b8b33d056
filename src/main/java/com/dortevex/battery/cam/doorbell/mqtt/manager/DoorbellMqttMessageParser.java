/*
 * Decodes a raw MQTT message into a typed message and extracts the id used to match replies to
 * requests. A null or empty id marks the message as unsolicited.
 */
package com.dortevex.battery.cam.doorbell.mqtt.manager;

import androidx.annotation.NonNull;

import com.google.protobuf.InvalidProtocolBufferException;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public interface DoorbellMqttMessageParser<M> {

    @NonNull
    M parseMessage(MqttMessage message) throws InvalidProtocolBufferException;

    String getId(M message);

}
