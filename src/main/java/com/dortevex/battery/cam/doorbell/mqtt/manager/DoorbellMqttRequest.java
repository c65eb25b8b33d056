/*
 * Describes one MQTT publish for DoorbellMqttClientService: topic, payload, qos, timeout in ms,
 * and whether a reply is awaited, all under an id generated per instance. The public constructor
 * leaves qos at 0.
 */
package com.dortevex.battery.cam.doorbell.mqtt.manager;

import androidx.annotation.NonNull;

import java.util.UUID;

public class DoorbellMqttRequest {
    final String requestId;
    String topic;
    byte[] payload;
    int qos;
    int timeout;
    boolean needResponse;

    DoorbellMqttRequest() {
        // "301_" plus a 36-character UUID is 40 characters. Cutting to 32 keeps the prefix and the
        // first 28 UUID characters. toString returns this id for logging.
        requestId = ("301_" + UUID.randomUUID().toString()).substring(0, 32);
        timeout = 10 * 1000;
    }

    public DoorbellMqttRequest(String topic, byte[] payload, int timeout, boolean needResponse) {
        this();
        this.topic = topic;
        this.payload = payload;
        this.timeout = timeout;
        this.needResponse = needResponse;
    }


    @NonNull
    @Override
    public String toString() {
        return requestId;
    }
}
