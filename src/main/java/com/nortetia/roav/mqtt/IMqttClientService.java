/*
 * Contract for MQTT connect, disconnect, publish, subscribe and unsubscribe calls whose outcomes
 * arrive asynchronously through MqttActionListener, with QoS constants 0 to 2 and per-topic
 * message observers.
 */
package com.nortetia.roav.mqtt;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public interface IMqttClientService {
    int QOS_LEVEL_0 = 0;
    int QOS_LEVEL_1 = 1;
    int QOS_LEVEL_2 = 2;

    void connect(MqttActionListener listener);

    void disconnect(MqttActionListener listener);

    boolean isConnected();

    void publish(String topic, MqttMessage message, MqttActionListener listener);

    void subscribe(String topic, int qos, MqttActionListener listener, MqttMessageObserver observer);

    void unsubscribe(String topic, MqttActionListener listener);
}
