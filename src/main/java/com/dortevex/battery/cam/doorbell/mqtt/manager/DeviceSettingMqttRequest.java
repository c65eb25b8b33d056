/*
 * Builds device-setting requests for DoorbellMqttClientService. The factory methods put the serial
 * into the topic, copy the caller's protobuf with its request opId replaced by the generated
 * requestId, serialize it as the payload, and fix qos at 1. Every built request waits for a reply
 * by default. Calling setNoResponse before sending makes the service finish the request as soon as
 * the publish succeeds.
 */
package com.dortevex.battery.cam.doorbell.mqtt.manager;

import com.dortevex.eufy.doorbell.setting.DeviceSettingMessage;
import com.dortevex.eufy.doorbell.setting.DeviceSettingRequest;

public class DeviceSettingMqttRequest extends DoorbellMqttRequest {

    /**
     * "SN" is replaced with the given sn. For example, sn "ABC" gives
     * "/device/doorbell/ABC/setting".
     */
    private static final String TOPIC = "/device/doorbell/SN/setting";

    private DeviceSettingMqttRequest() {
    }

    public void setNoResponse() {
        needResponse = false;
    }

    /**
     * The default timeout is 10 * 1000 = 10000 ms, after which the service's timer job fails the
     * request.
     */
    public static DeviceSettingMqttRequest buildRequest(String sn, DeviceSettingMessage request) {
        return buildRequest(sn, request, 10 * 1000);
    }

    public static DeviceSettingMqttRequest buildRequest(String sn, DeviceSettingMessage request, int timeout) {
        String topic = TOPIC.replace("SN", sn);
        return buildMqttRequest(topic, request, timeout);
    }

    private static DeviceSettingMqttRequest buildMqttRequest(String topic, DeviceSettingMessage request, int timeout) {
        DeviceSettingMqttRequest mqttRequest = new DeviceSettingMqttRequest();
        mqttRequest.topic = topic;
        mqttRequest.qos = 1;
        // Overwriting the opId with requestId is what lets DeviceSettingMessageParser.getId tie a
        // reply back to this request. Any opId the caller set is discarded.
        mqttRequest.payload = DeviceSettingMessage.newBuilder(request)
                .setRequest(DeviceSettingRequest.newBuilder(request.getRequest()).setOpId(mqttRequest.requestId))
                .build()
                .toByteArray();
        mqttRequest.timeout = timeout;
        mqttRequest.needResponse = true;
        return mqttRequest;
    }

}
