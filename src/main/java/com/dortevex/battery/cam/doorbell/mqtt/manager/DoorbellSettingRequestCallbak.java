/*
 * Turns a device-setting reply into success or failure by its response op code, so subclasses
 * implement only onSucceed plus the no-response and error callbacks.
 */
package com.dortevex.battery.cam.doorbell.mqtt.manager;

import com.dortevex.eufy.doorbell.setting.DeviceSettingMessage;

import org.eclipse.paho.client.mqttv3.MqttException;

public abstract class DoorbellSettingRequestCallbak implements DoorbellMqttRequestCallback<DeviceSettingMessage> {
    public static final int COED_SUCCEED = 1;
    public static final int COED_RESPONSE_NULL = -100;

    @Override
    public void onResponseMsg(String requestId, DeviceSettingMessage responseMsg) {
        // A missing message or a missing response body is reported as onError with reason code
        // -100, never as success.
        if (responseMsg != null && responseMsg.getResponse() != null) {
            // Only op code 1 counts as success; any other, say 3, reaches onError as new
            // MqttException(3), so the device's code becomes the exception's reason code.
            if (responseMsg.getResponse().getOpCode() == COED_SUCCEED) {
                onSucceed(requestId, responseMsg);
            } else {
                onError(new MqttException(responseMsg.getResponse().getOpCode()));
            }
        } else {
            onError(new MqttException(COED_RESPONSE_NULL));
        }
    }

    public abstract void onSucceed(String requestId, DeviceSettingMessage responseMsg);
}
