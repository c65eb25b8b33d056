/*
 * Listener with empty bodies, so callers override only the outcome they need.
 */
package com.nortetia.roav.mqtt;

import org.eclipse.paho.client.mqttv3.MqttException;

public class MqttActionCallback implements MqttActionListener {

    @Override
    public void onFailure(MqttException e) {
    }

    @Override
    public void onSuccess() {
    }
}
