/*
 * Receives each message arriving on the topic it was subscribed under.
 */
package com.nortetia.roav.mqtt;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public interface MqttMessageObserver {
    void messageArrived(MqttMessage message);
}
