/*
 * Protocol version choices, each carrying the number passed to Paho's
 * MqttConnectOptions.setMqttVersion.
 */
package com.nortetia.roav.mqtt;

public enum MqttVersion {
    MQTT_VERSION_DEFAULT(0), MQTT_VERSION_3_1(3), MQTT_VERSION_3_1_1(4);

    private int version;

    MqttVersion(int version) {
        this.version = version;
    }

    public int version() {
        return version;
    }
}
