/*
 * Defines how a caller learns the outcome of one MQTT request: a typed reply, no reply, or a
 * failure.
 */
package com.dortevex.battery.cam.doorbell.mqtt.manager;

import org.eclipse.paho.client.mqttv3.MqttException;

public interface DoorbellMqttRequestCallback<M> {
    void onResponseMsg(String requestId, M responseMsg);

    void onNoResponseMsg();

    void onError(MqttException e);
}
