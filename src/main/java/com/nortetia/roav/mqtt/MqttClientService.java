/*
 * Forwards every IMqttClientService call unchanged to one MqttAndroidClient and adds overloads
 * that default QoS to 1 and wrap a raw byte payload in an MqttMessage. It keeps no state of its
 * own, so connection status and observers live in the wrapped client.
 */
package com.nortetia.roav.mqtt;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttClientService implements IMqttClientService {
    private final MqttAndroidClient mClient;

    public MqttClientService(MqttAndroidClient client) {
        mClient = client;
    }

    @Override
    public void connect(MqttActionListener listener) {
        mClient.connect(listener);
    }

    @Override
    public void disconnect(MqttActionListener listener) {
        mClient.disconnect(listener);
    }

    @Override
    public boolean isConnected() {
        return mClient.isConnected();
    }

    @Override
    public void subscribe(String topic, int qos, MqttActionListener listener, MqttMessageObserver observer) {
        mClient.subscribe(topic, qos, listener, observer);
    }

    @Override
    public void unsubscribe(String topic, MqttActionListener listener) {
        mClient.unsubscribe(topic, listener);
    }

    @Override
    public void publish(String topic, MqttMessage message, MqttActionListener listener) {
        mClient.publish(topic, message, listener);
    }

    /**
     * Defaults to QoS 1; the observer is registered only if the subscription succeeds.
     */
    public void subscribe(String topic, MqttActionListener listener, MqttMessageObserver observer) {
        subscribe(topic, IMqttClientService.QOS_LEVEL_1, listener, observer);
    }

    public void publish(String topic, byte[] payload, MqttActionListener listener) {
        publish(topic, payload, IMqttClientService.QOS_LEVEL_1, listener);
    }

    /**
     * For example, publish(topic, bytes, listener) becomes a message with those bytes, QoS 1 and
     * retained left false. setQos rejects values outside 0 to 2 with IllegalArgumentException
     * before anything is sent.
     */
    public void publish(String topic, byte[] payload, int qos, MqttActionListener listener) {
        MqttMessage message = new MqttMessage();
        message.setPayload(payload);
        message.setQos(qos);
        publish(topic, message, listener);
    }
}
