/*
 * Hears connects, and disconnects whether requested or from a lost connection.
 */
package com.nortetia.roav.mqtt;

public interface MqttConnectionListener {
    void onConnected();
    void onDisconnected();
}
