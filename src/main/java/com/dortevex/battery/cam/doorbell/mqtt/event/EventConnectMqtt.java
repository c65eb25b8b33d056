/*
 * An empty class with no fields or methods, so any meaning lies in its type alone.
 */
package com.dortevex.battery.cam.doorbell.mqtt.event;

public class EventConnectMqtt {
}
