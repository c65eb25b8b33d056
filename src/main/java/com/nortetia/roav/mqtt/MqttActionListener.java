/*
 * Result of one asynchronous MQTT action: success or an MqttException.
 */
package com.nortetia.roav.mqtt;

import org.eclipse.paho.client.mqttv3.MqttException;

public interface MqttActionListener {
    void onSuccess();
    void onFailure(MqttException e);
}
